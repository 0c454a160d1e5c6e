/*
 * Holds one Q&A answer as plain fields. The Q&A controller's conversion fills them through the
 * setters from SDK answer objects, and callers read them back through the getters.
 */
package com.chinamobile.ysx;

public class YSXAnswerItem {
    /**
     * The fields are package-private, so classes in this package can read or write them without
     * the accessors.
     */
    boolean isLiveAnswer;
    boolean isPrivate;
    boolean isSenderMyself;
    String questionID;
    String senderName;
    /**
     * Copied as the raw int from the SDK answer, with no range check here.
     */
    int state;
    String text;
    /**
     * Copied unchanged from the SDK answer, in whatever unit the SDK reports.
     */
    long timeStamp;

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setLiveAnswer(boolean liveAnswer) {
        this.isLiveAnswer = liveAnswer;
    }

    public void setPrivate(boolean aPrivate) {
        this.isPrivate = aPrivate;
    }

    public void setSenderMyself(boolean senderMyself) {
        this.isSenderMyself = senderMyself;
    }

    public String getQuestionID() {
        return this.questionID;
    }

    public String getSenderName() {
        return this.senderName;
    }

    public int getState() {
        return this.state;
    }

    public String getText() {
        return this.text;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public boolean isLiveAnswer() {
        return this.isLiveAnswer;
    }

    public boolean isPrivate() {
        return this.isPrivate;
    }

    public boolean isSenderMyself() {
        return this.isSenderMyself;
    }
}
