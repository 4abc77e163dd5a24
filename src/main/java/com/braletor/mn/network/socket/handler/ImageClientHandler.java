/*
 * Handles image traffic in the pipeline. Server responses to the client's image sends are consumed
 * here, image messages pushed by the server are acknowledged with a JSON reply, and everything
 * else is passed on.
 */
package com.braletor.mn.network.socket.handler;

import com.alibaba.fastjson.JSON;
import com.braletor.mn.constant.MessageType;
import com.braletor.mn.model.Header;
import com.braletor.mn.model.MiniMessage;

import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 *imageMessage 消息处理器
 *
 */
public class ImageClientHandler extends ChannelHandlerAdapter {

    private String cookie;

    public ImageClientHandler(String cookie){
        this.cookie = cookie;
    }


    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws UnsupportedEncodingException {

        // 服务端响应不再传递，服务端推送的图片消息回复确认，其他消息继续传递

        MiniMessage message = (MiniMessage)msg;
        MiniMessage respMessage = new MiniMessage();

        // An image response ends here and reaches no later handler.
        if(null != message.getHeader()
                && MessageType.IMAGE_SERVER_RESP.getValue() == message.getHeader().getType()){

        }else if(null != message.getHeader()
                && MessageType.IMAGE_SERVER_REQ.getValue() == message.getHeader().getType()){
            // The body must be JSON with msgId and senderId; a missing key makes toString throw
            // NullPointerException, and a null body throws in the String constructor.
            byte[] body = message.getBody();
            String json = new String(body,"UTF-8");
            Map<String,Object> result = (Map<String,Object>)JSON.parseObject(json);
            Long msgId = Long.valueOf(result.get("msgId").toString());
            Long senderId = Long.valueOf(result.get("senderId").toString());
            Map<String,Object> responseMap = new HashMap<>();
            responseMap.put("msgId",msgId);
            responseMap.put("senderId",senderId);
            // The reply echoes both ids and always carries code 7.
            responseMap.put("code",7);
            json = JSON.toJSONString(responseMap);
            ctx.writeAndFlush(buildResponse(json,cookie));
        }else {
            ctx.fireChannelRead(msg);
        }

    }

    /**
     * If UTF-8 encoding fails the body stays null, which the encoder sends as a zero-length body.
     */
    private MiniMessage buildResponse(String body,String cookie){

        MiniMessage message = new MiniMessage();
        Header header = new Header();
        header.setCookie(cookie);
        header.setType(MessageType.IMAGE_CLIENT_RESP.getValue());
        message.setHeader(header);

        byte[] bodyByte = null;
        try {
            bodyByte = body.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            System.out.println("json.getBytes return exception, errorMsg:"+e.getMessage());
        }
        message.setBody(bodyByte);
        return message;
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // This only logs and forwards the exception; unlike the login and logout handlers, it does
        // not close the channel.
        System.out.println("ImImageClientHandler return exception, msgInfo:"+cause.getMessage());
        ctx.fireExceptionCaught(cause);
    }

}
