/*
 * Page of chat messages plus int constants for the message kind, the send state and the sender
 * side.
 */
package com.rest.response;

import java.util.ArrayList;
import java.util.List;

public class ChatResponse {

    /**
     * current : 1
     * pages : 1
     */

    public int current;
    public int pages;
    public List<Message> records = new ArrayList<>();


    /**
     * Message kinds: text 0, image 1, audio 2 and prescription 6. No constants are defined for 3
     * to 5.
     */
    public static final int TEXT = 0;
    public static final int IMAGE = 1;
    public static final int AUDIO = 2;
    public static final int PRESCRIPTION = 6;

    /**
     * Send states. A new Message starts as SENDSUCCESS unless flag is changed.
     */
    public static final int SENDSUCCESS = 0;
    public static final int SENDING = 1;
    public static final int SENDFAIL = 2;

    public static final int PATIENT = 0;
    public static final int DOCTOR = 1;


    /**
     * Message is a non-static inner class, so each instance needs an enclosing ChatResponse. A new
     * Message defaults to TEXT.
     */
    public class Message{

        /**
         * messageType : 0
         * messageId : jh8db-j8yaz-mbwhu
         * fromType : 患者
         * content : 123456783
         * time :
         * sendTime : 2019/09/23 21:10
         */

        public int messageType = TEXT;
        public int flag = SENDSUCCESS;

        public String messageId;
        public String content;
        public int time;
        public String sendTime;
        public Prescription2Response prescription;
        public String src;//图片 语音 url

        public int fromType;

        /**
         * Defaults to false for every new message.
         */
        public boolean isSpeaking;
    }
}
