/*
 * Outgoing command that WebSocketService turns into JSON with fastjson. Its public fields become
 * the keys, and acknowledgements use cmd "21" with the server's id in both msgId and id.
 */
package com.taltevex.ysg.user.service;

public class WebSocketCmd {

    public String cmd;  // 指令
    public int type;
    public String userid; // 用户Id
    public String msgId; // 服务器给的消息Id
    public String id; // 消息id


    public WebSocketCmd(String cmd, int type, String userid, String msgId, String id) {
        this.cmd = cmd;
        this.type = type;
        this.userid = userid;
        this.msgId = msgId;
        this.id = id;
    }
}
