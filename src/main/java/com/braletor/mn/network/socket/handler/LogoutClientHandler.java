/*
 * Tears down the connection when the server confirms logout: it cancels the shared heartbeat,
 * closes and clears the stored login context, then closes the current one. Other messages pass
 * through.
 */
package com.braletor.mn.network.socket.handler;

import com.braletor.mn.constant.MessageType;
import com.braletor.mn.model.MiniMessage;
import com.braletor.mn.util.ConnectionState;

import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;

/**
 * 处理客户端发出和接收服务端退出请求的消息封装
 *
 */
public class LogoutClientHandler extends ChannelHandlerAdapter {

    // 获取退出登录的消息处理
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {

        MiniMessage message = (MiniMessage)msg;

        if(null != message.getHeader()
                && MessageType.LOGOUT_SERVER_RESP.getValue() == message.getHeader().getType()){

            if(null!=ConnectionState.heartBeatFuture){
            	ConnectionState.heartBeatFuture.cancel(true);
                ConnectionState.heartBeatFuture = null;
            }

            if (null != ConnectionState.context) {
                ConnectionState.context.close();

                ConnectionState.context = null;
            }
            // The current context is closed even when it differs from the stored one or none was
            // stored.
            ctx.close();

        }else {
            ctx.fireChannelRead(msg);
        }

    }

    // 消息的异常捕获
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // Any exception closes the channel and is still forwarded.
        ctx.close();
        ctx.fireExceptionCaught(cause);
    }

}
