/*
 * WebSocket client using the RFC 6455 protocol draft; its open, message and close callbacks do
 * nothing, and errors only print a stack trace.
 */
package com.cyreren.ysg.user.util;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class JWebSocketClient extends WebSocketClient {
    /**
     * Protected, so instances come only from subclasses or from this package.
     */
    protected JWebSocketClient(URI serverUri) {
        super(serverUri, new Draft_6455());
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) { }

    @Override
    public void onMessage(String message) { }

    @Override
    public void onClose(int code, String reason, boolean remote) { }

    @Override
    public void onError(Exception ex) { ex.printStackTrace();}
}
