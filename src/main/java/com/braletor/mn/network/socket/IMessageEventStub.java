/*
 * Service-side half of the IMessageEvent Binder channel: a subclass implements the IMessageEvent
 * methods, and this class routes incoming transactions to them. onTransact checks the descriptor,
 * reads the arguments in the order IMessageEventProxy writes them and calls the matching method.
 * It then writes the no-exception header, followed by any result. Clients enter through
 * asInterface, which returns the local object when one is registered under the descriptor and an
 * IMessageEventProxy otherwise. The proxy uses the same transaction codes, so both sides must
 * change together.
 */
package com.braletor.mn.network.socket;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.braletor.mn.task.socket.AsyncCallBack;
import com.braletor.mn.task.socket.AsyncCallBackStub;

public abstract class IMessageEventStub extends Binder implements IMessageEvent
{
    /**
     * Each code must be unique and fall within Binder's user-call range, which starts at
     * FIRST_CALL_TRANSACTION (1). If two codes collided, two methods would be routed to one case.
     */
    static final int TRANSACTION_close = 16;
    static final int TRANSACTION_getAddress = 7;
    static final int TRANSACTION_getPort = 8;
    static final int TRANSACTION_getServerAddress = 12;
    static final int TRANSACTION_getSession = 10;
    static final int TRANSACTION_getState = 14;
    static final int TRANSACTION_getVersion = 15;
    static final int TRANSACTION_isConnected = 6;
    static final int TRANSACTION_registerListener = 9;
    static final int TRANSACTION_removeSession = 11;
    static final int TRANSACTION_reset = 5;
    static final int TRANSACTION_sendBytes = 4;
    static final int TRANSACTION_sendMessage = 2;
    static final int TRANSACTION_sendPacket = 3;
    static final int TRANSACTION_sendRequest = 1;
    static final int TRANSACTION_setTimeout = 13;

    public IMessageEventStub()
    {
        // Registering under the descriptor is what lets queryLocalInterface find this object, so
        // callers in the same process skip Parcel marshalling.
        attachInterface(this, "com.braletor.mn.network.socket.IMessageEvent_AIDL");
    }

    public static IMessageEvent asInterface(IBinder binder)
    {
        IMessageEvent result;
        // A null binder yields null, so callers must check the result.
        if (binder == null)
            result = null;
        else
        {
            IInterface localInterface = binder.queryLocalInterface("com.braletor.mn.network.socket.IMessageEvent_AIDL");
            // The instanceof test rejects another interface registered under the same descriptor;
            // anything that fails it is wrapped in a proxy.
            if (localInterface != null && localInterface instanceof IMessageEvent)
                result = (IMessageEvent) localInterface;
            else
                result = new IMessageEventProxy(binder);
        }
        return result;
    }

    @Override
    public IBinder asBinder()
    {
        // The stub is itself the Binder, so it is the object written into parcels for clients.
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
        // Stays true for every code handled here; only the default branch can return false,
        // through Binder.onTransact.
        boolean handled = true;
        switch (code)
        {
            case TRANSACTION_sendRequest:
                // enforceInterface reads the token the proxy wrote and throws if it differs, so
                // each case calls it before reading any argument.
                data.enforceInterface("com.braletor.mn.network.socket.IMessageEvent_AIDL");
                // The callback binder is converted through MessageListenerStub.asInterface before
                // sendRequest runs.
                sendRequest(data.readString(), MessageListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case TRANSACTION_sendMessage:
                data.enforceInterface("com.braletor.mn.network.socket.IMessageEvent_AIDL");
                sendMessage(data.readString());
                reply.writeNoException();
                break;
            case TRANSACTION_sendPacket:
                data.enforceInterface("com.braletor.mn.network.socket.IMessageEvent_AIDL");
                sendPacket(data.readString(), data.readInt());
                reply.writeNoException();
                break;
            case TRANSACTION_sendBytes:
                data.enforceInterface("com.braletor.mn.network.socket.IMessageEvent_AIDL");
                // createByteArray reads back the length-prefixed array that the proxy wrote with
                // writeByteArray.
                sendBytes(data.createByteArray());
                reply.writeNoException();
                break;
            case TRANSACTION_reset:
                data.enforceInterface("com.braletor.mn.network.socket.IMessageEvent_AIDL");
                reset();
                reply.writeNoException();
                break;
            case TRANSACTION_isConnected:
                data.enforceInterface("com.braletor.mn.network.socket.IMessageEvent_AIDL");
                // The header must come before the result the proxy reads; true goes out as 1 and
                // false as 0.
                boolean connected = isConnected();
                reply.writeNoException();
                reply.writeInt(connected ? 1 : 0);
                break;
            case TRANSACTION_getAddress:
                data.enforceInterface("com.braletor.mn.network.socket.IMessageEvent_AIDL");
                String address = getAddress();
                reply.writeNoException();
                reply.writeString(address);
                break;
            case TRANSACTION_getPort:
                data.enforceInterface("com.braletor.mn.network.socket.IMessageEvent_AIDL");
                int port = getPort();
                reply.writeNoException();
                reply.writeInt(port);
                break;
            case TRANSACTION_registerListener:
                data.enforceInterface("com.braletor.mn.network.socket.IMessageEvent_AIDL");
                registerListener(data.readLong(), AsyncCallBackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case TRANSACTION_getSession:
                data.enforceInterface("com.braletor.mn.network.socket.IMessageEvent_AIDL");
                AsyncCallBack session = getSession(data.readLong());
                reply.writeNoException();
                // A null session is sent as a null binder, so the proxy reads null back.
                reply.writeStrongBinder(session != null ? session.asBinder() : null);
                break;
            case TRANSACTION_removeSession:
                data.enforceInterface("com.braletor.mn.network.socket.IMessageEvent_AIDL");
                removeSession(data.readString());
                reply.writeNoException();
                break;
            case TRANSACTION_getServerAddress:
                data.enforceInterface("com.braletor.mn.network.socket.IMessageEvent_AIDL");
                String serverAddress = getServerAddress();
                reply.writeNoException();
                reply.writeString(serverAddress);
                break;
            case TRANSACTION_setTimeout:
                data.enforceInterface("com.braletor.mn.network.socket.IMessageEvent_AIDL");
                setTimeout(data.readInt());
                reply.writeNoException();
                break;
            case TRANSACTION_getState:
                data.enforceInterface("com.braletor.mn.network.socket.IMessageEvent_AIDL");
                int state = getState();
                reply.writeNoException();
                reply.writeInt(state);
                break;
            case TRANSACTION_getVersion:
                data.enforceInterface("com.braletor.mn.network.socket.IMessageEvent_AIDL");
                String version = getVersion();
                reply.writeNoException();
                reply.writeString(version);
                break;
            case TRANSACTION_close:
                data.enforceInterface("com.braletor.mn.network.socket.IMessageEvent_AIDL");
                close();
                reply.writeNoException();
                break;
            // A descriptor query from the framework gets the string back without the
            // enforceInterface check.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.braletor.mn.network.socket.IMessageEvent_AIDL");
                break;
            default:
                // Unknown codes go on to Binder's own handling, which also covers its built-in
                // transactions.
                handled = super.onTransact(code, data, reply, flags);
                break;
        }
        return handled;
    }
}
