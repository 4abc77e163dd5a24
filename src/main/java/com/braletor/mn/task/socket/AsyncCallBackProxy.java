/*
 * Client side of the AsyncCallBack binder interface. Each callback method packs its byte arrays
 * into a Parcel behind the interface token and makes a blocking transact call with its own code:
 * ack 1, response 2, error 3, push 4, notify 5. It then rethrows any exception the far side wrote
 * into the reply. The receiving stub must check the same token and read the arrays in the same
 * order. Both parcels are pooled objects and go back to the pool whether or not the call throws.
 */
package com.braletor.mn.task.socket;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends AsyncCallBack calls to a binder in another process, with AsyncCallBackStub's codes.
 */
class AsyncCallBackProxy implements AsyncCallBack {
	/**
	 * Binder of the other process; every call goes through it, and asBinder hands it back
	 * unchanged.
	 */
	private IBinder mRemote;

	AsyncCallBackProxy(IBinder remote) {
		this.mRemote = remote;
	}

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	@Override
	public void onPush(byte[] data) throws RemoteException {
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			request.writeInterfaceToken("com.braletor.mn.task.socket.IAsyncCallBack_AIDL");
			request.writeByteArray(data);
			// Flag 0 makes the call two-way, so it waits for the reply and readException can see a
			// failure raised on the far side.
			mRemote.transact(4, request, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			request.recycle();
		}
	}

	@Override
	public void onNotify(byte[] data) throws RemoteException {
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			request.writeInterfaceToken("com.braletor.mn.task.socket.IAsyncCallBack_AIDL");
			request.writeByteArray(data);
			mRemote.transact(5, request, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			request.recycle();
		}
	}

	@Override
	public void onResponse(byte[] head, byte[] body) throws RemoteException {
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			request.writeInterfaceToken("com.braletor.mn.task.socket.IAsyncCallBack_AIDL");
			// Head is written before body, so the stub must read them in that order or the two
			// arrays swap.
			request.writeByteArray(head);
			request.writeByteArray(body);
			mRemote.transact(2, request, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			request.recycle();
		}
	}

	@Override
	public void onAck(byte[] data) throws RemoteException {
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			request.writeInterfaceToken("com.braletor.mn.task.socket.IAsyncCallBack_AIDL");
			request.writeByteArray(data);
			mRemote.transact(1, request, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			request.recycle();
		}
	}

	@Override
	public void onError(byte[] data) throws RemoteException {
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			request.writeInterfaceToken("com.braletor.mn.task.socket.IAsyncCallBack_AIDL");
			request.writeByteArray(data);
			mRemote.transact(3, request, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			request.recycle();
		}
	}
}
