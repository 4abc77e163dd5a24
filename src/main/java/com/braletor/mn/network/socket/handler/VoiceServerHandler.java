/*
 * Netty inbound handler for MiniMessage frames that acts on two message types. For
 * VOICE_SERVER_RESP it decodes the body as UTF-8 and logs it. For VOICE_SERVER_REQ it parses the
 * body as JSON and reads msgId and senderId. It then writes back an acknowledgement built by
 * buildMessage, typed VOICE_CLIENT_RESP and sent from the address given to the constructor. Frames
 * without a header, or with any other type, go on unchanged to the next handler.
 */
package com.braletor.mn.network.socket.handler;

import com.alibaba.fastjson.JSON;
import com.braletor.mn.constant.MessageType;
import com.braletor.mn.model.Header;
import com.braletor.mn.model.MiniMessage;
import com.braletor.mn.util.TimeUtil;

import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class VoiceServerHandler extends ChannelHandlerAdapter {


	private String address;

	public VoiceServerHandler(String address) {
		this.address = address;
	}


	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) throws UnsupportedEncodingException {
		// The cast requires an earlier pipeline stage to have decoded frames into MiniMessage;
		// anything else throws ClassCastException.
		MiniMessage req  = (MiniMessage)msg;
		MiniMessage resp  = new MiniMessage();
		if(req.getHeader() != null && req.getHeader().getType() == MessageType.VOICE_SERVER_RESP.getValue()) {
			byte[] buf = req.getBody();
			String body = new String(buf, "UTF-8");
			System.out.println("receive VOICE_SERVER_RESP msg:" + body + ", at time:" + TimeUtil.now());
		} else if(req.getHeader() != null && req.getHeader().getType() == MessageType.VOICE_SERVER_REQ.getValue()) {
			byte[] buf = req.getBody();
			String body = new String(buf, "UTF-8");
			Map messageInfo = JSON.parseObject(body);
			System.out.println("receive VOICE_SERVER_REQ msg:" + messageInfo + ", at time:" + TimeUtil.now());
			// Both values are parsed from their string form, so 12 and "12" both become 12L. A
			// missing key throws NullPointerException, and non-numeric text throws
			// NumberFormatException.
			Long msgId = Long.valueOf((messageInfo.get("msgId").toString()));
			Long senderId = Long.valueOf(messageInfo.get("senderId").toString());
			Map ackInfo = new HashMap();
			// The acknowledgement echoes msgId and senderId so the requester can match it to its
			// request.
			ackInfo.put("msgId", msgId);
			ackInfo.put("senderId", senderId);
			ackInfo.put("code", 7);
			resp = buildMessage(JSON.toJSONString(ackInfo), this.address);
			ctx.writeAndFlush(resp);
		} else{
			ctx.fireChannelRead(msg);
		}
	}

	/**
	 * Replies are typed VOICE_CLIENT_RESP, with this handler's address as sender and cookie.
	 */
	private MiniMessage buildMessage(String content, String sender) {
		MiniMessage im = new MiniMessage();
		Header header=new Header();
		header.setSender(sender);//消息发送者
		header.setCookie(sender);
		header.setType(MessageType.VOICE_CLIENT_RESP.getValue());
		im.setHeader(header);
		byte[] body = null;
		try {
			body = content.getBytes("UTF-8");
		} catch(UnsupportedEncodingException e) {
			System.out.println("json.getBytes return exception, errorMsg:" + e.getMessage());
		}
		im.setBody(body);
		return im;
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
		System.out.println("imVoiceClientHandler return exception, msgInfo:" + cause.getMessage());
		// Forwarding the exception lets later handlers in the pipeline see it as well.
		ctx.fireExceptionCaught(cause);
	}
}
