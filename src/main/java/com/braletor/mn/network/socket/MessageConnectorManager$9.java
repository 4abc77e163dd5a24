package com.braletor.mn.network.socket;

import android.os.Message;

import com.braletor.mn.app.AppContext;
import com.braletor.mn.model.MiniMessage;
import com.braletor.mn.util.ConnectionState;

class MessageConnectorManager$9 implements Runnable {

    final MessageConnectorManager manager;
    final MiniMessage message;
    
    MessageConnectorManager$9(final MessageConnectorManager manager, final MiniMessage message) {
        this.manager = manager;
        this.message = message;
    }
    
    @Override
    public void run() {
        if (ConnectionState.channel != null) {
            if (this.message != null) {
                ConnectionState.channel.writeAndFlush(this.message)
                        .addListener(new MessageWriteListener(this));
                return;
            }
        } else {
            // No channel: report the failed message and start a new connection
            final Message msg = new Message();
            msg.getData().putSerializable("message", this.message);
            msg.getData().putSerializable("e", new Exception(AppContext.getContext().getString(2131034574)));
            this.manager.resultHandler.sendMessage(msg);
            ConnectionState.reconnectCount.set(0);
            this.manager.connect();
        }
    }
}
