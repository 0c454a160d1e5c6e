/*
 * Wraps the SDK's in-meeting Q&A controller behind the YSX Q&A interface and relays its events.
 * Each query or action fetches the SDK controller afresh through getInMeetingQAController and
 * delegates to it when it is non-null. Otherwise it returns a neutral value: false, 0 or null.
 * Results that carry SDK question or answer objects are copied field by field into new
 * YSXQAItemInfo and YSXAnswerItem instances, so callers never hold SDK types. The object also
 * registers itself as the SDK's Q&A listener and forwards each callback, arguments unchanged, to
 * the single YSX listener in ysxInMeetingQAListener, which addQAListener must set before events
 * arrive.
 */
package com.chinamobile.ysx;

import java.util.ArrayList;
import java.util.List;

import us.zoom.sdk.IAnswerItem;
import us.zoom.sdk.IQAItemInfo;
import us.zoom.sdk.InMeetingQAController;
import us.zoom.sdk.ZoomSDK;

public class YSXInMeetingQAControllerImpl implements YSXInMeetingQAController, InMeetingQAController.InMeetingQAListener {
    /**
     * The one YSX listener that receives forwarded Q&A events. Every SDK callback below
     * dereferences it, so it has to be non-null whenever this object is registered with the SDK.
     */
    YSXInMeetingQAController.YSXInMeetingQAListener ysxInMeetingQAListener;

