/*
 * Exercises the chat socket against the test server with accounts logged in through ChatLogin. A
 * text is stored locally as outgoing with status 1 and handed to TextMessageSender. The test then
 * polls storage until the peer's copy arrives and the local row is acknowledged, and checks the
 * notification and the intent it opens. Other tests check that each sender gets its own
 * notification, that a heartbeat reply resets the error counter, and that a refused login closes
 * the channel and clears the shared ConnectionState.
 */
package com.braletor.mn.network.socket;

import static com.braletor.mn.ChatLogin.logIn;
import static com.braletor.mn.ChatLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.braletor.mn.TestServer;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.booter.CoreService;
import com.braletor.mn.db.mnchatdb.storage.MessageStorage;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.Account;
import com.braletor.mn.task.socket.TextMessageSender;
import com.braletor.mn.util.ConnectionState;
import com.braletor.stubserver.ServerStore;
import com.braletor.stubserver.SocketTestAccounts;

import io.netty.channel.Channel;

import java.util.List;

import org.junit.Before;
import com.braletor.mn.ChatLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocketChatTest {

    @After
    public void logOut() throws InterruptedException {
        ChatLogin.logOutAll();
    }


    private ServerStore store;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test keeps accounts and messages from one test out of the next.
        store = TestServer.start();
        // screens of earlier tests still listen to the socket: they are gone
        MiniCore.getCallbacks().clear();
    }

    /**
     * This is read anew on each call because logIn switches the account MiniCore holds.
     */
    private static MessageStorage storage() {
        return MiniCore.getAccountStorage().getMessageStorage();
    }

    @Test
    public void textReachesTheOtherAccountIsStoredAndNotified() throws Exception {
        final Account alice = SocketTestAccounts.create(store, "alice");
        Account bob = SocketTestAccounts.create(store, "bob");
        logIn(bob);
        logIn(alice);

        MsgDbRecord sent = new MsgDbRecord();
        sent.setIsSend(1);
        sent.setStatus(1);
        sent.setSenderId(bob.getUserId());
        sent.setMsgInfo("hello bob");
        // The row is stored first so it has a local id before anything goes out on the socket.
        final long localId = storage().insert(sent);
        // Setting the id before toMap puts it into the map the sender sends. The wait below then
        // polls that same row.
        sent.setMsgId(localId);
        TextMessageSender sender = new TextMessageSender(null);
        sender.sendText(sent.toMap());
        sender.send();

        // Exactly one record filed under Alice's id must arrive before the fields are checked.
        waitFor(() -> storage().countBySender(alice.getUserId()) == 1);
        MsgDbRecord received = storage().getLatestBySender(alice.getUserId());
        assertEquals("hello bob", received.getMsgInfo());
        assertEquals(0, received.getIsSend());
        // The arriving copy is incoming (isSend 0) with status 4. The local outgoing row is
        // expected to move from 1 to 2.
        assertEquals(4, received.getStatus());
        waitFor(() -> storage().getByMsgId(localId).getStatus() == 2);

        // bob is not on the chat screen: the push service hands the message to NotifyReceiver
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for exactly one notification, since the message is delivered asynchronously.
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // The saved intent of the notification's content PendingIntent shows which screen a tap
        // would open and for which peer.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("ChattingUI", open.getStringExtra("activity"));
        assertEquals(alice.getUserId(), open.getIntExtra("receiverId", 0));
    }

    @Test
    public void eachSendersNotificationOpensThatSendersChat() throws Exception {
        Account bob = SocketTestAccounts.create(store, "bob");
        Account alice = SocketTestAccounts.create(store, "alice");
        Account carol = SocketTestAccounts.create(store, "carol");
        logIn(bob);
        // Alice's device handle is kept so the test can switch back to her after Carol, who logged
        // in last, sends the first text.
        ChatLogin.Device aliceDevice = logIn(alice);
        logIn(carol);
        sendText(bob, "hi from carol");
        // This switches the active device back to Alice before her text goes out.
        aliceDevice.use();
        sendText(bob, "hi from alice");

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 2);
        // The notification is looked up by Carol's user id, so each sender's notification is
        // posted under that sender's id. That is why two senders give two separate notifications.
        Intent open = shadowOf(shadowOf(nm).getNotification(carol.getUserId()).contentIntent).getSavedIntent();
        assertEquals(carol.getUserId(), open.getIntExtra("receiverId", 0));
    }

    /**
     * Does the same as the first test's send: store the row as outgoing with status 1, attach its
     * local id, and hand its map to the sender.
     */
    private static void sendText(Account to, String text) {
        MsgDbRecord sent = new MsgDbRecord();
        sent.setIsSend(1);
        sent.setStatus(1);
        sent.setSenderId(to.getUserId());
        sent.setMsgInfo(text);
        sent.setMsgId(storage().insert(sent));
        TextMessageSender sender = new TextMessageSender(null);
        sender.sendText(sent.toMap());
        sender.send();
    }

    @Test
    public void heartbeatIsAnswered() throws Exception {
        logIn(SocketTestAccounts.create(store, "carol"));
        // Sets the error counter above zero so that only an answered heartbeat can bring it back
        // to 0.
        ConnectionState.errorCount.set(2);
        waitFor(() -> ConnectionState.errorCount.get() == 0);
    }

    @Test
    public void refusedLoginClosesTheChannel() throws Exception {
        Account stranger = SocketTestAccounts.create(store, "dave");
        // The cookie is overwritten so the login this account attempts is refused.
        stranger.setCookieValue("0000000000000000");
        MiniApplication.setAccount(stranger);
        // Clearing the static connection state means the waits below only see a channel that this
        // service opened.
        ConnectionState.channel = null;
        ConnectionState.context = null;
        CoreService service = Robolectric.setupService(CoreService.class);
        // EXTRA_CONNECT set to true asks the service to connect, with flags 0 and start id 1.
        service.onStartCommand(new Intent().putExtra(CoreService.EXTRA_CONNECT, true), 0, 1);
        waitFor(() -> ConnectionState.channel != null);
        // The channel is copied into a final local variable because the lambda needs one and the
        // static field can change after the refusal.
        final Channel channel = ConnectionState.channel;
        waitFor(() -> !channel.isOpen());
        // After the refusal the shared context must be cleared as well as the channel closed.
        assertNull(ConnectionState.context);
        assertFalse(channel.isActive());
    }
}
