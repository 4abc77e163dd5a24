/*
 * Netty listener on a single write. When the write future completes, it reports the task's message
 * to the manager's success handler, or the message and its cause to the result handler. It only
 * logs cancelled or cancellable futures.
 */
package com.braletor.mn.network.socket;

import android.os.Message;
import android.util.Log;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

class MessageWriteListener implements ChannelFutureListener {

	final MessageConnectorManager.WriteTask task;

	MessageWriteListener(MessageConnectorManager.WriteTask task) {
		this.task = task;
	}

	@Override
	public void operationComplete(ChannelFuture f) {
		onWriteComplete(f);
	}

	public void onWriteComplete(ChannelFuture cf) {
		// The checks run in this order, so a failed write reaches the isDone branch only when it
		// is neither cancelled nor cancellable.
		if (cf.isSuccess()) {
			Log.i("MessageConnectorManager", "write操作成功");
			Message msg = new Message();
			msg.getData().putSerializable("message", task.message);
			task.manager.sendSuccessHandler.sendMessage(msg);
		} else if (cf.isCancelled()) {
			Log.i("MessageConnectorManager", "isCancelled");
		} else if (cf.isCancellable()) {
			Log.i("MessageConnectorManager", "isCancellable");
		} else if (cf.isDone()) {
			Message msg = new Message();
			msg.getData().putSerializable("message", task.message);
			msg.getData().putSerializable("e", cf.cause());
			task.manager.resultHandler.sendMessage(msg);
		} else {
			task.manager.clearWriteTimeout(task.message);
			Message msg = new Message();
			msg.getData().putSerializable("e", cf.cause());
			task.manager.writeErrorHandler.sendMessage(msg);
		}
	}

}
