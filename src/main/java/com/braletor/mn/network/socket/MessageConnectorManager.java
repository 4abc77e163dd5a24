/*
 * Holds the state shared by the socket pipeline's handlers: callbacks registered by name,
 * per-message AsyncCallBacks, and the send time and message of each tracked write, keyed by the
 * body's msgId. send stamps the user cookie into the header, records the msgId entries, then
 * writes on the current thread through WriteTask. clearWriteTimeout drops those entries again. The
 * handlers and the IdleChecker each receive this manager, and the PipelineInitializer set in the
 * constructor gives the client's pipeline access to it.
 */
package com.braletor.mn.network.socket;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.booter.CoreService;
import com.braletor.mn.model.MiniMessage;
import com.braletor.mn.network.socket.handler.WriteTimeoutListener;
import com.braletor.mn.task.socket.AsyncCallBack;
import com.braletor.mn.util.ConnectionState;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Owns the chat connection of the push service: sends messages on the channel and fans what comes
 * back out to the registered callbacks.
 */
public class MessageConnectorManager {

    final Map<String, INetworkCallback> callbacks = new ConcurrentHashMap<String, INetworkCallback>();
    /**
     * Callback per msgId; iterating this synchronized map needs a lock on the map itself, unlike
     * the concurrent maps beside it.
     */
    final Map<Long, AsyncCallBack> sessions = Collections.synchronizedMap(new HashMap<Long, AsyncCallBack>());
    /**
     * Send time in milliseconds per msgId, set by send and removed by clearWriteTimeout together
     * with pendingMessages.
     */
    final Map<Long, Long> writeTimes = new ConcurrentHashMap<Long, Long>();
    final Map<Long, MiniMessage> pendingMessages = new ConcurrentHashMap<Long, MiniMessage>();

    final Handler resultHandler = new ResultBroadcastHandler(this);
    final Handler sendSuccessHandler = new ReplyMessageHandler(this);
    final Handler writeErrorHandler = new ErrorBroadcastHandler(this);
    final Handler heartBeatCallback = new LocalMessageHandler(this);
    final WriteTimeoutListener writeTimeoutListener = new IdleChecker(this);

    final MiniClient client = new MiniClient();
    final CoreService messageDispatcher;

    public MessageConnectorManager(CoreService messageDispatcher) {
        this.messageDispatcher = messageDispatcher;
        client.setInitializer(new PipelineInitializer(this));
    }

    /**
     * The cookie of the logged-in user: 16 characters, sent in every frame header.
     */
    String getConnectorContext() {
        return MiniApplication.getCurrentUser().getCookieValue();
    }

    /** Connects unless a connection is open or under way. */
    public void connect() {
        if (client.take()) {
            client.getScheduler().execute(new ConnectTask(client));
        }
    }

    public void close() {
        if (ConnectionState.channel != null) {
            ConnectionState.channel.close();
        }
    }

    public void send(MiniMessage message) {
        message.getHeader().setCookie(getConnectorContext());
        Long msgId = getMsgId(message);
        if (msgId != null) {
            // A message whose body has no msgId is still written, but is left out of writeTimes
            // and pendingMessages.
            writeTimes.put(msgId, System.currentTimeMillis());
            pendingMessages.put(msgId, message);
        }
        // The client's scheduler thread is held by the open connection: the write runs here.
        new WriteTask(this, message).run();
    }

    public Map<String, INetworkCallback> getCallbacks() {
        return callbacks;
    }

    public Map<Long, AsyncCallBack> getSessions() {
        return sessions;
    }

    AsyncCallBack getCallback(Long msgId) {
        return sessions.get(msgId);
    }

    /**
     * True when no callback is registered, so there is no listener to fan out to.
     */
    boolean shouldDispatchDirectly() {
        return callbacks.isEmpty();
    }

    Map<String, Object> parseBody(MiniMessage message) throws UnsupportedEncodingException {
        // The body bytes are decoded as UTF-8 before fastjson parses them into a map.
        return JSON.parseObject(new String(message.getBody(), "UTF-8"));
    }

    void clearWriteTimeout(MiniMessage message) {
        Long msgId = getMsgId(message);
        if (msgId != null) {
            writeTimes.remove(msgId);
            pendingMessages.remove(msgId);
        }
    }

    /**
     * Parses the body as JSON and reads msgId as either a number or a numeric string, e.g.
     * {"msgId":42} and {"msgId":"42"} both give 42L; a missing key or a null body gives null.
     */
    private Long getMsgId(MiniMessage message) {
        if (message == null || message.getBody() == null) {
            return null;
        }
        try {
            Object msgId = parseBody(message).get("msgId");
            return msgId == null ? null : Long.valueOf(msgId.toString());
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    static class WriteTask implements Runnable {

        final MessageConnectorManager manager;
        final MiniMessage message;
    
        WriteTask(final MessageConnectorManager manager, final MiniMessage message) {
            this.manager = manager;
            this.message = message;
        }
    
        @Override
        public void run() {
            // With a channel, the write completes asynchronously and MessageWriteListener handles
            // its outcome; a null message with a channel is dropped without a report.
            if (ConnectionState.channel != null) {
                if (this.message != null) {
                    ConnectionState.channel.writeAndFlush(this.message)
                            .addListener(new MessageWriteListener(this));
                    return;
                }
            } else {
                // No channel: report the failed message and start a new connection
                final Message msg = new Message();
                // The result handler receives the message under "message" and the failure under
                // "e".
                msg.getData().putSerializable("message", this.message);
                msg.getData().putSerializable("e", new Exception(AppContext.getContext().getString(2131034574)));
                this.manager.resultHandler.sendMessage(msg);
                // The reconnect counter is set back to 0 before connecting, so this attempt starts
                // a fresh count.
                ConnectionState.reconnectCount.set(0);
                this.manager.connect();
            }
        }
    }
}
