/*
 * Adds a listener hook to Netty's write timeout: the listener runs first, then the base class
 * raises its timeout exception and closes the channel.
 */
package com.braletor.mn.network.socket.handler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.handler.timeout.WriteTimeoutHandler;

/**
 * 客户端WriteTimeoutHandler
 */
public class ClientWriteTimeoutHandler extends WriteTimeoutHandler {

    private WriteTimeoutListener listener;

    /**
     * The listener is required, since a null one throws when a timeout occurs.
     */
    public ClientWriteTimeoutHandler(int timeoutSeconds, WriteTimeoutListener listener) {
        super(timeoutSeconds);
        this.listener = listener;
    }

    @Override
    public void write(ChannelHandlerContext ctx, Object msg,
                      ChannelPromise promise) throws Exception {

        super.write(ctx, msg, promise);
    }

    @Override
    protected void writeTimedOut(ChannelHandlerContext ctx) throws Exception {

        listener.onWriteTimeout(ctx);

        super.writeTimedOut(ctx);
    }

}
