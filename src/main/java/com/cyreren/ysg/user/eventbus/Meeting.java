/*
 * Holds a single int status, fixed at construction and exposed only through its getter.
 */
package com.cyreren.ysg.user.eventbus;

public class Meeting {
    private int meetingStatue;
    public Meeting(int meetingStatue) {
        this.meetingStatue = meetingStatue;
    }

    public int getMeetingStatue() {
        return meetingStatue;
    }
}
