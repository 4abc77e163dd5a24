/*
 * Wraps a request in a protocol message and writes it to the socket from MiniCore. Call setPayload
 * before send, because send reads type, cmd, headers and body. send builds a Header with the
 * current user's id, or an empty string when there is no user. It registers the listener under the
 * body's msgId so a reply can reach it, encodes the body as UTF-8 JSON, and writes the serialized
 * message. Encoding and I/O errors are printed, not rethrown.
 */
package com.braletor.mn.task;

import com.alibaba.fastjson.JSON;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.model.Header;
import com.braletor.mn.model.MiniMessage;
import com.braletor.mn.task.socket.AsyncCallBack;
import com.braletor.mn.util.SerializationUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 将请求封装成mini协议包
 */
public abstract class PacketBuilder {
	private byte type;
	private int cmd;
	private Map<String, Object> headers = null;

	private Map<String, Object> body = null;
	private AsyncCallBack listener;

	/**
	 * @param listener 设置监听器，用于接受服务器端返回的数据
	 */
	public PacketBuilder(AsyncCallBack listener) {
		this.listener = listener;
	}

	protected void registerMessage(Long msgId) {
		MiniCore.getSocket().registerListener(msgId, listener);
	}

    public void setPayload(byte type, int cmd, Map<String, Object> headers, Map<String, Object> body) {
        this.type = type;
        this.cmd = cmd;
        this.headers = headers;
        this.body = body;
	}

	public void send(){
		MiniMessage message = new MiniMessage();
		Header header = new Header();
		header.setUserId(MiniApplication.getCurrentUser() != null ? String.valueOf(MiniApplication.getCurrentUser().getUserId()) : "");
		header.setType(type);
		// Narrowed to a byte, so a cmd outside -128..127 wraps: 300 is sent as 44.
		header.setCmd((byte) cmd);
		// With null headers, the Header keeps its own defaults.
		if(headers != null) {
			header.setHeaders(headers);
		}
		message.setHeader(header);
		if(body == null) {
			message.setBody((byte[])null);
		} else {
			// The body must hold msgId as a Long, or the cast fails. Registering before the write
			// puts the listener in place before any reply can arrive.
			registerMessage((Long)body.get("msgId"));

			try {
				message.setBody(JSON.toJSONString(body).getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// After an encoding error the body stays unset, and the message is still written
				// below.
				e.printStackTrace();
			}
		}
		writeMessage(message);
	}


	private void writeMessage(MiniMessage message){
		try {
			MiniCore.getSocket().sendBytes(SerializationUtil.serialize(message));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the full int as set; only the value sent on the wire is narrowed.
	 */
	public int getCmd(){
		return this.cmd;
	}
}
