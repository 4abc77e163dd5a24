/*
 * Hook that ClientWriteTimeoutHandler calls before Netty closes a timed-out channel.
 */
package com.braletor.mn.network.socket.handler;

import io.netty.channel.ChannelHandlerContext;

public interface WriteTimeoutListener {

    public void onWriteTimeout(ChannelHandlerContext ctx);

}
