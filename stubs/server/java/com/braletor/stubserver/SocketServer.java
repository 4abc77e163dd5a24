package com.braletor.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the app's chat server (the TCP part of the app's server), on 127.0.0.1. Logs a
 * client in by the cookie the HTTP login gave it (frame type 3, answered by 4 with one status byte:
 * 1 ok, 3 no such user, 6 logged in elsewhere, 7 empty cookie or imei; anything but 1 closes),
 * answers heartbeats (5 -> 6) and logout (11 -> 12, then closes). A feature's CLIENT_REQ is acked
 * to the sender as SERVER_RESP {"msgId": the sender's id, "code"} and pushed to the receiver as
 * SERVER_REQ, which stays pending until the receiver's CLIENT_RESP; a message for a receiver that
 * is not connected, or still pending when its connection closes, is kept in the store for
 * im/findOfflineMsgList.
 */
public class SocketServer {

    /** CLIENT_REQ codes of image, text, video, voice, location, emoji, music and file. */
    static final byte[] CLIENT_REQ_TYPES = {7, 17, 21, 25, 29, 33, 37, 41};

    final ServerStore store;
    private final int port;
    private ServerSocket serverSocket;
    final Map<Integer, SocketConnection> online = new ConcurrentHashMap<>();
    private final List<SocketConnection> connections = new ArrayList<>();

    public SocketServer(ServerStore store, int port) {
        this.store = store;
        this.port = port;
    }

    public SocketServer start() throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress("127.0.0.1", port));
        Thread accept = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    SocketConnection connection = new SocketConnection(this, socket);
                    synchronized (connections) {
                        connections.add(connection);
                    }
                    connection.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "socket-server-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            // already closed
        }
        closeConnections();
    }

    /** Closes every open connection; the server goes on taking new ones. */
    public void closeConnections() {
        synchronized (connections) {
            for (SocketConnection connection : connections) {
                connection.close();
            }
            connections.clear();
        }
    }

    /** Status byte of a login by cookie and imei; on 1 the connection is the user's. */
    synchronized byte login(SocketConnection connection, String cookie, String imei) {
        if (cookie.isEmpty() || imei == null || imei.isEmpty()) {
            return 7;
        }
        Integer userId = store.userIdForCookie(cookie);
        if (userId == null || store.user(userId) == null) {
            return 3;
        }
        SocketConnection other = online.get(userId);
        if (other != null && other != connection && other.isOpen()) {
            return 6;
        }
        connection.userId = userId;
        online.put(userId, connection);
        return 1;
    }

    void onFrame(SocketConnection connection, SocketFrame frame) throws IOException {
        byte type = frame.type;
        if (type == 3) {
            String imei = frame.params == null ? null : frame.params.getString("imei");
            byte status = login(connection, frame.cookieText(), imei);
            connection.send(SocketFrame.reply((byte) 4, frame.cookie, new byte[]{status}));
            if (status != 1) {
                connection.close();
            }
        } else if (type == 5) {
            connection.send(SocketFrame.reply((byte) 6, frame.cookie, null));
        } else if (type == 11) {
            connection.send(SocketFrame.reply((byte) 12, frame.cookie, null));
            connection.close();
        } else if (isClientRequest(type)) {
            if (connection.userId == null) {
                connection.close();
                return;
            }
            forward(connection, frame);
        } else if (isClientRequest((byte) (type - 3))) {
            JSONObject ack = frame.bodyJson();
            if (ack != null && ack.get("msgId") != null) {
                connection.pending.remove(ack.getLong("msgId"));
            }
        }
    }

    static boolean isClientRequest(byte type) {
        for (byte t : CLIENT_REQ_TYPES) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    private void forward(SocketConnection sender, SocketFrame frame) throws IOException {
        JSONObject request = frame.bodyJson();
        if (request == null || request.get("msgId") == null) {
            return;
        }
        JSONObject ack = new JSONObject(true);
        ack.put("msgId", request.getLong("msgId"));
        Integer receiverId = request.getInteger("receiverId");
        JSONObject senderInfo = store.user(sender.userId);
        if (receiverId == null || store.user(receiverId) == null) {
            ack.put("code", 3);
            sender.send(SocketFrame.reply((byte) (frame.type + 1), frame.cookie, bytes(ack)));
            return;
        }
        SocketPush push = new SocketPush();
        push.senderId = sender.userId;
        push.receiverId = receiverId;
        push.msgType = request.getIntValue("msgType");
        push.msgInfo = request.getString("msgInfo");
        push.photoList = request.getJSONArray("photoList");
        push.voiceList = request.getJSONArray("voiceList");
        SocketConnection receiver = online.get(receiverId);
        if (receiver != null && receiver.isOpen()) {
            push.msgId = store.newId();
            JSONObject body = new JSONObject(true);
            body.put("msgId", push.msgId);
            body.put("senderId", push.senderId);
            body.put("receiverId", receiverId);
            body.put("senderUserName", senderInfo.getString("userName"));
            body.put("senderNickname", senderInfo.getString("nickname"));
            body.put("senderAvatar", senderInfo.getString("avatar"));
            body.put("senderTime", System.currentTimeMillis());
            body.put("msgType", push.msgType);
            body.put("msgInfo", push.msgInfo);
            if (push.photoList != null) {
                body.put("photoList", push.photoList);
            }
            if (push.voiceList != null) {
                body.put("voiceList", push.voiceList);
            }
            receiver.pending.put(push.msgId, push);
            receiver.send(SocketFrame.reply((byte) (frame.type + 2), receiver.cookie, bytes(body)));
        } else {
            keepOffline(push);
        }
        ack.put("code", 1);
        sender.send(SocketFrame.reply((byte) (frame.type + 1), frame.cookie, bytes(ack)));
    }

    void keepOffline(SocketPush push) {
        store.addOfflineMessage(push.senderId, push.receiverId, push.msgType, push.msgInfo,
                push.photoList, push.voiceList);
    }

    void onClosed(SocketConnection connection) {
        if (connection.userId != null) {
            online.remove(connection.userId, connection);
        }
        for (SocketPush push : connection.pending.values()) {
            keepOffline(push);
        }
        connection.pending.clear();
    }

    private static byte[] bytes(JSONObject json) {
        return json.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    /** A pushed message not yet acked by its receiver. */
    static class SocketPush {
        long msgId;
        int senderId;
        int receiverId;
        int msgType;
        String msgInfo;
        JSONArray photoList;
        JSONArray voiceList;
    }
}
