package com.braletor.mn.network.socket;

import java.io.IOException;

import com.braletor.mn.util.SerializationUtil;

class MessageListener$4 implements Runnable {

    final MessageListener listener;
    final byte[] data;
    
    MessageListener$4(final MessageListener messageListener, final byte[] data) {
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
