package com.braletor.mn.network.socket;

import java.io.IOException;

import com.braletor.mn.util.ObjectSerializer;

class MessageListener$3 implements Runnable {

    final MessageListener listener;
    final byte[] data;
    
    MessageListener$3(final MessageListener messageListener, final byte[] data) {
        this.listener = messageListener;
        this.data = data;
    }
    
    @Override
    public void run() {
        try {
            this.listener.onHeartbeat(ObjectSerializer.deserialize(this.data));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }
}
