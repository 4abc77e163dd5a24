package com.braletor.mn.network.socket;

/**
 * Receiving side of a Binder interface for network callbacks. The constructor registers this
 * object under DESCRIPTOR, asInterface picks either a local object or a ListenerProxy, and
 * onTransact unpacks each incoming Parcel and calls the matching INetworkCallback method on this
 * object. The TRANSACTION_ numbers, and the order in which arguments are read, must match what the
 * sending side writes; otherwise calls land on the wrong method or read misaligned data.
 */
public abstract class MessageListenerStub extends android.os.Binder
		implements INetworkCallback {
	private static final String DESCRIPTOR = "com.braletor.mn.network.socket.IMessageListener_AIDL";
	/**
	 * Codes 1 to 10 each select one callback; INTERFACE_TRANSACTION and any other code are handled
	 * separately in onTransact.
	 */
	static final int TRANSACTION_onAck = 6;
	static final int TRANSACTION_onCommand = 8;
	static final int TRANSACTION_onConnected = 1;
	static final int TRANSACTION_onData = 3;
	static final int TRANSACTION_onDataPair = 9;
	static final int TRANSACTION_onDisconnected = 2;
	static final int TRANSACTION_onHeartbeat = 5;
	static final int TRANSACTION_onNetworkChanged = 10;
	static final int TRANSACTION_onPacket = 4;
	static final int TRANSACTION_onRetry = 7;

	/**
	 * Attaching the interface is what lets queryLocalInterface in asInterface find this object
	 * when caller and callee share a process.
	 */
	public MessageListenerStub() {
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Returns null for a null binder, the local object itself when it is in-process, and otherwise
	 * a proxy that sends calls through the binder.
	 */
	public static INetworkCallback asInterface(android.os.IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof INetworkCallback))) {
			return ((INetworkCallback) iin);
		}
		return new ListenerProxy(obj);
	}

	@Override
	public android.os.IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, android.os.Parcel data,
			android.os.Parcel reply, int flags)
			throws android.os.RemoteException {
		switch (code) {
		// Answers the interface-descriptor query with DESCRIPTOR so a peer can check what it is
		// talking to.
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_onConnected: {
			// enforceInterface throws SecurityException if the Parcel's leading interface token is
			// not DESCRIPTOR, before any argument is read.
			data.enforceInterface(DESCRIPTOR);
			this.onConnected();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onDisconnected: {
			data.enforceInterface(DESCRIPTOR);
			this.onDisconnected();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onData: {
			data.enforceInterface(DESCRIPTOR);
			byte[] _arg0;
			_arg0 = data.createByteArray();
			this.onData(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onPacket: {
			data.enforceInterface(DESCRIPTOR);
			byte[] _arg0;
			_arg0 = data.createByteArray();
			this.onPacket(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onHeartbeat: {
			data.enforceInterface(DESCRIPTOR);
			byte[] _arg0;
			_arg0 = data.createByteArray();
			this.onHeartbeat(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onAck: {
			data.enforceInterface(DESCRIPTOR);
			byte[] _arg0;
			_arg0 = data.createByteArray();
			this.onAck(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onRetry: {
			data.enforceInterface(DESCRIPTOR);
			byte[] _arg0;
			_arg0 = data.createByteArray();
			this.onRetry(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onCommand: {
			data.enforceInterface(DESCRIPTOR);
			byte[] _arg0;
			_arg0 = data.createByteArray();
			this.onCommand(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onDataPair: {
			// The two arrays are read in write order: first the error, then the message, matching
			// onDataPair's parameters.
			data.enforceInterface(DESCRIPTOR);
			byte[] _arg0;
			_arg0 = data.createByteArray();
			byte[] _arg1;
			_arg1 = data.createByteArray();
			this.onDataPair(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onNetworkChanged: {
			data.enforceInterface(DESCRIPTOR);
			android.net.NetworkInfo _arg0;
			// A leading int marks presence: 0 means a null NetworkInfo, and any other value means
			// a NetworkInfo follows in the Parcel.
			if ((0 != data.readInt())) {
				_arg0 = android.net.NetworkInfo.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			this.onNetworkChanged(_arg0);
			reply.writeNoException();
			return true;
		}
		}
		// Codes not listed fall through to Binder's own handling.
		return super.onTransact(code, data, reply, flags);
	}
}
