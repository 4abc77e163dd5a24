/*
 * Logs in as soon as the channel becomes active, then checks the server's one-byte verdict. On
 * success the context is stored in ConnectionState, the timeout counter is cleared and the
 * response goes on down the pipeline. On a malformed or failed verdict the heartbeat is cancelled
 * and both the stored and the current contexts are closed. Other messages pass through untouched.
 */
package com.braletor.mn.network.socket.handler;

import com.braletor.mn.constant.MessageType;
import com.braletor.mn.model.Header;
import com.braletor.mn.model.MiniMessage;
import com.braletor.mn.util.TimeUtil;
import com.braletor.mn.util.ConnectionState;
import com.braletor.mn.util.DeviceInfo;

import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;

import java.util.HashMap;
import java.util.Map;

public class LoginClientHandler extends ChannelHandlerAdapter {

    private String cookie;

    public LoginClientHandler(String cookie){
        this.cookie = cookie;
    }



    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        // Each activation sends one login request and increments the shared login counter, so
        // reconnects keep adding to it.
        ctx.writeAndFlush(buildLoginRequest(cookie));
        // 记录登录请求的发出次数
        ConnectionState.loginCount.incrementAndGet();
    }



    // 获取登录的验证响应
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {

        MiniMessage message = (MiniMessage)msg;

        if(null != message.getHeader()
                && MessageType.LOGIN_SERVER_RESP.getValue() == message.getHeader().getType()){
            byte[] respByte = message.getBody();
            // A valid verdict is exactly one byte; a null or longer body is rejected, while an
            // empty array reaches respByte[0] and throws ArrayIndexOutOfBoundsException.
            if(null==respByte||respByte.length>1){
                System.out.println("imLoginClientHandler receive login_server_resp is valid, please check the message!");
                if(null!=ConnectionState.heartBeatFuture){
                	ConnectionState.heartBeatFuture.cancel(true);
                    ConnectionState.heartBeatFuture = null;
                }
                if (null != ConnectionState.context) {
                    ConnectionState.context.close();

                    ConnectionState.context = null;
                }
                ctx.close();

            }else{
                // 判断登录认证是否成功
                if(1==respByte[0]){
                    System.out.println("imLoginClientHandler login is ok, at time:"+ TimeUtil.now());

                    // The stored context is what the timeout and logout handlers later close.
                    ConnectionState.context = ctx;

                    ConnectionState.errorCount.set(0);

                    // 发送继续处理
                    ctx.fireChannelRead(msg);

                }else {
                    if(null!=ConnectionState.heartBeatFuture){
                    	ConnectionState.heartBeatFuture.cancel(true);
                        ConnectionState.heartBeatFuture = null;
                    }
                    if (null != ConnectionState.context) {
                        ConnectionState.context.close();

                        ConnectionState.context = null;
                    }
                    ctx.close();
                }
            }
        }else {
            ctx.fireChannelRead(msg);
        }

    }

    // 消息的异常捕获
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        ctx.close();// 登录连接异常，关闭本连接

        ctx.fireExceptionCaught(cause);
    }

    // 处理登录请求
    private MiniMessage buildLoginRequest(String cookie){

        MiniMessage message = new MiniMessage();
        Header header = new Header();
        header.setCookie(cookie);
        header.setType(MessageType.LOGIN_CLIENT_REQ.getValue());

        Map<String,Object> parmas = new HashMap<String,Object>();
        // The params map always has this one entry, so the encoder writes a params block for the
        // login request.
        parmas.put("imei", DeviceInfo.getDeviceId());
        header.setParams(parmas);
        message.setHeader(header);

        return message;
    }
}
