package com.braletor.mn.platformtools;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Writes a length-value buffer: a start byte '{', then each value (int as 4 bytes big-endian,
 * string as a 2-byte length and its UTF-8 bytes, null as length 0), then an end byte '}'.
 */
public class ByteStreamWriter {

	private ByteArrayOutputStream out;

	public void begin() {
		out = new ByteArrayOutputStream();
		out.write('{');
	}

	public void writeInt(int value) {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}

	public void writeString(String value) throws UnsupportedEncodingException {
		byte[] data = value == null ? new byte[0] : value.getBytes("UTF-8");
		out.write(data.length >>> 8);
		out.write(data.length);
		out.write(data, 0, data.length);
	}

	public byte[] toByteArray() {
		out.write('}');
		return out.toByteArray();
	}
}
