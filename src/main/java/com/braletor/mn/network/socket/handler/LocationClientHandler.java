/*
 * Handles location traffic in the pipeline. Server responses to the client's location sends stop
 * here, location messages pushed by the server get a JSON acknowledgement, and all other messages
 * continue to the next handler.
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

public class LocationClientHandler extends ChannelHandlerAdapter {

    private String cookie;

    public LocationClientHandler(String cookie){
        this.cookie = cookie;
    }


    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws UnsupportedEncodingException {

        // 服务端响应不再传递，服务端推送的位置消息回复确认，其他消息继续传递

        MiniMessage message = (MiniMessage)msg;
        MiniMessage respMessage = new MiniMessage();

        // A location response is consumed here and reaches no later handler.
        if(null != message.getHeader()
                && MessageType.LOCATION_SERVER_RESP.getValue() == message.getHeader().getType()){
        }else if(null != message.getHeader()
                && MessageType.LOCATION_SERVER_REQ.getValue() == message.getHeader().getType()){
            // The body must be JSON holding msgId and senderId; a missing key makes toString throw
            // NullPointerException, and a null body fails in the String constructor.
            byte[] body = message.getBody();
            String json = new String(body,"UTF-8");
            Map<String,Object> result = (Map<String,Object>)JSON.parseObject(json);
            Long msgId = Long.valueOf(result.get("msgId").toString());
            Long senderId = Long.valueOf(result.get("senderId").toString());
            Map<String,Object> responseMap = new HashMap<>();
            responseMap.put("msgId",msgId);
            responseMap.put("senderId",senderId);
            // The acknowledgement copies both ids back and always uses code 7.
            responseMap.put("code",7);
            json = JSON.toJSONString(responseMap);
            ctx.writeAndFlush(buildResponse(json,cookie));
        }else {
            ctx.fireChannelRead(msg);
        }

    }

    /**
     * On an encoding failure the body remains null, and the encoder then writes a zero body
     * length.
     */
    private MiniMessage buildResponse(String body,String cookie){

        MiniMessage message = new MiniMessage();
        Header header = new Header();
        header.setCookie(cookie);
        header.setType(MessageType.LOCATION_CLIENT_RESP.getValue());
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
        // The exception is only printed and forwarded; this handler never closes the channel
        // itself.
        System.out.println("imTextClientHandler return exception, msgInfo:"+cause.getMessage());
        ctx.fireExceptionCaught(cause);
    }

}
