/*
 * Turns length-delimited frames into MiniMessage objects. The Netty base class cuts one complete
 * frame out of the stream, then decode reads a fixed header, an optional JSON params map and an
 * optional body from it, in the layout MiniMessageEncoder writes.
 */
package com.braletor.mn.network.socket.codec;

import com.alibaba.fastjson.JSON;
import com.braletor.mn.model.Header;
import com.braletor.mn.model.MiniMessage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.CorruptedFrameException;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.util.Map;

/**
 * 消息解码器
 * 处理TCP粘包问题
 * 从缓冲区读取长度域解码
 *
 */
public class MiniMessageDecoder extends LengthFieldBasedFrameDecoder {

    public MiniMessageDecoder(int maxFrameLength, int lengthFieldOffset,
                              int lengthFieldLength) {
        super(maxFrameLength, lengthFieldOffset, lengthFieldLength);
    }


    // 消息解码
    @Override
    protected Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {

        ByteBuf frame = null;
        MiniMessage message = null;
        Header header = null;

        // Null means the buffer does not yet hold a whole frame, and Netty calls again once more
        // bytes arrive.
        frame = (ByteBuf)super.decode(ctx, in);
        if(null==frame){
            return null;
        }

        try {
        message = new MiniMessage();
        header = new Header();

        // 读取头部信息
        header.setVersion(frame.readInt());
        header.setSequence(frame.readInt());
        header.setMsgId(frame.readLong());

        // The cookie is always read as exactly 16 bytes, so any other cookie length shifts every
        // later field.
        byte[] bytes = new byte[16];
        frame.readBytes(bytes);
        header.setCookie(new String(bytes, "UTF-8"));
        header.setType(frame.readByte());
        header.setStatus(frame.readByte());

        int size = frame.readInt();
        // A negative size passes this check and is then skipped by the size > 0 test, leaving
        // params unset.
        if(size > frame.readableBytes()){
            throw new CorruptedFrameException("params length " + size + " exceeds readable bytes " + frame.readableBytes());
        }

        if(size > 0){
            byte[] tmp = new byte[size];
            frame.readBytes(tmp);
            String temp = new String(tmp,"UTF-8");
            Map<String, Object> attachment = (Map<String, Object>)JSON.parseObject(temp);
            header.setParams(attachment);
        }
        // 读取消息体
        if(frame.readableBytes()>4){
            int msgSize = frame.readInt();
            if(msgSize < 0 || msgSize > frame.readableBytes()){
                throw new CorruptedFrameException("body length " + msgSize + " is invalid, readable bytes " + frame.readableBytes());
            }
            byte[] msgBytes = new byte[msgSize];
            frame.readBytes(msgBytes);
            message.setBody(msgBytes);

        }

        message.setHeader(header);
        return message;
        } finally {
            // The frame returned by super.decode belongs to this method, so it is released on
            // every path, including thrown exceptions.
            frame.release();
        }
    }

}
