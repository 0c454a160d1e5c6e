/*
 * Carries one public int set by the constructor; WebSocketService posts Logout(1) when the server
 * reports cmd 106.
 */
package com.cyreren.ysg.user.eventbus;

public class Logout {
    public int logout;

    public Logout(int logout) {
        this.logout = logout;
    }
}
