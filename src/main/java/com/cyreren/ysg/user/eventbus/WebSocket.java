/*
 * Serializable chat message record that WebSocketService turns into JSON with fastjson to send,
 * posts on EventBus, and passes to screens as an Intent extra through its WebSocketWrapper
 * subclass. Messages are put together with the nested Builder, whose chained setters each assign
 * one field and return the same builder. build() then hands the builder to the private
 * constructor, which copies part of its fields. Fields left out there, such as cmd, roleType,
 * chatType and createTime, are filled in by the service just before sending.
 */
package com.cyreren.ysg.user.eventbus;

import java.io.Serializable;

public class WebSocket implements Serializable {

    public String  id;
    public String  from;
    public String  to;
    public String  preId;
    public String  content;
    public String  docName;
    public String  docAvatar;
    public int  roleType;
    public int  msgType;

    public String docId;
    public String  diagnoseId;
    public String  createTime;
    public String  clientId;
    public int cmd;
    public String  msgId;
    public String  src;
    public String  picType;

    /**
     * Defaults to -1 so a message that never sets eventFlag matches none of the values 1, 4 or 5
     * that WebSocketService.onMessageEvent acts on, and is ignored there.
     */
    public int  eventFlag=-1;
    public int  time;
    public int  chatType;

    /**
     * No-argument constructor, which fastjson needs to create this class and WebSocketWrapper when
     * parsing incoming frames.
     */
    public WebSocket() {
    }

    /**
     * Copies exactly the twelve fields that have Builder setters; every other field of the new
     * message keeps its default.
     */
    private WebSocket(Builder builder) {
        content = builder.content;
        docId = builder.docId;
        diagnoseId = builder.diagnoseId;
        from = builder.from;
        to = builder.to;
        picType = builder.picType;
        src = builder.src;
        msgType=builder.msgType;
        eventFlag=builder.eventFlag;
        clientId = builder.clientId;
        time = builder.time;
        msgId = builder.msgId;
    }

    public static final class Builder {
        public int chatType;
        public String clientId;
        public String msgId;
        public String createTime;
        public String  id;
        public String  docName;
        public String  docAvatar;
        public int  roleType;



        public String content;
        public String docId;
        public int  time;
        public String diagnoseId;
        public String from;
        public String to;
        public String picType;
        public String src;
        public int msgType;
        public int cmd;
        /**
         * Same -1 default as the outer field, so build() yields eventFlag -1 unless eventFlag(...)
         * was called.
         */
        public int eventFlag=-1;

        public Builder() {
        }

        public Builder content(String val) {
            content = val;
            return this;
        }
        public Builder docId(String val) {
            docId = val;
            return this;
        }


        public Builder diagnoseId(String val) {
            diagnoseId = val;
            return this;
        }


        public Builder from(String val) {
            from = val;
            return this;
        }
        public Builder to(String val) {
            to = val;
            return this;
        }
        public Builder picType(String val) {
            picType = val;
            return this;
        }

        public Builder src(String val) {
            src = val;
            return this;
        }

        public Builder msgType(int val) {
            msgType = val;
            return this;
        }
        public Builder eventFlag(int val) {
            eventFlag = val;
            return this;
        }

        public Builder clientId(String val) {
            clientId = val;
            return this;
        }

        public Builder time(int val) {
            time = val;
            return this;
        }

        public Builder msgId(String msgId) {
            this.msgId = msgId;
            return this;
        }


        /**
         * Each call creates a new WebSocket from the builder's current values, so later setter
         * calls on the same builder leave messages already built unchanged.
         */
        public WebSocket build() {
            return new WebSocket(this);
        }
    }

}
