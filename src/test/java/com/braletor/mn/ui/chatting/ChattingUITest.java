package com.braletor.mn.ui.chatting;

import static com.braletor.mn.ChatLogin.logIn;
import static com.braletor.mn.ChatLogin.waitFor;
import static org.junit.Assert.assertEquals;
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

import com.braletor.mn.ChatLogin;
import com.braletor.mn.R;
import com.braletor.mn.TestServer;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.db.mnchatdb.storage.MessageStorage;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.Account;
import com.braletor.mn.task.socket.TextMessageSender;
import com.braletor.stubserver.ServerStore;
import com.braletor.stubserver.SocketTestAccounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The chat screen with two accounts logged in over the replacement server's socket (both in this
 * process, so both write the same message table).
 */
@RunWith(RobolectricTestRunner.class)
public class ChattingUITest {

    private ServerStore store;

    @Before
    public void setUp() throws Exception {
        store = TestServer.start();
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

    private static void send(ChattingUI chat, String text) {
        chat.footer.setText(text);
        chat.footer.sendButton.performClick();
    }

    @Test
    public void textWithEmojiReachesTheOtherAccountAndTheReplyComesBack() throws Exception {
        final Account alice = SocketTestAccounts.create(store, "alice");
        final Account bob = SocketTestAccounts.create(store, "bob");
        ChatLogin.Device bobDevice = logIn(bob);
        logIn(alice);
        ChattingUI aliceChat = open(bob);

        send(aliceChat, "   ");
        assertEquals(0, aliceChat.adapter.getCount());
        assertEquals(0, storage().countBySender(bob.getUserId()));

        String smiley = RuntimeEnvironment.getApplication().getResources().getStringArray(0x7f0a000c)[3];
        String text = "hi " + smiley;
        send(aliceChat, text);
        assertEquals("", aliceChat.footer.getText());
        final long sentId = storage().getLatestBySender(bob.getUserId()).getMsgId();
        waitFor(() -> storage().countBySender(alice.getUserId()) == 1);
        waitFor(() -> storage().getByMsgId(sentId).getStatus() == 2);

        // bob replies; alice's open screen shows it
        bobDevice.use();
        MsgDbRecord reply = new MsgDbRecord();
        reply.setIsSend(1);
        reply.setStatus(1);
        reply.setSenderId(alice.getUserId());
        reply.setMsgInfo("fine");
        reply.setMsgId(storage().insert(reply));
        TextMessageSender sender = new TextMessageSender(null);
        sender.sendText(reply.toMap());
        sender.send();
        waitFor(() -> aliceChat.adapter.getCount() == 2);
        assertEquals("fine", aliceChat.adapter.getItem(1).getMsgInfo());

        ChattingUI bobChat = open(alice);
        assertEquals(2, bobChat.adapter.getCount());
        TextView content = (TextView) row(bobChat, 0).findViewById(R.id.chatting_content_itv);
        assertEquals(text, content.getText().toString());
        Spanned shown = (Spanned) content.getText();
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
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
        Account bob = SocketTestAccounts.create(store, "bob");
        logIn(SocketTestAccounts.create(store, "alice"));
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
        assertEquals(0, storage().countBySender(bob.getUserId()));
    }
}
