/*
 * Defines the socket messaging service contract that crosses process boundaries: sending JSON
 * strings, typed packets and raw bytes, registering AsyncCallBack listeners by request id,
 * querying connection details, and closing. Every method throws RemoteException because
 * IMessageEventProxy implements them through Binder transactions, while subclasses of
 * IMessageEventStub do the real work on the service side.
 */
package com.braletor.mn.network.socket;

import android.os.IInterface;
import android.os.RemoteException;

import com.braletor.mn.task.socket.AsyncCallBack;

public interface IMessageEvent extends IInterface {
    void reset() throws RemoteException;

    boolean isConnected() throws RemoteException;

    String getAddress() throws RemoteException;

    int getPort() throws RemoteException;

    void setTimeout(int ms) throws RemoteException;

    void registerListener(long reqId, AsyncCallBack session) throws RemoteException;

    AsyncCallBack getSession(long reqId) throws RemoteException;

    String getServerAddress() throws RemoteException;

    void removeSession(String json) throws RemoteException;

    void sendRequest(String json, INetworkCallback callback) throws RemoteException;

    void sendMessage(String json) throws RemoteException;

    void sendPacket(String json, int bf) throws RemoteException;

    void sendBytes(byte[] data) throws RemoteException;

    int getState() throws RemoteException;

    String getVersion() throws RemoteException;

    void close() throws RemoteException;
}
