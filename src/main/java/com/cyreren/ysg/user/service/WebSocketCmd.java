/*
 * Command frame that WebSocketService sends as JSON: "19" after the connection opens, and "21" to
 * acknowledge a received message, with msgId and id both set to that message's id.
 */
package com.cyreren.ysg.user.service;

public class WebSocketCmd {
    public String cmd;
    public int  type;
    public String  userid;
    public String  msgId;
    public String  id;
    public WebSocketCmd(String cmd, int type, String userid, String msgId, String id) {
        this.cmd = cmd;
        this.type = type;
        this.userid = userid;
        this.msgId = msgId;
        this.id = id;

    }
}
