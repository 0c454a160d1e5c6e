/*
 * Adds the fields of a server frame to the message record: the routing numbers command, cmd and
 * code, meeting and doctor details, and a nested data message. Its own cmd and diagnoseId hide the
 * inherited ones, so reads through a WebSocketWrapper reference use these.
 */
package com.cyreren.ysg.user.eventbus;

import java.io.Serializable;

public class WebSocketWrapper extends WebSocket implements Serializable {

    public int  command;
    public int cmd;
    public int code;
    public String  msg;
    public String  token;


    public String conferenceNum;
    public String conferenceID;
    public String  passwdParticipant;

    public int meetingType;
    public String doctorUserId;
    public String doctorPicture;
    public String patientAccount;
    public String jobTitleName;

    public String diagnoseId;
    public WebSocket data;
}
