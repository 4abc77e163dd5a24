/*
 * Client-side half of the IMessageEvent Binder channel: each method packs its arguments into a
 * Parcel and sends it to the remote binder under a transaction code from IMessageEventStub, then
 * unpacks the reply. Every call first writes the interface descriptor the stub checks. It writes
 * the arguments in the exact order the stub's onTransact reads them, and it reads the exception
 * header before any return value. IMessageEventStub.asInterface builds one of these when the
 * binder yields no local IMessageEvent.
 */
package com.braletor.mn.network.socket;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.braletor.mn.task.socket.AsyncCallBack;
import com.braletor.mn.task.socket.AsyncCallBackStub;

class IMessageEventProxy
        implements IMessageEvent
{
    /**
     * The only state; asBinder hands it back so the proxy can itself be written into a Parcel.
     */
    private IBinder mRemote;

    IMessageEventProxy(IBinder remote)
    {
        this.mRemote = remote;
    }

    @Override
    public IBinder asBinder()
    {
        return this.mRemote;
    }

    @Override
    public void close()
            throws RemoteException
    {
        // Parcels come from Android's pool and must be recycled, and the finally block returns
        // both even when transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            // The token must match the descriptor the stub passes to enforceInterface, or the
            // receiving side rejects the call.
            data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageEvent_AIDL");
            // Flags 0 make this a blocking two-way call, so transact returns only after the stub
            // has filled reply.
            this.mRemote.transact(IMessageEventStub.TRANSACTION_close, data, reply, 0);
            // Rethrows any exception the stub wrote into the reply. On success the stub writes
            // writeNoException, and this call consumes that header, so it must come before reading
            // a result.
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getAddress()
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageEvent_AIDL");
            this.mRemote.transact(IMessageEventStub.TRANSACTION_getAddress, data, reply, 0);
            reply.readException();
            // A null address written by the stub reads back here as null.
            String result = reply.readString();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public AsyncCallBack getSession(long requestId)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageEvent_AIDL");
            // The request id is written first because the stub reads it before anything else in
            // this transaction.
            data.writeLong(requestId);
            this.mRemote.transact(IMessageEventStub.TRANSACTION_getSession, data, reply, 0);
            reply.readException();
            // The reply holds a binder, or null when the stub's getSession returned null;
            // AsyncCallBackStub.asInterface turns it into an AsyncCallBack.
            AsyncCallBack asyncCallBack = AsyncCallBackStub.asInterface(reply.readStrongBinder());
            return asyncCallBack;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getServerAddress()
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageEvent_AIDL");
            this.mRemote.transact(IMessageEventStub.TRANSACTION_getServerAddress, data, reply, 0);
            reply.readException();
            String result = reply.readString();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getState()
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageEvent_AIDL");
            this.mRemote.transact(IMessageEventStub.TRANSACTION_getState, data, reply, 0);
            reply.readException();
            // Reads the single int the stub writes after the exception header.
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getPort()
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageEvent_AIDL");
            this.mRemote.transact(IMessageEventStub.TRANSACTION_getPort, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getVersion()
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageEvent_AIDL");
            this.mRemote.transact(IMessageEventStub.TRANSACTION_getVersion, data, reply, 0);
            reply.readException();
            String result = reply.readString();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isConnected()
            throws RemoteException
    {
        // Starts false, so only a nonzero reply flips it.
        boolean connected = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageEvent_AIDL");
            this.mRemote.transact(IMessageEventStub.TRANSACTION_isConnected, data, reply, 0);
            reply.readException();
            int value = reply.readInt();
            // The stub encodes the boolean as 1 or 0, so 1 yields true and 0 leaves it false.
            if (value != 0)
                connected = true;
            return connected;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void registerListener(long requestId, AsyncCallBack listener)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageEvent_AIDL");
            data.writeLong(requestId);
            // A null listener is written as a null binder instead of calling asBinder on null.
            IBinder binder = null;
            if (listener != null)
                binder = listener.asBinder();
            // Sending the listener as a binder lets the service call back into this process.
            data.writeStrongBinder(binder);
            this.mRemote.transact(IMessageEventStub.TRANSACTION_registerListener, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void removeSession(String json)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageEvent_AIDL");
            data.writeString(json);
            this.mRemote.transact(IMessageEventStub.TRANSACTION_removeSession, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void reset()
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageEvent_AIDL");
            this.mRemote.transact(IMessageEventStub.TRANSACTION_reset, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void sendBytes(byte[] bytes)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageEvent_AIDL");
            // The proxy writes the array with its length, and the stub's createByteArray rebuilds
            // an array of that same length.
            data.writeByteArray(bytes);
            this.mRemote.transact(IMessageEventStub.TRANSACTION_sendBytes, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void sendMessage(String json)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageEvent_AIDL");
            data.writeString(json);
            this.mRemote.transact(IMessageEventStub.TRANSACTION_sendMessage, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void sendPacket(String json, int type)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageEvent_AIDL");
            data.writeString(json);
            // The string goes before the int because the sendPacket case in onTransact reads them
            // in that order; swapping them would misread the parcel.
            data.writeInt(type);
            this.mRemote.transact(IMessageEventStub.TRANSACTION_sendPacket, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void sendRequest(String json, INetworkCallback listener)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageEvent_AIDL");
            data.writeString(json);
            IBinder binder = null;
            // The same null guard as in registerListener; the callback's binder is what lets the
            // service report results back to the caller.
            if (listener != null)
                binder = listener.asBinder();
            data.writeStrongBinder(binder);
            this.mRemote.transact(IMessageEventStub.TRANSACTION_sendRequest, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setTimeout(int timeout)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageEvent_AIDL");
            // The value is passed through as-is, with no range check on this side.
            data.writeInt(timeout);
            this.mRemote.transact(IMessageEventStub.TRANSACTION_setTimeout, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }
}
