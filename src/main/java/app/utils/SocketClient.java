/*
 * WebSocket client for one server URI using the RFC 6455 draft; open, message and close events do
 * nothing and errors only print a stack trace, so connecting and sending go through the inherited
 * WebSocketClient methods.
 */
package app.utils;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class SocketClient extends WebSocketClient {
    public SocketClient(URI serverUri){
        super(serverUri,new Draft_6455());
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        //连接成功
    }

    @Override
    public void onMessage(String message) {
        //收到服务消息
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        //连接断开
    }

    @Override
    public void onError(Exception ex) {

        ex.printStackTrace();
    }
}
