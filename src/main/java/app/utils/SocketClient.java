package app.utils;

import java.net.URI;

import k.d.m.b_2;

public class SocketClient extends b_2 {
    public SocketClient(URI serverUri){
        super(serverUri,new k.d.n.b_2());
    }

    @Override
    public void onOpen(k.d.q.h_2 handshakedata) {
        //连接成功
    }

    /**
     * Empty handlers: incoming messages and open and close events are all dropped; only errors are
     * printed.
     */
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
