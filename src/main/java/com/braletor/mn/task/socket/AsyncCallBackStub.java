/*
 * Receives AsyncCallBack calls over Binder. asInterface picks a local object or a proxy for a
 * binder, and onTransact turns incoming transaction codes into callbacks: 1 ack, 2 response, 3
 * error, 4 push, 5 notify. Every call is checked against the same descriptor string before its
 * byte arrays are read.
 */
package com.braletor.mn.task.socket;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AsyncCallBack的Binder存根类
 */
public abstract class AsyncCallBackStub extends Binder implements AsyncCallBack {
	/**
	 * 构造函数
	 */
	public AsyncCallBackStub() {
	}

	/**
	 * A null binder gives null. If the binder holds a local object under the descriptor that is an
	 * AsyncCallBack, that object is returned as it is; otherwise the binder is wrapped in a new
	 * AsyncCallBackProxy.
	 */
	public static AsyncCallBack asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iInterface = obj.queryLocalInterface("com.braletor.mn.task.socket.IAsyncCallBack_AIDL");
		return ((iInterface == null) || !(iInterface instanceof AsyncCallBack)) ? new AsyncCallBackProxy(obj)
				: (AsyncCallBack) iInterface;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		// 按事务码分发到对应的回调方法
		switch (code) {
		// The interface query is answered with the descriptor string and needs no payload.
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.braletor.mn.task.socket.IAsyncCallBack_AIDL");
			return true;
		}
		case 4: {
			// enforceInterface checks the descriptor token the caller wrote before any payload is
			// read; Parcel throws on a mismatch.
			data.enforceInterface("com.braletor.mn.task.socket.IAsyncCallBack_AIDL");
			onPush(data.createByteArray());
			reply.writeNoException();
			return true;
		}
		case 5: {
			data.enforceInterface("com.braletor.mn.task.socket.IAsyncCallBack_AIDL");
			onNotify(data.createByteArray());
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface("com.braletor.mn.task.socket.IAsyncCallBack_AIDL");
			// Java evaluates arguments left to right, so the first array is the head and the
			// second the body. The sender must write them in that order.
			onResponse(data.createByteArray(), data.createByteArray());
			reply.writeNoException();
			return true;
		}
		case 1: {
			data.enforceInterface("com.braletor.mn.task.socket.IAsyncCallBack_AIDL");
			onAck(data.createByteArray());
			reply.writeNoException();
			return true;
		}
		case 3: {
			data.enforceInterface("com.braletor.mn.task.socket.IAsyncCallBack_AIDL");
			onError(data.createByteArray());
			reply.writeNoException();
			return true;
		}
		}
		// Codes not handled above go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
