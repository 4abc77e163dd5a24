package com.braletor.mn.network.socket;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import com.braletor.mn.api.AppPreferences;
import com.braletor.mn.util.ConnectionState;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class MiniClient {

	private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	public ScheduledExecutorService getScheduler() {
		return scheduler;
	}

	private EventLoopGroup eventLoopGroup = new NioEventLoopGroup();
	private ChannelInitializer<SocketChannel> initializer;
	/** Set while a connection is open, under way or waiting to reconnect: one at a time. */
	private final AtomicBoolean held = new AtomicBoolean();

	/** Takes the one connection; false while it is held. */
	boolean take() {
		return held.compareAndSet(false, true);
	}

	public void setInitializer(ChannelInitializer<SocketChannel> initializer) {
		this.initializer = initializer;
	}

	public void connect(final int port, final String IMServerAddress)
			throws InterruptedException {
		try {
			Bootstrap b = new Bootstrap();
			b.group(eventLoopGroup).channel(NioSocketChannel.class)
					.option(ChannelOption.TCP_NODELAY, true)
					.handler(initializer);
			// 发起异步连接操作
			ChannelFuture f = b.connect(new InetSocketAddress(IMServerAddress,
					port)).sync();
			ConnectionState.connectFuture = f;
			ConnectionState.channel = f.channel();
			// 等待客户端链路关闭
			f.channel().closeFuture().sync();
		} finally {
			// 重连机制
			if (AppPreferences.getAutoLoginIM() == 1 && ConnectionState.reconnectCount.get() <= ConnectionState.maxReconnectCount) {
				scheduler.execute(new MiniClient$1(this));
			} else {
				held.set(false);
			}
		}
	}
}
