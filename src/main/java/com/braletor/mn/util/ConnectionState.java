/*
 * Static state for one socket connection, shared across threads. The channel, handler context and
 * scheduled tasks are volatile references, and the counters are atomics, so increments from
 * different threads are not lost. The two limits are plain static ints.
 */
package com.braletor.mn.util;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * State of the one socket connection, shared by the client and its handlers.
 */
public class ConnectionState {

    public static volatile Channel channel;
    public static volatile ChannelHandlerContext context;
    public static volatile ScheduledFuture<?> heartBeatFuture;
    public static volatile Future<?> connectFuture;

    public static final AtomicInteger reconnectCount = new AtomicInteger();
    public static final AtomicInteger errorCount = new AtomicInteger();
    public static final AtomicInteger loginCount = new AtomicInteger();
    public static final AtomicInteger connectState = new AtomicInteger();

    public static int maxReconnectCount = 5;
    public static int maxErrorCount = 3;
}
