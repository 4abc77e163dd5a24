/*
 * Adapts an IMessageEvent to MessageSession by forwarding each call and absorbing failures. A
 * RemoteException is printed and dropped, so callers see no error, and queries fall back to
 * default values. sendStatus has no IMessageEvent counterpart and is built on sendPacket.
 */
package com.braletor.mn.network.socket;

import android.os.RemoteException;

import com.braletor.mn.constant.MessageType;
import com.braletor.mn.task.socket.AsyncCallBack;

public class RemoteMessageSession implements MessageSession {

    private final IMessageEvent remote;

    public RemoteMessageSession(IMessageEvent remote)
    {
        this.remote = remote;
    }

    @Override
    public void close()
    {
        try {
            this.remote.close();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getHost()
    {
        // Returns null if the call fails. It catches every Exception, not just RemoteException,
        // and it asks for the server address rather than calling getAddress.
        String address = null;
        try {
            address = this.remote.getServerAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    @Override
    public boolean isConnected()
    {
        // A failed query reports false, so an unreachable service reads as disconnected.
        boolean isConnected = false;
        try {
            isConnected = this.remote.isConnected();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    @Override
    public void registerListener(long id, AsyncCallBack listener)
    {
        try {
            this.remote.registerListener(id, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendBytes(byte[] data)
    {
        try {
            this.remote.sendBytes(data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendMessage(String data)
    {
        try {
            this.remote.sendMessage(data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendPacket(String data, int type)
    {
        try {
            this.remote.sendPacket(data, type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendRequest(String data, INetworkCallback listener)
    {
        try {
            this.remote.sendRequest(data, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendStatus(int status)
    {
        try {
            // The status goes out as its decimal string under the STATUS_CHANGE_CLIENT_REP packet
            // type; for example, status 2 is sent as "2".
            this.remote.sendPacket(String.valueOf(status), MessageType.STATUS_CHANGE_CLIENT_REP.getValue());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


}
