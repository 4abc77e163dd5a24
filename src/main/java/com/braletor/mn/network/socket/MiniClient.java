/*
 * Netty TCP client that holds one connection at a time and reconnects after it ends. connect
 * blocks its thread until the channel closes, publishing the live future and channel through
 * ConnectionState. When it returns or fails, it either queues a ReconnectTask on a one-thread
 * scheduler or releases the held flag. ReconnectTask waits, closes the old channel and calls
 * connect again on that scheduler thread.
 */
package com.braletor.mn.network.socket;

import android.util.Log;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import com.braletor.mn.R;
import com.braletor.mn.api.AppPreferences;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.util.ConnectionState;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class MiniClient {

	/**
	 * With a single thread, a ReconnectTask queued from inside a running reconnect waits until the
	 * current one returns.
	 */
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

	/**
	 * setInitializer must be called first, since its handler is installed into each new channel.
	 * The first sync throws if the connection fails, and the finally block still runs in that
	 * case.
	 */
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
				// Reached when auto-login is 1 and reconnectCount is at most maxReconnectCount:
				// with a maximum of 3, a count of 3 still reconnects and a count of 4 releases
				// held. The count is not changed here, and held stays true while a reconnect is
				// queued, so take() keeps returning false.
				scheduler.execute(new ReconnectTask(this));
			} else {
				held.set(false);
			}
		}
	}

	static class ReconnectTask implements Runnable {

		final MiniClient client;
	
		ReconnectTask(final MiniClient client) {
			super();
			this.client = client;
		}
	
		// Waits five seconds, drops the old channel and connects again
		@Override
		public void run() {
			try  {
				TimeUnit.SECONDS.sleep(5L);
	            try {
	                Log.w("connect", ConnectionState.reconnectCount.get() + "");
	                if (ConnectionState.connectFuture != null) {
	                    ConnectionState.connectFuture.cancel(true);
	                    ConnectionState.connectFuture = null;
	                }
	                if (ConnectionState.channel != null) {
	                    ConnectionState.channel.close();
	                    ConnectionState.channel = null;
	                }
	                ConnectionState.connectState.set(0);
	                this.client.connect(AppContext.getContext().getResources().getInteger(R.integer.server_socket_port),
	                        AppContext.getContext().getString(R.string.server_host));
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        } catch (InterruptedException e2) {
				// An interrupt during the five-second wait lands here, and no reconnect is
				// attempted.
				e2.printStackTrace();
			}
		}
	}
}
