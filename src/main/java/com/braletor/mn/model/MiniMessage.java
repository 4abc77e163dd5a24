/*
 * Carries a message header together with a raw byte body; Java serialization of a message also
 * serializes its header object, so the header must be serializable too.
 */
package com.braletor.mn.model;

import java.io.Serializable;

public final class MiniMessage implements Serializable {

	private static final long serialVersionUID = 6782133000087931744L;
	
	private Header header;
	
	private byte[] body;

	/**
	 * 获取信息头
	 */
	public final Header getHeader() {
		return header;
	}

	/**
	 * 设置信息头
	 */
	public final void setHeader(Header header) {
		this.header = header;
	}
	
	/**
	 * 设置消息内容
	 */
	public final void setBody(byte[] body) {
		this.body = body;
	}

	/**
	 * 获取消息内容
	 */
	public final byte[] getBody() {
		// Returns the stored array itself, so writes by the caller change this message's body.
		return body;
	}

	@Override
	public String toString() {
		return "NettyMessage [header=" + header + "]";
	}


}
