/*
 * Writes a MiniMessage in the frame layout MiniMessageDecoder reads, then patches the frame length
 * into the header so the length-based decoder at the other end can split frames.
 */
package com.braletor.mn.network.socket.codec;

import com.alibaba.fastjson.JSON;
import com.braletor.mn.model.MiniMessage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * 消息编码器
 */
public final class MiniMessageEncoder extends MessageToByteEncoder {

    @Override
    protected void encode(ChannelHandlerContext ctx, Object msg,
                          ByteBuf sendBuf) throws Exception {
        encodeMessage(ctx,(MiniMessage)msg,sendBuf);
    }

    /**
     * 按协议格式写入头部、参数和消息体，最后回填偏移4处的长度
     */
    protected void encodeMessage(ChannelHandlerContext ctx, MiniMessage msg,
                                 ByteBuf sendBuf) throws Exception{

        if(null==msg||null==msg.getHeader()){
            throw new Exception("The encode message is null");
        }
        sendBuf.writeInt(msg.getHeader().getVersion());
        sendBuf.writeInt(msg.getHeader().getSequence());
        sendBuf.writeLong(msg.getHeader().getMsgId());
        // The cookie's UTF-8 bytes are written as they are, with no padding or truncation to the
        // 16 bytes the decoder reads.
        sendBuf.writeBytes(msg.getHeader().getCookie().getBytes("UTF-8"));
        sendBuf.writeByte(msg.getHeader().getType());
        sendBuf.writeByte(msg.getHeader().getStatus());
        // Params are sent as a JSON object preceded by its byte length; an empty map yields length
        // 0.
        if(msg.getHeader().getParams().size()>0){
            String tmp = JSON.toJSONString(msg.getHeader().getParams());
            byte[] tmpBytes = tmp.getBytes("UTF-8");
            sendBuf.writeInt(tmpBytes.length);
            sendBuf.writeBytes(tmpBytes);
        }else{
            sendBuf.writeInt(0);
        }
        if(msg.getBody()!=null&&msg.getBody().length>0){
            sendBuf.writeInt(msg.getBody().length);

            sendBuf.writeBytes(msg.getBody());
        }else{
            sendBuf.writeInt(0);
        }
        // The int at offset 4, first written from getSequence, is overwritten with the byte count
        // after the first 8 bytes. For example, a 16-byte cookie with no params and no body gives
        // 4+4+8+16+1+1+4+4 = 42 bytes, so 34 is stored.
        sendBuf.setInt(4,sendBuf.readableBytes()-8);
    }

}
