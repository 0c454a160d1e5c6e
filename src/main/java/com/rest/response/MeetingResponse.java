/*
 * Plain holder of one meeting's identifiers, type, participant password and token, all as public
 * fields.
 */
package com.rest.response;

public class MeetingResponse {
    public String id;
    public String diagnoseId;
    public String meetingId;
    public int meetingType;
    public String passwdParticipant;
    public String conferenceID;
    public String conferenceNum;
    public String token;
}
