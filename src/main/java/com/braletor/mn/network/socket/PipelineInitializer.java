/*
 * Netty channel initializer that builds each new connection's pipeline. It adds the MiniMessage
 * decoder and encoder, read and write timeout handlers, login and logout handlers, a heartbeat
 * handler, and one handler each for text, image, voice and location messages; most of these are
 * built with the owner's connector context. It also overrides close, connect and disconnect to
 * print a marker before passing each operation on.
 */
package com.braletor.mn.network.socket;

import com.braletor.mn.network.socket.codec.MiniMessageDecoder;
import com.braletor.mn.network.socket.codec.MiniMessageEncoder;
import com.braletor.mn.network.socket.handler.ClientReadTimeoutHandler;
import com.braletor.mn.network.socket.handler.ClientWriteTimeoutHandler;
import com.braletor.mn.network.socket.handler.HeartBeatClientHandler;
import com.braletor.mn.network.socket.handler.ImageClientHandler;
import com.braletor.mn.network.socket.handler.LocationClientHandler;
import com.braletor.mn.network.socket.handler.LoginClientHandler;
import com.braletor.mn.network.socket.handler.LogoutClientHandler;
import com.braletor.mn.network.socket.handler.TextClientHandler;
import com.braletor.mn.network.socket.handler.VoiceServerHandler;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPromise;
import io.netty.channel.socket.SocketChannel;

import java.net.SocketAddress;

class PipelineInitializer extends ChannelInitializer {

	final MessageConnectorManager owner;

	PipelineInitializer(MessageConnectorManager owner) {
		this.owner = owner;
	}

	@Override
	public void initChannel(Channel ch) {
		// The cast assumes only socket channels are initialized here; any other Channel type
		// throws ClassCastException.
		initPipeline((SocketChannel) ch);
	}

	/**
	 * Every handler is constructed inside this method, so each channel gets its own instances.
	 * Order matters: inbound data passes the handlers in the order they are added, so the decoder
	 * at the head feeds every later handler. Writes issued from later handlers travel back toward
	 * the head and pass through the encoder.
	 */
	public void initPipeline(SocketChannel ch) {
		// 添加解码器
		ch.pipeline().addLast(new MiniMessageDecoder(1024 * 1024, 4, 4));
		// 添加编码器
		ch.pipeline().addLast(new MiniMessageEncoder());
		// The read timeout is 4 * 60 = 240 and the write timeout is 2 * 60 = 120, the same
		// threshold IdleChecker compares elapsed seconds against.
		ch.pipeline().addLast("readTimeoutHandler",
				new ClientReadTimeoutHandler(4 * 60));
		ch.pipeline().addLast("writeTimeoutHandler",
				new ClientWriteTimeoutHandler(2 * 60, owner.writeTimeoutListener));
		// 添加登录处理器
		ch.pipeline().addLast("imLoginClientHandler",
				new LoginClientHandler(owner.getConnectorContext()));
		ch.pipeline().addLast("ImLogOutClientHandler", new LogoutClientHandler());

		// 添加心跳处理器
		ch.pipeline().addLast("heartBeatClientHandler",
				new HeartBeatClientHandler(owner.getConnectorContext(), owner.heartBeatCallback));

		// 文字通信
		ch.pipeline().addLast("imTextClientHandler",
				new TextClientHandler(owner.getConnectorContext()));
		// 图片通信
		ch.pipeline().addLast("imImageClientHandler",
				new ImageClientHandler(owner.getConnectorContext()));
		// 语音通信
		ch.pipeline().addLast("imVoiceClientHandler",
				new VoiceServerHandler(owner.getConnectorContext()));
		// 位置通信
		ch.pipeline().addLast("imLocationClientHandler",
				new LocationClientHandler(owner.getConnectorContext()));
	}

	@Override
	public void close(ChannelHandlerContext ctx, ChannelPromise future)
			throws Exception {
		System.out.println("******************close");
		super.close(ctx, future);

	}


	@Override
	public void connect(ChannelHandlerContext ctx, SocketAddress remoteAddress,
			SocketAddress localAddress, ChannelPromise promise) throws Exception {
		System.out.println("******************connect");
		super.connect(ctx, remoteAddress, localAddress, promise);
	}

	@Override
	public void disconnect(ChannelHandlerContext ctx, ChannelPromise future)
			throws Exception {
		System.out.println("******************disconnect");
		super.disconnect(ctx, future);
	}
}
