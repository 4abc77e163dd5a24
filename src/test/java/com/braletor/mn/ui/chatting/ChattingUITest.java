package com.braletor.mn.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.api.AppPreferences;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.booter.CoreService;
import com.braletor.mn.db.mnchatdb.storage.MessageStorage;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.Account;
import com.braletor.mn.network.socket.IMessageEventStub;
import com.braletor.mn.network.socket.RemoteMessageSession;
import com.braletor.mn.util.ConnectionState;
import com.braletor.stubserver.ReplacementServer;
import com.braletor.stubserver.SocketTestAccounts;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Parked until the app compiles: the chat screen with two accounts logged in over the replacement
 * server's socket (both in this process, so both write the same message table).
 */
@RunWith(RobolectricTestRunner.class)
public class ChattingUITest {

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

    private void logIn(Account account) throws Exception {
        MiniApplication.setAccount(account);
        CoreService service = Robolectric.setupService(CoreService.class);
        MiniCore.setSocket(new RemoteMessageSession(IMessageEventStub.asInterface(service.onBind(new Intent()))));
        ConnectionState.context = null;
        ConnectionState.channel = null;
        service.onStartCommand(new Intent().putExtra(CoreService.EXTRA_CONNECT, true), 0, 1);
        waitFor(() -> ConnectionState.context != null);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.call());
    }

    private static ChattingUI open(Account talker) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChattingUI.class)
                .putExtra("receiverId", talker.getUserId())
                .putExtra("senderAvatar", "")
                .putExtra("senderUserName", talker.getUserName())
                .putExtra("senderNickname", talker.getNickName());
        return Robolectric.buildActivity(ChattingUI.class, intent).setup().get();
    }

    private static MessageStorage storage() {
        return MiniCore.getAccountStorage().getMessageStorage();
    }

    private static View row(ChattingUI chat, int position) {
        return chat.adapter.getView(position, null, chat.listView);
    }

    @Test
    public void textWithEmojiReachesTheOtherAccount() throws Exception {
        Account alice = SocketTestAccounts.create(server.getStore(), "alice");
        Account bob = SocketTestAccounts.create(server.getStore(), "bob");
        logIn(bob);
        logIn(alice);
        ChattingUI aliceChat = open(bob);
        String smiley = RuntimeEnvironment.getApplication().getResources().getStringArray(0x7f0a000c)[3];
        String text = "hi " + smiley;

        aliceChat.footer.setText(text);
        aliceChat.footer.sendButton.performClick();

        waitFor(() -> storage().getLatestBySender(alice.getUserId()) != null);
        MsgDbRecord sent = storage().getLatestBySender(bob.getUserId());
        waitFor(() -> storage().getByMsgId(sent.getMsgId()).getStatus() == 2);
        assertEquals("", aliceChat.footer.getText());
        ChattingUI bobChat = open(alice);
        assertEquals(1, bobChat.adapter.getCount());
        TextView content = (TextView) row(bobChat, 0).findViewById(R.id.chatting_content_itv);
        assertEquals(text, content.getText().toString());
        Spanned shown = (Spanned) content.getText();
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        Account bob = SocketTestAccounts.create(server.getStore(), "bob");
        logIn(SocketTestAccounts.create(server.getStore(), "alice"));
        ChattingUI chat = open(bob);

        chat.footer.setText("   ");
        chat.footer.sendButton.performClick();

        assertEquals(0, chat.adapter.getCount());
        assertNull(storage().getLatestBySender(bob.getUserId()));
    }

    private static void chooseFromMenu(ChattingUI chat, View content, int entry) {
        content.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView menu = findList(dialog.getWindow().getDecorView());
        menu.performItemClick(menu.getAdapter().getView(entry, null, menu), entry, entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void menuCopiesThenDeletesAMessage() throws Exception {
        Account bob = SocketTestAccounts.create(server.getStore(), "bob");
        logIn(SocketTestAccounts.create(server.getStore(), "alice"));
        MsgDbRecord received = new MsgDbRecord();
        received.setMsgType(0);
        received.setIsSend(0);
        received.setStatus(4);
        received.setSenderId(bob.getUserId());
        received.setMsgInfo("see you");
        storage().insert(received);
        ChattingUI chat = open(bob);

        chooseFromMenu(chat, row(chat, 0).findViewById(R.id.chatting_content_itv), 0);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("see you", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        chooseFromMenu(chat, row(chat, 0).findViewById(R.id.chatting_content_itv), 1);
        assertEquals(0, chat.adapter.getCount());
        assertNull(storage().getLatestBySender(bob.getUserId()));
    }
}
