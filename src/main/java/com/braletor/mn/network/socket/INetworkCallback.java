/*
 * Receives network events for a request: byte payloads for each message kind, paired data, connect
 * and disconnect, and network changes. Because it is an IInterface, its binder can be sent with
 * sendRequest so the service can call back.
 */
package com.braletor.mn.network.socket;

import android.net.NetworkInfo;
import android.os.IInterface;
import android.os.RemoteException;

public interface INetworkCallback extends IInterface {
    void onAck(byte[] b) throws RemoteException;

    void onCommand(byte[] b) throws RemoteException;

    void onConnected() throws RemoteException;

    void onData(byte[] b) throws RemoteException;

    void onDataPair(byte[] b, byte[] b1) throws RemoteException;

    void onDisconnected() throws RemoteException;

    void onHeartbeat(byte[] b) throws RemoteException;

    void onNetworkChanged(NetworkInfo nwi) throws RemoteException;

    void onPacket(byte[] b) throws RemoteException;

    void onRetry(byte[] b) throws RemoteException;
}
