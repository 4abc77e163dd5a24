package com.braletor.mn.network.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.braletor.mn.api.AppPreferences;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.booter.CoreService;
import com.braletor.mn.booter.NotifyReceiver$NotifyService;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.Account;
import com.braletor.mn.task.socket.TextMessageSender;
import com.braletor.mn.util.ConnectionState;
import com.braletor.stubserver.ReplacementServer;
import com.braletor.stubserver.SocketTestAccounts;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocketChatTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start(18080, 18088);
        AppPreferences.setAutoLoginIM(0);
        ConnectionState.channel = null;
        ConnectionState.context = null;
    }

    @After
    public void tearDown() {
        AppPreferences.setAutoLoginIM(0);
        server.stop();
    }

    /** Logs the account in over the real client: push service, netty pipeline, login handler. */
    private CoreService logIn(Account account) throws Exception {
        MiniApplication.setAccount(account);
        CoreService service = Robolectric.setupService(CoreService.class);
        MiniCore.setSocket(new RemoteMessageSession(IMessageEventStub.asInterface(service.onBind(new Intent()))));
        ConnectionState.context = null;
        Intent connect = new Intent().putExtra(CoreService.EXTRA_CONNECT, true);
        ConnectionState.channel = null;
        service.onStartCommand(connect, 0, 1);
        waitFor(() -> ConnectionState.context != null);
        return service;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.call());
    }

    @Test
    public void textReachesTheOtherAccountIsStoredAndNotified() throws Exception {
        Account alice = SocketTestAccounts.create(server.getStore(), "alice");
        Account bob = SocketTestAccounts.create(server.getStore(), "bob");
        logIn(bob);
        ChannelHandlerContext bobContext = ConnectionState.context;
        logIn(alice);
        assertTrue(bobContext != ConnectionState.context);

        MsgDbRecord sent = new MsgDbRecord();
        sent.setIsSend(1);
        sent.setSenderId(bob.getUserId());
        sent.setMsgInfo("hello bob");
        final long localId = MiniCore.getAccountStorage().getMessageStorage().insert(sent);
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("msgId", localId);
        body.put("senderId", bob.getUserId());
        body.put("msgType", 0);
        body.put("msgInfo", "hello bob");
        TextMessageSender sender = new TextMessageSender(null);
        sender.sendText(body);
        sender.send();

        waitFor(() -> MiniCore.getAccountStorage().getMessageStorage().getLatestBySender(alice.getUserId()) != null);
        MsgDbRecord received = MiniCore.getAccountStorage().getMessageStorage().getLatestBySender(alice.getUserId());
        assertEquals("hello bob", received.getMsgInfo());
        assertEquals(0, received.getIsSend());
        assertEquals(4, received.getStatus());
        waitFor(() -> MiniCore.getAccountStorage().getMessageStorage().getByMsgId(localId).getStatus() != 1);
        assertEquals(2, MiniCore.getAccountStorage().getMessageStorage().getByMsgId(localId).getStatus());
        assertEquals(0, SocketTestAccounts.offlineCount(server.getStore()));

        Application app = RuntimeEnvironment.getApplication();
        Intent notify = shadowOf(app).getNextStartedService();
        while (notify != null && !NotifyReceiver$NotifyService.class.getName().equals(notify.getComponent().getClassName())) {
            notify = shadowOf(app).getNextStartedService();
        }
        assertNotNull(notify);
        Robolectric.buildService(NotifyReceiver$NotifyService.class, notify).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("ChattingUI", shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent)
                .getSavedIntent().getStringExtra("activity"));
    }

    @Test
    public void heartbeatIsAnswered() throws Exception {
        logIn(SocketTestAccounts.create(server.getStore(), "carol"));
        ConnectionState.errorCount.set(2);
        waitFor(() -> ConnectionState.errorCount.get() == 0);
    }

    @Test
    public void refusedLoginClosesTheChannel() throws Exception {
        Account stranger = SocketTestAccounts.create(server.getStore(), "dave");
        stranger.setCookieValue("0000000000000000");
        MiniApplication.setAccount(stranger);
        CoreService service = Robolectric.setupService(CoreService.class);
        service.onStartCommand(new Intent().putExtra(CoreService.EXTRA_CONNECT, true), 0, 1);
        waitFor(() -> ConnectionState.channel != null);
        final Channel channel = ConnectionState.channel;
        waitFor(() -> !channel.isOpen());
        assertNull(ConnectionState.context);
        assertFalse(channel.isActive());
    }
}
