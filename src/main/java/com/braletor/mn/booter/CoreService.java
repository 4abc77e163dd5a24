package com.braletor.mn.booter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.braletor.mn.R;
import com.braletor.mn.api.AppPreferences;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.model.Header;
import com.braletor.mn.model.MiniMessage;
import com.braletor.mn.network.socket.IMessageEventStub;
import com.braletor.mn.network.socket.INetworkCallback;
import com.braletor.mn.network.socket.MessageConnectorManager;
import com.braletor.mn.platformtools.AlarmTimer;
import com.braletor.mn.task.socket.AsyncCallBack;
import com.braletor.mn.util.ConnectionState;
import com.braletor.mn.util.SerializationUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Service of the ":push" process: keeps the chat connection, takes the app's sends through the
 * IMessageEvent binder and hands received messages to the app's callbacks or to NotifyReceiver.
 */
public class CoreService extends Service {

    public static final String EXTRA_CONNECT = "connect";

    MessageConnectorManager manager;

    private final IMessageEventStub binder = new IMessageEventStub() {

        @Override
        public void reset() {
            manager.close();
            ConnectionState.reconnectCount.set(0);
            manager.connect();
        }

        @Override
        public boolean isConnected() {
            return ConnectionState.context != null;
        }

        @Override
        public String getAddress() {
            return getString(R.string.server_host);
        }

        @Override
        public int getPort() {
            return getResources().getInteger(R.integer.server_socket_port);
        }

        @Override
        public void setTimeout(int ms) {
        }

        @Override
        public void registerListener(long reqId, AsyncCallBack session) {
            manager.getSessions().put(reqId, session);
        }

        @Override
        public AsyncCallBack getSession(long reqId) {
            return manager.getSessions().get(reqId);
        }

        @Override
        public String getServerAddress() {
            return getAddress() + ":" + getPort();
        }

        @Override
        public void removeSession(String json) {
            manager.getCallbacks().remove(json);
        }

        @Override
        public void sendRequest(String json, INetworkCallback callback) {
            manager.getCallbacks().put(json, callback);
        }

        @Override
        public void sendMessage(String json) {
            manager.send(JSON.parseObject(json, MiniMessage.class));
        }

        @Override
        public void sendPacket(String json, int bf) {
            MiniMessage message = new MiniMessage();
            Header header = new Header();
            header.setType((byte) bf);
            message.setHeader(header);
            try {
                message.setBody(json.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            manager.send(message);
        }

        @Override
        public void sendBytes(byte[] data) throws RemoteException {
            try {
                manager.send((MiniMessage) SerializationUtil.deserialize(data));
            } catch (IOException e) {
                throw new RemoteException(e.getMessage());
            } catch (ClassNotFoundException e) {
                throw new RemoteException(e.getMessage());
            }
        }

        @Override
        public int getState() {
            return ConnectionState.connectState.get();
        }

        @Override
        public String getVersion() {
            return String.valueOf(new Header().getVersion());
        }

        /**
         * The app calls this as it attaches its listener (MiniCore.setSocket): the connection stays,
         * the server closes it at logout.
         */
        @Override
        public void close() {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        manager = new MessageConnectorManager(this);
        AlarmTimer.setListener(new CoreServiceAlarmCallback(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra(EXTRA_CONNECT, false)) {
            manager.connect();
        }
        MNReceivers$AlarmReceiver.startAlarm(getApplicationContext());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (AppPreferences.getAutoLoginIM() == 1 && MiniApplication.getCurrentUser() != null) {
            manager.connect();
        }
        return binder;
    }

    /**
     * No app callback is registered: NotifyReceiver stores the message and notifies.
     */
    public void dispatch(byte[] message) {
        sendToNotifyReceiver(message, false);
    }

    /**
     * The app has stored the message already: NotifyReceiver only notifies.
     */
    public void notifyNewMessage(byte[] message) {
        sendToNotifyReceiver(message, true);
    }

    private void sendToNotifyReceiver(byte[] message, boolean unwriteDB) {
        Intent intent = new Intent(this, NotifyReceiver.class);
        intent.putExtra("notify_mini_uin", MiniApplication.getCurrentUser().getUserId());
        intent.putExtra("notify_mini_message", message);
        if (unwriteDB) {
            intent.putExtra("notify_mini_message_unwriteDB", true);
        }
        sendBroadcast(intent);
    }
}
