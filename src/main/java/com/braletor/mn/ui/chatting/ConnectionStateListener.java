/*
 * On a voice connection state change, calls onCommand(null) on each network callback registered in
 * MiniCore. When connected, it also scrolls the chat to the bottom once per callback.
 */
package com.braletor.mn.ui.chatting;

import android.os.RemoteException;

import com.braletor.mn.app.MiniCore;
import com.braletor.mn.modelvoice.VoiceStateCallback;
import com.braletor.mn.network.socket.INetworkCallback;

import java.util.Map;

class ConnectionStateListener implements VoiceStateCallback {

    final ChattingUI chattingUi;

    ConnectionStateListener(ChattingUI chattingUI) {
        super();
        chattingUi = chattingUI;
    }

    @Override
    public void onStateChanged(boolean isConnected) {
        for (Map.Entry<String, INetworkCallback> entry : MiniCore
                .getCallbacks().entrySet()) {
            try {
                INetworkCallback callback = entry.getValue();
                callback.onCommand(null);
                if (isConnected) {
                    chattingUi.scrollToBottom(true);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
