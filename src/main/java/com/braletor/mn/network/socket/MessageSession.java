/*
 * Session operations without RemoteException; RemoteMessageSession forwards them to an
 * IMessageEvent and builds sendStatus on sendPacket.
 */
package com.braletor.mn.network.socket;

import com.braletor.mn.task.socket.AsyncCallBack;

public interface MessageSession
{
    void close();

    String getHost();

    boolean isConnected();

    void registerListener(long id, AsyncCallBack listener);

    void sendBytes(byte[] data);

    void sendMessage(String message);

    void sendPacket(String message, int type);

    void sendRequest(String message, INetworkCallback listener);

    void sendStatus(int status);
}
