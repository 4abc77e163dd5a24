/*
 * Starts a five-second heartbeat when a login response passes through, and swallows heartbeat
 * replies after resetting the shared error counter. Every other message, including the login
 * response, is passed down the pipeline and also posted to a UI Handler as a Serializable under
 * the key "message".
 */
package com.braletor.mn.network.socket.handler;

import android.os.Handler;

import com.braletor.mn.constant.MessageType;
import com.braletor.mn.model.Header;
import com.braletor.mn.model.MiniMessage;
import com.braletor.mn.util.ConnectionState;

import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;

import java.util.concurrent.TimeUnit;

/**
 * 处理客户端发出和接收服务端请求的消息封装
 *
 */
public class HeartBeatClientHandler extends ChannelHandlerAdapter {

    private String cookie;
    private Handler uiHandler;


    public HeartBeatClientHandler(String cookie,Handler handler){
        this.cookie = cookie;

       this.uiHandler = handler;
    }

    // 定时任务
    class HeartBeatTask implements Runnable {

        private final ChannelHandlerContext context;

        private final String cookie;

        public HeartBeatTask(ChannelHandlerContext context, String cookie){
            this.cookie = cookie;
            this.context = context;
        }

        @Override
        public void run() {

            // The task is scheduled on ctx.executor(), so this write happens on the channel's own
            // event loop.
            MiniMessage heatbeatMessage = buildHeartBeat(cookie);

            context.writeAndFlush(heatbeatMessage);
        }

        // 处理心跳
        private MiniMessage buildHeartBeat(String cookie){

            // Only cookie and type are set; version, sequence, msgId, status and params keep
            // whatever defaults Header gives them.
            MiniMessage message = new MiniMessage();
            Header header = new Header();
            header.setCookie(cookie);
            header.setType(MessageType.HEARTBEAT_CLIENT_REQ.getValue());
            message.setHeader(header);
            return message;
        }

    }

    // 获取心跳  并启动心跳包的发送
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {

        MiniMessage message = (MiniMessage)msg;

        // The login response starts the heartbeat with no initial delay, and the returned future
        // is kept in ConnectionState so the timeout, login and logout handlers can cancel it.
        if(null != message.getHeader()
                && MessageType.LOGIN_SERVER_RESP.getValue() == message.getHeader().getType()){
            // 登录成功后每5秒发送一次心跳
            ConnectionState.heartBeatFuture = ctx.executor().scheduleAtFixedRate(new HeartBeatTask(ctx,cookie),
                    0, 5, TimeUnit.SECONDS);
            // Unlike heartbeat replies, the login response continues down the pipeline and is also
            // posted to the UI handler.
            ctx.fireChannelRead(msg);

            try{

                // 发送msg到消息处理
                android.os.Message p = new android.os.Message();
                // Posting requires MiniMessage to be Serializable; any failure here is printed and
                // does not stop the channel read.
                p.getData().putSerializable("message",message);
                uiHandler.sendMessage(p);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(null != message.getHeader()
                && MessageType.HEARTBEAT_SERVER_RESP.getValue() == message.getHeader().getType()){

            // A heartbeat reply shows the link is alive, so the read-timeout counter restarts; the
            // reply is neither forwarded nor posted.
            ConnectionState.errorCount.set(0);

        } else {
            ctx.fireChannelRead(msg);
            try{

                // 发送msg到消息处理
                android.os.Message p = new android.os.Message();
                p.getData().putSerializable("message",message);
                uiHandler.sendMessage(p);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        ctx.fireExceptionCaught(cause);
    }
}
