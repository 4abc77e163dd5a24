package com.braletor.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stands in for the chat server's wire format (part of the app's server): one frame as the app's
 * MiniMessageEncoder writes it and MiniMessageDecoder reads it, big-endian:
 * int version | int length of what follows | long msgId | 16-byte cookie | byte type | byte status |
 * int paramsLength + JSON params | int bodyLength + body.
 */
class SocketFrame {

    static final int MAX_LENGTH = 1024 * 1024;

    int version;
    long msgId;
    byte[] cookie = new byte[16];
    byte type;
    byte status;
    JSONObject params;
    byte[] body;

    static SocketFrame read(DataInputStream in) throws IOException {
        SocketFrame frame = new SocketFrame();
        frame.version = in.readInt();
        int length = in.readInt();
        if (length < 34 || length > MAX_LENGTH) {
            throw new IOException("bad frame length " + length);
        }
        byte[] rest = new byte[length];
        in.readFully(rest);
        DataInputStream r = new DataInputStream(new java.io.ByteArrayInputStream(rest));
        frame.msgId = r.readLong();
        r.readFully(frame.cookie);
        frame.type = r.readByte();
        frame.status = r.readByte();
        int paramsLength = r.readInt();
        if (paramsLength > r.available()) {
            throw new IOException("bad params length " + paramsLength);
        }
        if (paramsLength > 0) {
            byte[] params = new byte[paramsLength];
            r.readFully(params);
            frame.params = JSON.parseObject(new String(params, StandardCharsets.UTF_8));
        }
        if (r.available() > 4) {
            int bodyLength = r.readInt();
            if (bodyLength < 0 || bodyLength > r.available()) {
                throw new IOException("bad body length " + bodyLength);
            }
            frame.body = new byte[bodyLength];
            r.readFully(frame.body);
        }
        return frame;
    }

    void write(DataOutputStream out) throws IOException {
        byte[] paramBytes = params == null || params.isEmpty() ? new byte[0]
                : params.toJSONString().getBytes(StandardCharsets.UTF_8);
        byte[] bodyBytes = body == null ? new byte[0] : body;
        out.writeInt(version);
        out.writeInt(8 + 16 + 1 + 1 + 4 + paramBytes.length + 4 + bodyBytes.length);
        out.writeLong(msgId);
        out.write(Arrays.copyOf(cookie, 16));
        out.writeByte(type);
        out.writeByte(status);
        out.writeInt(paramBytes.length);
        out.write(paramBytes);
        out.writeInt(bodyBytes.length);
        out.write(bodyBytes);
        out.flush();
    }

    String cookieText() {
        return new String(cookie, StandardCharsets.UTF_8).trim();
    }

    JSONObject bodyJson() {
        return body == null || body.length == 0 ? null : JSON.parseObject(new String(body, StandardCharsets.UTF_8));
    }

    static SocketFrame reply(byte type, byte[] cookie, byte[] body) {
        SocketFrame frame = new SocketFrame();
        frame.type = type;
        frame.cookie = cookie;
        frame.body = body;
        return frame;
    }
}
