package com.braletor.mn.network.socket;

import com.braletor.mn.platformtools.MainThreadPoster;
import com.braletor.mn.util.SerializationUtil;

import java.io.IOException;

/**
 * Abstract binder callback that turns each byte-array payload back into an object with
 * SerializationUtil and forwards it to the matching ResultCallback method: onData to onError,
 * onPacket to onFailure, onHeartbeat to onSuccess, onAck to onComplete, onRetry to onResult,
 * onDataPair to onErrorWithData, and onCommand to onProgress. onHeartbeat, onAck, onRetry and
 * onCommand post their work to the main thread through MainThreadPoster. onData, onPacket and
 * onDataPair run on the invoking thread, which is a binder thread when the call arrives through
 * onTransact. When deserialization fails, the error is printed and the subclass method is not
 * called.
 */
public abstract class MessageListener extends MessageListenerStub implements
		ResultCallback {

	/**
	 * Connection changes are accepted and dropped here; subclasses override these to react.
	 */
	@Override
	public void onConnected() {
	}

	@Override
	public void onDisconnected() {
	}

	/**
	 * The payload must deserialize to an Exception; any other type raises an uncaught
	 * ClassCastException on the calling thread.
	 */
	@Override
	public void onData(byte[] data) {
		try {
			onError((Exception) SerializationUtil
					.deserialize(data));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike onData, the cast here is to Throwable, so both Errors and Exceptions reach onFailure.
	 */
	@Override
	public void onPacket(byte[] miniMessage) {
		try {
			onFailure((Throwable) SerializationUtil.deserialize(miniMessage));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHeartbeat(final byte[] miniMessage) {
		// The array is captured by the Runnable and deserialized later on the main thread. A null
		// payload becomes a null onSuccess argument without reaching SerializationUtil.
		MainThreadPoster.post(new Runnable() {

			@Override
			public void run() {
				try {
					MessageListener.this
							.onSuccess(miniMessage == null ? null : SerializationUtil
									.deserialize(miniMessage));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onAck(final byte[] miniMessage) {
		// Unlike onHeartbeat and onCommand, there is no null check here, so a null payload goes
		// straight to deserialize; onRetry below follows the same pattern and ends in onResult.
		MainThreadPoster.post(new Runnable() {

			@Override
			public void run() {
				try {
					MessageListener.this
							.onComplete(SerializationUtil
									.deserialize(miniMessage));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onRetry(final byte[] miniMessage) {
		MainThreadPoster.post(new Runnable() {

			@Override
			public void run() {
				try {
					MessageListener.this
							.onResult(SerializationUtil
									.deserialize(miniMessage));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		});
	}

	@Override
	public void onDataPair(byte[] error, byte[] miniMessage) {
		try {
			// Both arrays are decoded on the calling thread, error first; if either fails,
			// onErrorWithData is not called at all.
			onErrorWithData((Exception) SerializationUtil
					.deserialize(error),
					SerializationUtil
							.deserialize(miniMessage));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCommand(final byte[] miniMessage) {
		MainThreadPoster.post(new Runnable() {

			@Override
			public void run() {
				try {
					MessageListener.this
							.onProgress(miniMessage == null ? null : SerializationUtil
									.deserialize(miniMessage));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Runnable form of onData: it holds a listener and a payload so the onError delivery can be
	 * posted and run later.
	 */
	static class ErrorDelivery implements Runnable {

	    final MessageListener listener;
	    final byte[] data;
    
	    ErrorDelivery(final MessageListener messageListener, final byte[] data) {
	        this.listener = messageListener;
	        this.data = data;
	    }
    
	    @Override
	    public void run() {
	        try {
	            this.listener.onError((Exception) SerializationUtil.deserialize(this.data));
	        } catch (ClassNotFoundException e) {
	            e.printStackTrace();
	        } catch (IOException e2) {
	            e2.printStackTrace();
	        }
	    }
	}

	/**
	 * Same shape as ErrorDelivery, but the payload is cast to Throwable and handed to onFailure.
	 */
	static class FailureDelivery implements Runnable {

	    final MessageListener listener;
	    final byte[] data;
    
	    FailureDelivery(final MessageListener messageListener, final byte[] data) {
	        this.listener = messageListener;
	        this.data = data;
	    }
    
	    @Override
	    public void run() {
	        try {
	            this.listener.onFailure((Throwable) SerializationUtil.deserialize(this.data));
	        } catch (ClassNotFoundException e) {
	            e.printStackTrace();
	        } catch (IOException e2) {
	            e2.printStackTrace();
	        }
	    }
	}

	/**
	 * Deserializes its payload and passes it to onSuccess, with no null check.
	 */
	static class SuccessDelivery implements Runnable {

	    final MessageListener listener;
	    final byte[] data;
    
	    SuccessDelivery(final MessageListener messageListener, final byte[] data) {
	        this.listener = messageListener;
	        this.data = data;
	    }
    
	    @Override
	    public void run() {
	        try {
	            this.listener.onSuccess(SerializationUtil.deserialize(this.data));
	        } catch (ClassNotFoundException e) {
	            e.printStackTrace();
	        } catch (IOException e2) {
	            e2.printStackTrace();
	        }
	    }
	}

	/**
	 * Runnable for onComplete; unlike onAck, it passes a null payload through as null.
	 */
	static class CompleteDelivery implements Runnable {

	    final MessageListener listener;
	    final byte[] data;
    
	    CompleteDelivery(final MessageListener messageListener, final byte[] data) {
	        this.listener = messageListener;
	        this.data = data;
	    }
    
	    @Override
	    public void run() {
	        try {
	            this.listener.onComplete(this.data == null ? null : SerializationUtil.deserialize(this.data));
	        } catch (ClassNotFoundException e) {
	            e.printStackTrace();
	        } catch (IOException e2) {
	            e2.printStackTrace();
	        }
	    }
	}
}
