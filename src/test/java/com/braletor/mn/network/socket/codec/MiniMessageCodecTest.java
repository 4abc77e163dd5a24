/*
 * Round-trips one MiniMessage through the encoder and decoder on Netty embedded channels. It
 * checks the frame length field, then every header field, the params map and the body bytes after
 * decoding.
 */
package com.braletor.mn.network.socket.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.braletor.mn.model.Header;
import com.braletor.mn.model.MiniMessage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MiniMessageCodecTest {

    @Test
    public void frameWithParamsAndBodyRoundTrips() throws Exception {
        MiniMessage message = new MiniMessage();
        Header header = new Header();
        header.setMsgId(42L);
        header.setCookie("0123456789abcdef");
        header.setType((byte) 17);
        header.setStatus((byte) 2);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("imei", "356938035643809");
        header.setParams(params);
        message.setHeader(header);
        // The body holds non-ASCII UTF-8 text, so the byte comparison at the end also covers
        // multi-byte characters.
        message.setBody("{\"msgId\":7,\"msgInfo\":\"你好\"}".getBytes("UTF-8"));

        EmbeddedChannel out = new EmbeddedChannel(new MiniMessageEncoder());
        out.writeOutbound(message);
        ByteBuf frame = (ByteBuf) out.readOutbound();
        // The int at offset 4 holds the number of bytes after the first 8. For example, a 100-byte
        // frame carries 92 there.
        assertEquals(frame.readableBytes() - 8, frame.getInt(4));

        // The last two arguments, 4 and 4, match the layout asserted above: a four-byte length
        // field at offset 4.
        EmbeddedChannel in = new EmbeddedChannel(new MiniMessageDecoder(1024 * 1024, 4, 4));
        in.writeInbound(frame);
        MiniMessage decoded = (MiniMessage) in.readInbound();
        assertEquals(42L, decoded.getHeader().getMsgId());
        assertEquals("0123456789abcdef", decoded.getHeader().getCookie());
        assertEquals(17, decoded.getHeader().getType());
        assertEquals(2, decoded.getHeader().getStatus());
        assertEquals("356938035643809", decoded.getHeader().getParams().get("imei"));
        // The body is compared as raw bytes, not as a string.
        assertArrayEquals(message.getBody(), decoded.getBody());
    }
}
