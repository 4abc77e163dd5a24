/*
 * Client-side Binder proxy for the message-listener interface. Each callback writes the interface
 * token and its arguments into a Parcel, calls transact on the remote binder with the matching
 * MessageListenerStub code, and rethrows any exception the remote side wrote into the reply. Flags
 * of 0 make every call wait until the remote method returns. Argument order must match what the
 * receiving side reads, since Parcels carry no field names.
 */
package com.braletor.mn.network.socket;

import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ListenerProxy implements INetworkCallback {
	/**
	 * The remote listener's binder, also returned by asBinder as this listener's identity.
	 */
	private final IBinder mRemote;

	ListenerProxy(IBinder remote) {
		this.mRemote = remote;
	}

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	@Override
	public void onAck(byte[] b) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			// writeInterfaceToken writes the header that Parcel.enforceInterface checks on the
			// receiving side; every method here writes the same descriptor.
			_data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageListener_AIDL");
			_data.writeByteArray(b);
			// The transaction code selects the method on the remote side; each method here uses
			// its own.
			mRemote.transact(MessageListenerStub.TRANSACTION_onAck, _data, _reply, 0);
			// readException throws on this thread whatever exception the remote implementation
			// wrote into the reply.
			_reply.readException();
		} finally {
			// Both parcels are recycled even when transact or readException throws, returning them
			// to the Parcel pool.
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void onCommand(byte[] b) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageListener_AIDL");
			_data.writeByteArray(b);
			mRemote.transact(MessageListenerStub.TRANSACTION_onCommand, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void onConnected() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageListener_AIDL");
			// No arguments here: the parcel carries only the token.
			mRemote.transact(MessageListenerStub.TRANSACTION_onConnected, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void onData(byte[] b) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageListener_AIDL");
			_data.writeByteArray(b);
			mRemote.transact(MessageListenerStub.TRANSACTION_onData, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void onDataPair(byte[] b, byte[] b1) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageListener_AIDL");
			_data.writeByteArray(b);
			// The two arrays go in order, b then b1, each length-prefixed by writeByteArray, so a
			// null array is written as a marker rather than skipped.
			_data.writeByteArray(b1);
			mRemote.transact(MessageListenerStub.TRANSACTION_onDataPair, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void onDisconnected() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageListener_AIDL");
			mRemote.transact(MessageListenerStub.TRANSACTION_onDisconnected, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void onHeartbeat(byte[] b) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageListener_AIDL");
			_data.writeByteArray(b);
			mRemote.transact(MessageListenerStub.TRANSACTION_onHeartbeat, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void onNetworkChanged(NetworkInfo nwi) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageListener_AIDL");
			// A leading int flags presence: 1 followed by the NetworkInfo fields, or 0 alone for
			// null, since writeToParcel cannot be called on null.
			if (nwi != null) {
				_data.writeInt(1);
				nwi.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			mRemote.transact(MessageListenerStub.TRANSACTION_onNetworkChanged, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void onPacket(byte[] b) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageListener_AIDL");
			_data.writeByteArray(b);
			mRemote.transact(MessageListenerStub.TRANSACTION_onPacket, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void onRetry(byte[] b) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.braletor.mn.network.socket.IMessageListener_AIDL");
			_data.writeByteArray(b);
			mRemote.transact(MessageListenerStub.TRANSACTION_onRetry, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
