/*
 * Counts read timeouts in the shared ConnectionState and, once the count reaches maxErrorCount,
 * stops the heartbeat and closes the stored login context.
 */
package com.braletor.mn.network.socket.handler;

import com.braletor.mn.util.ConnectionState;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.ReadTimeoutHandler;

/**
 * 客户端ReadTimeoutHandler
 */
public class ClientReadTimeoutHandler extends ReadTimeoutHandler {


    public ClientReadTimeoutHandler(int timeoutSeconds) {
        super(timeoutSeconds);
    }

    @Override
    protected void readTimedOut(ChannelHandlerContext ctx) {

        // Super is not called, so a single timeout does not close the channel; heartbeat replies
        // and login success reset the counter elsewhere, so only timeouts with no reply between
        // them accumulate.
        int currentErrorCount = ConnectionState.errorCount.incrementAndGet();
        System.out.println("client readTimedOut, currentErrorCount:"+currentErrorCount);
        if(currentErrorCount>=ConnectionState.maxErrorCount){
            // 自己close自己 如果中断连接 则停止发心跳 关闭context

            if(null!=ConnectionState.heartBeatFuture){
                ConnectionState.heartBeatFuture.cancel(true);
                ConnectionState.heartBeatFuture = null;
            }
            if (null != ConnectionState.context) {
                ConnectionState.context.close();

                ConnectionState.context = null;
            }
        }

    }
}