    /**
     * The controller is looked up on every call rather than cached, so each method sees whatever
     * the current in-meeting service exposes. Callers treat a null result as "Q&A unavailable".
     */
    private InMeetingQAController getInMeetingQAController() {
        return ZoomSDK.getInstance().getInMeetingService().getInMeetingQAController();
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public void addQAListener(YSXInMeetingQAController.YSXInMeetingQAListener listener) {
        // Only one listener is held, so a new one replaces the previous one. This adapter, not the
        // caller's listener, is what gets registered with the SDK, so repeated calls register the
        // same object.
        this.ysxInMeetingQAListener = listener;
        InMeetingQAController qaController = getInMeetingQAController();
        // Without an SDK controller the listener is still stored, but nothing is registered, so no
        // events are forwarded until a later call finds a controller.
        if (qaController != null) {
            qaController.addQAListener(this);
        }
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public void removeQAListener(YSXInMeetingQAController.YSXInMeetingQAListener listener) {
        // The argument is stored as the listener too, replacing the one given to addQAListener.
        // Forwarding ends because the adapter is unregistered below, not because of this
        // assignment.
        this.ysxInMeetingQAListener = listener;
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            qaController.removeQAListener(this);
        }
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public boolean isQAEnabled() {
        // Q&A is reported as disabled whenever no SDK controller is available.
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            return qaController.isQAEnabled();
        }
        return false;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public int getOpenQuestionCount() {
        // A result of 0 can mean either no open questions or no controller, and callers cannot
        // tell the two apart; the same holds for the other count methods.
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            return qaController.getOpenQuestionCount();
        }
        return 0;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public List<YSXQAItemInfo> getAllQuestionList() {
        // Returns null, not an empty list, when there is no controller. With a controller, the SDK
        // list is converted into a new list of YSXQAItemInfo in the same order.
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            List<IQAItemInfo> list = qaController.getAllQuestionList();
            return transferIqaItemInfos(list);
        }
        return null;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public int getMyQuestionCount() {
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            return qaController.getMyQuestionCount();
        }
        return 0;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public int getDismissedQuestionCount() {
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            return qaController.getDismissedQuestionCount();
        }
        return 0;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public List<YSXQAItemInfo> getDismissedQuestionList() {
        // Same contract as getAllQuestionList: null without a controller, otherwise a freshly
        // converted list.
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            List<IQAItemInfo> list = qaController.getDismissedQuestionList();
            return transferIqaItemInfos(list);
        }
        return null;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public List<YSXQAItemInfo> getAnsweredQuestionList() {
        // Same contract as getAllQuestionList, applied to the answered questions.
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            List<IQAItemInfo> list = qaController.getAnsweredQuestionList();
            return transferIqaItemInfos(list);
        }
        return null;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public boolean isAskQuestionAnonymouslyEnabled() {
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            return qaController.isAskQuestionAnonymouslyEnabled();
        }
        return false;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public boolean enableAnonymousQuestion(boolean bAnonymous) {
        // The returned boolean is the SDK's own result for the setting change. False also covers
        // the missing-controller case, as in the other enable methods.
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            return qaController.enableAnonymousQuestion(bAnonymous);
        }
        return false;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public boolean isAttendeeCanViewAllQuestions() {
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            return qaController.isAttendeeCanViewAllQuestions();
        }
        return false;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public boolean enableAttendeeViewAllQuestion(boolean bAllowed) {
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            return qaController.enableAttendeeViewAllQuestion(bAllowed);
        }
        return false;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public boolean isQAVoteupEnabled() {
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            return qaController.isQAVoteupEnabled();
        }
        return false;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public boolean enableQAVoteup(boolean benable) {
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            return qaController.enableQAVoteup(benable);
        }
        return false;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public boolean isQACommentEnabled() {
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            return qaController.isQACommentEnabled();
        }
        return false;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public boolean enableQAComment(boolean bAllowed) {
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            return qaController.enableQAComment(bAllowed);
        }
        return false;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public boolean addQuestion(String question, boolean bAnonymous) {
        // The question text and anonymity flag go to the SDK unchanged, with no validation here.
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            return qaController.addQuestion(question, bAnonymous);
        }
        return false;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public boolean answerQuestionPrivate(String questionID, String answer) {
        // The question ID and answer text pass straight through. Whether the answer is private or
        // public is chosen only by which of the two answer methods is called.
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            return qaController.answerQuestionPrivate(questionID, answer);
        }
        return false;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public boolean answerQuestionPublic(String questionID, String answer) {
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            return qaController.answerQuestionPublic(questionID, answer);
        }
        return false;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public boolean dismissQuestion(String questionID) {
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            return qaController.dismissQuestion(questionID);
        }
        return false;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public boolean reopenQuestion(String questionID) {
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            return qaController.reopenQuestion(questionID);
        }
        return false;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public boolean commentQuestion(String questionID, String comment) {
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            return qaController.commentQuestion(questionID, comment);
        }
        return false;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public boolean voteupQuestion(String questionID, boolean voteup) {
        // A single method serves both directions: voteup true asks the SDK to add the vote, and
        // false asks it to revoke the vote.
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            return qaController.voteupQuestion(questionID, voteup);
        }
        return false;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public boolean startLiving(String questionID) {
        // startLiving and endLiving pass only the question ID. The outcome is also reported later
        // through onUserLivingReply and onUserEndLiving.
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            return qaController.startLiving(questionID);
        }
        return false;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public boolean endLiving(String questionID) {
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            return qaController.endLiving(questionID);
        }
        return false;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public YSXQAItemInfo getQuestion(String questionID) {
        // transferIqaItemInfo reads from the SDK result without a null check. A null question from
        // the SDK therefore surfaces as a NullPointerException rather than a null return.
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            return transferIqaItemInfo(qaController.getQuestion(questionID));
        }
        return null;
    }

    @Override // com.chinamobile.ysx.YSXInMeetingQAController
    public YSXAnswerItem getAnswer(String questionID) {
        InMeetingQAController qaController = getInMeetingQAController();
        if (qaController != null) {
            // transferAnswerItem likewise dereferences the SDK answer directly, so only the
            // missing-controller case yields null here.
            return transferAnswerItem(qaController.getAnswer(questionID));
        }
        return null;
    }

    /**
     * Builds a new ArrayList holding one converted item per SDK item, in the same order. An empty
     * input gives an empty list, and the input is iterated directly, so it must not be null.
     */
    private List<YSXQAItemInfo> transferIqaItemInfos(List<IQAItemInfo> list) {
        List<YSXQAItemInfo> ysxQAItemInfos = new ArrayList<>();
        for (IQAItemInfo info : list) {
            ysxQAItemInfos.add(transferIqaItemInfo(info));
        }
        return ysxQAItemInfos;
    }

    /**
     * Copies each SDK question property this method reads into a fresh YSXQAItemInfo, including
     * the nested answers, which go through transferAnswerItems. For example, a question with two
     * SDK answers yields an item whose answer list holds two YSXAnswerItem objects in the SDK's
     * order.
     */
    private YSXQAItemInfo transferIqaItemInfo(IQAItemInfo info) {
        YSXQAItemInfo ysxqaItemInfo = new YSXQAItemInfo();
        ysxqaItemInfo.setAmILiveAnswering(info.amILiveAnswering());
        ysxqaItemInfo.setAnonymous(info.isAnonymous());
        ysxqaItemInfo.setAnswerItems(transferAnswerItems(info.getAnswerList()));
        ysxqaItemInfo.setHasLiveAnswer(info.hasLiveAnswers());
        ysxqaItemInfo.setLiveAnswering(info.isLiveAnswering());
        ysxqaItemInfo.setLiveAswerName(info.getLiveAnswerName());
        ysxqaItemInfo.setMarkedAsAnswered(info.isMarkedAsAnswered());
        ysxqaItemInfo.setMarkedAsDidmissed(info.isMarkedAsDismissed());
        ysxqaItemInfo.setMyselfUpvoted(info.isMySelfUpvoted());
        ysxqaItemInfo.setQuestionID(info.getQuestionID());
        ysxqaItemInfo.setSenderMyself(info.isSenderMyself());
        ysxqaItemInfo.setSenderName(info.getSenderName());
        ysxqaItemInfo.setState(info.getState());
        ysxqaItemInfo.setText(info.getText());
        ysxqaItemInfo.setTimeStamp(info.getTimeStamp());
        ysxqaItemInfo.setUpvoteNum(info.getUpvoteNum());
        ysxqaItemInfo.setHasTextAnswer(info.hasTextAnswers());
        return ysxqaItemInfo;
    }

    /**
     * Mirrors transferIqaItemInfos for answers: a new list with one converted answer per SDK
     * answer, in order, which requires a non-null input list.
     */
    private List<YSXAnswerItem> transferAnswerItems(List<IAnswerItem> list) {
        List<YSXAnswerItem> answerItems = new ArrayList<>();
        for (IAnswerItem item : list) {
            answerItems.add(transferAnswerItem(item));
        }
        return answerItems;
    }

    /**
     * Copies the eight answer properties one to one into a new YSXAnswerItem. The state int and
     * timestamp are passed through without interpretation.
     */
    private YSXAnswerItem transferAnswerItem(IAnswerItem item) {
        YSXAnswerItem ysxAnswerItem = new YSXAnswerItem();
        ysxAnswerItem.setLiveAnswer(item.isLiveAnswer());
        ysxAnswerItem.setPrivate(item.isPrivate());
        ysxAnswerItem.setQuestionID(item.getQuestionID());
        ysxAnswerItem.setSenderMyself(item.isSenderMyself());
        ysxAnswerItem.setSenderName(item.getSenderName());
        ysxAnswerItem.setState(item.getState());
        ysxAnswerItem.setText(item.getText());
        ysxAnswerItem.setTimeStamp(item.getTimeStamp());
        return ysxAnswerItem;
    }

    @Override // us.zoom.sdk.InMeetingQAController.InMeetingQAListener
    public void onQAConnectStarted() {
        // Forwarded unchanged, like each callback below, on whichever thread the SDK delivers it.
        this.ysxInMeetingQAListener.onQAConnectStarted();
    }

    @Override // us.zoom.sdk.InMeetingQAController.InMeetingQAListener
    public void onQAConnected(boolean bConnected) {
        this.ysxInMeetingQAListener.onQAConnected(bConnected);
    }

    @Override // us.zoom.sdk.InMeetingQAController.InMeetingQAListener
    public void onReceiveQuestion(String questionId) {
        // Only the question ID arrives, so the listener can fetch the converted details through
        // getQuestion.
        this.ysxInMeetingQAListener.onReceiveQuestion(questionId);
    }

    @Override // us.zoom.sdk.InMeetingQAController.InMeetingQAListener
    public void onReceiveAnswer(String questionId) {
        // The listener can read the converted answer for this question ID through getAnswer.
        this.ysxInMeetingQAListener.onReceiveAnswer(questionId);
    }

    @Override // us.zoom.sdk.InMeetingQAController.InMeetingQAListener
    public void onAllowAskQuestionAnonymousStatus(boolean isAllowed) {
        this.ysxInMeetingQAListener.onAllowAskQuestionAnonymousStatus(isAllowed);
    }

    @Override // us.zoom.sdk.InMeetingQAController.InMeetingQAListener
    public void onAllowAttendeeViewAllQuestionStatus(boolean isAllowed) {
        this.ysxInMeetingQAListener.onAllowAttendeeViewAllQuestionStatus(isAllowed);
    }

    @Override // us.zoom.sdk.InMeetingQAController.InMeetingQAListener
    public void onAllowAttendeeVoteupQuestionStatus(boolean isAllowed) {
        this.ysxInMeetingQAListener.onAllowAttendeeVoteupQuestionStatus(isAllowed);
    }

    @Override // us.zoom.sdk.InMeetingQAController.InMeetingQAListener
    public void onAllowAttendeeCommentQuestionStatus(boolean isAllowed) {
        this.ysxInMeetingQAListener.onAllowAttendeeCommentQuestionStatus(isAllowed);
    }

    @Override // us.zoom.sdk.InMeetingQAController.InMeetingQAListener
    public void onAddQuestion(String questionId, boolean anonymous) {
        this.ysxInMeetingQAListener.onAddQuestion(questionId, anonymous);
    }

    @Override // us.zoom.sdk.InMeetingQAController.InMeetingQAListener
    public void onAddAnswer(String answerId, boolean isPrivate) {
        // The ID and the privacy flag are passed on exactly as the SDK supplied them.
        this.ysxInMeetingQAListener.onAddAnswer(answerId, isPrivate);
    }

    @Override // us.zoom.sdk.InMeetingQAController.InMeetingQAListener
    public void onQuestionMarkedAsDismissed(String questionId) {
        this.ysxInMeetingQAListener.onQuestionMarkedAsDismissed(questionId);
    }

    @Override // us.zoom.sdk.InMeetingQAController.InMeetingQAListener
    public void onReopenQuestion(String questionId) {
        this.ysxInMeetingQAListener.onReopenQuestion(questionId);
    }

    @Override // us.zoom.sdk.InMeetingQAController.InMeetingQAListener
    public void onUserLivingReply(String questionId) {
        this.ysxInMeetingQAListener.onUserLivingReply(questionId);
    }

    @Override // us.zoom.sdk.InMeetingQAController.InMeetingQAListener
    public void onUserEndLiving(String questionId) {
        this.ysxInMeetingQAListener.onUserEndLiving(questionId);
    }

    @Override // us.zoom.sdk.InMeetingQAController.InMeetingQAListener
    public void onUpvoteQuestion(String questionId, boolean bSuccess) {
        // bSuccess carries the SDK's outcome, so the listener can tell a failed upvote from a
        // successful one.
        this.ysxInMeetingQAListener.onUpvoteQuestion(questionId, bSuccess);
    }

    @Override // us.zoom.sdk.InMeetingQAController.InMeetingQAListener
    public void onRevokeUpvoteQuestion(String questionId, boolean bSuccess) {
        // As with onUpvoteQuestion, bSuccess reports whether revoking the vote succeeded.
        this.ysxInMeetingQAListener.onRevokeUpvoteQuestion(questionId, bSuccess);
    }
}
