package com.jd.mobiledd.sdk.core.net;

/**
 * 连接状态的监听。
 */
public interface IConnectionListener {

    void connectionClosed();

    void connectionClosedOnError(Exception e);

    void reconnectingIn(int seconds);

    void connectionFailed(Exception e);

    void connectionSuccessful();
}
