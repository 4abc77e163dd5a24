package com.braletor.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.braletor.mn.model.Account;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

/**
 * A friend's phone, apart from the app under test: a test account logged in on the chat socket in
 * the server's own frames, which sends to another user as the app's senders do.
 */
public class FriendPhone implements AutoCloseable {

    private final Account account;
    private final Socket socket;
    private final DataOutputStream out;
    private long msgId = System.currentTimeMillis();

    public FriendPhone(ServerStore store, int port) throws IOException {
        account = SocketTestAccounts.create(store, "friend");
        socket = new Socket("127.0.0.1", port);
        out = new DataOutputStream(socket.getOutputStream());
        SocketFrame login = frame((byte) 3, null);
        login.params = new JSONObject();
        login.params.put("imei", "friend-phone");
        login.write(out);
        SocketFrame answer = SocketFrame.read(new DataInputStream(new BufferedInputStream(socket.getInputStream())));
        assertEquals(1, answer.body[0]);
    }

    /** Sends a message of the given CLIENT_REQ type (17 text, 25 voice, 29 location, 33 emoji) and msgType. */
    public void send(int receiverId, int type, int msgType, String msgInfo) throws IOException {
        JSONObject body = new JSONObject();
        body.put("msgId", ++msgId);
        body.put("receiverId", receiverId);
        body.put("msgType", msgType);
        body.put("msgInfo", msgInfo);
        frame((byte) type, body.toJSONString().getBytes(StandardCharsets.UTF_8)).write(out);
    }

    private SocketFrame frame(byte type, byte[] body) {
        return SocketFrame.reply(type, account.getCookieValue().getBytes(StandardCharsets.UTF_8), body);
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
