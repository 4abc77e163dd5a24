/*
 * Exercises the chat screen ChattingUI and its album screen against the test server's socket.
 * Accounts come from SocketTestAccounts and are logged in through ChatLogin; waitFor polls until
 * the asynchronous sends, deliveries and database writes have happened. Both accounts live in one
 * process and write one message table, and records are looked up by the other party's user id:
 * alice's sent copy is found under bob's id, and the copy bob receives under alice's. setUp starts
 * a fresh server and clears the socket callbacks of earlier screens, and every test ends by
 * logging all accounts out. Microphone input is scripted through ShadowAudioRecord sources, and
 * time moves by idling the main looper.
 */
package com.braletor.mn.ui.chatting;

import static com.braletor.mn.ChatLogin.logIn;
import static com.braletor.mn.ChatLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.braletor.mn.ChatLogin;
import com.braletor.mn.R;
import com.braletor.mn.TestServer;
import com.braletor.mn.api.AppPreferences;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.appinfo.ImageStore;
import com.braletor.mn.db.mnchatdb.storage.LocationMessage;
import com.braletor.mn.db.mnchatdb.storage.MessageStorage;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.db.mnchatdb.storage.StoragePaths;
import com.braletor.mn.modelimage.ImageCacheManager;
import com.braletor.mn.image.ImageItem;
import com.braletor.mn.model.Account;
import com.braletor.mn.task.socket.TextMessageSender;
import com.braletor.mn.ui.emoji.EmojiGrid;
import com.braletor.mn.util.ConnectionState;
import com.braletor.stubserver.ServerStore;
import com.braletor.stubserver.SocketServer;
import com.braletor.stubserver.SocketTestAccounts;

import io.netty.channel.Channel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

/**
 * The chat screen with two accounts logged in over the replacement server's socket (both in this
 * process, so both write the same message table).
 */
@RunWith(RobolectricTestRunner.class)
public class ChattingUITest {

    @After
    public void logOut() throws InterruptedException {
        // Logging every account out after each test keeps the socket logins of one test from
        // receiving the next test's messages.
        ChatLogin.logOutAll();
    }


    private ServerStore store;

    @Before
    public void setUp() throws Exception {
        // A fresh server store, so the counts per party start at zero.
        store = TestServer.start();
        // screens of earlier tests still listen to the socket: they are gone
        MiniCore.getCallbacks().clear();
    }

    /**
     * The screen shows the conversation with talker for whichever account is currently logged in;
     * the avatar is left empty.
     */
    private static ChattingUI open(Account talker) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChattingUI.class)
                .putExtra("receiverId", talker.getUserId())
                .putExtra("senderAvatar", "")
                .putExtra("senderUserName", talker.getUserName())
                .putExtra("senderNickname", talker.getNickName());
        return Robolectric.buildActivity(ChattingUI.class, intent).setup().get();
    }

    private static MessageStorage storage() {
        // Reads the message table through the current account's storage; both accounts write this
        // same table.
        return MiniCore.getAccountStorage().getMessageStorage();
    }

    private static View row(ChattingUI chat, int position) {
        // Builds and binds the row fresh through getView; the photo and place steps call it before
        // waiting on their images.
        return chat.adapter.getView(position, null, chat.listView);
    }

    private static void send(ChattingUI chat, String text) {
        // Sets the text and clicks send, the same path a user's typing takes.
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

        // Text made only of spaces must add no row and store nothing.
        send(aliceChat, "   ");
        assertEquals(0, aliceChat.adapter.getCount());
        assertEquals(0, storage().countBySender(bob.getUserId()));

        // an emoji picked from the panel shows as its picture; its code is sent
        aliceChat.footer.setText("hi ");
        // The cursor is put after "hi ", so the emoji is inserted at the end of the text.
        aliceChat.footer.setSelection(3);
        aliceChat.footer.findViewById(R.id.chatting_smiley_btn).performClick();
        // Idling lets the emoji panel lay out before its grid is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        ((EmojiGrid) find(aliceChat.footer.emojiPanel, EmojiGrid.class)).performItemClick(null, 3, 3);
        Spanned typed = aliceChat.footer.editText.getText();
        assertEquals(1, typed.getSpans(0, typed.length(), ImageSpan.class).length);
        String text = "hi [d3]";
        assertEquals(text, aliceChat.footer.getText());
        aliceChat.footer.sendButton.performClick();
        // A successful send empties the input.
        assertEquals("", aliceChat.footer.getText());
        // The sent copy is stored under bob's id; its id is kept so the wait below can follow this
        // record's status.
        final long sentId = storage().getLatestBySender(bob.getUserId()).getMsgId();
        waitFor(() -> storage().countBySender(alice.getUserId()) == 1);
        // The sent copy reaching status 2 is the last step the test waits for after the server has
        // relayed the message.
        waitFor(() -> storage().getByMsgId(sentId).getStatus() == 2);

        // bob replies through the client (in this one process both screens would listen under one
        // key); alice's open screen shows it
        bobDevice.use();
        // The reply is built as bob's outgoing record to alice; it is inserted first so that the
        // id it gets can be sent along.
        MsgDbRecord reply = new MsgDbRecord();
        reply.setIsSend(1);
        reply.setStatus(1);
        reply.setSenderId(alice.getUserId());
        reply.setMsgInfo("fine");
        reply.setMsgId(storage().insert(reply));
        TextMessageSender sender = new TextMessageSender(null);
        // The record's map is queued and then sent over the socket that bob's device is now using.
        sender.sendText(reply.toMap());
        sender.send();
        // The reply reaching alice's open screen shows as a second adapter row.
        waitFor(() -> aliceChat.adapter.getCount() == 2);
        assertEquals("fine", aliceChat.adapter.getItem(1).getMsgInfo());

        // both messages show in the list, which has the room above the input; row 0 is its header
        ChattingUI bobChat = open(alice);
        shadowOf(Looper.getMainLooper()).idle();
        // The list fills the content frame above the input, and its three children are the header
        // plus the two messages.
        assertEquals(bobChat.findViewById(R.id.chatting_content_fl).getHeight(), bobChat.listView.getHeight());
        assertEquals(3, bobChat.listView.getChildCount());
        // Child 1 is the first message, alice's text, which must show the emoji as a picture again
        // on bob's side.
        TextView content = (TextView) bobChat.listView.getChildAt(1).findViewById(R.id.chatting_content_itv);
        assertTrue(content.isShown());
        assertEquals(text, content.getText().toString());
        Spanned shown = (Spanned) content.getText();
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
    }

    /** 20 reads of 2048 bytes of a tone: 1280 ms, then silence until the recording stops. */
    private static void feedMicrophone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int fed = 0;

            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
                // A duplicate with its own byte order leaves the caller's buffer position alone;
                // absolute putShort writes from index 0 on each read.
                ByteBuffer out = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
                out.clear();
                for (int i = 0; i < sizeInBytes / 2; i++) {
                    // fed counts bytes already produced, so fed / 2 is the running sample index:
                    // the second 2048-byte read starts at sample 1024, continuing the sine.
                    int sample = fed / 2 + i;
                    // The check is made once per read against 20 * 2048 = 40960 bytes, so each
                    // read is either all tone at amplitude 8000 or all silence.
                    out.putShort(i * 2, (short) (fed < 20 * 2048 ? 8000 * Math.sin(sample / 5.0) : 0));
                }
                fed += sizeInBytes;
                // The 10 ms pause paces the reads, so the recording's duration grows at about the
                // speed of the clock.
                SystemClock.sleep(10);
                return sizeInBytes;
            }
        });
    }

    private static void touch(View view, int action) {
        // A single event at (0, 0) with times of 0 is enough for the button's press and release
        // handling.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void voicePhotoAndPlaceReachTheOtherAccount() throws Exception {
        final Account alice = SocketTestAccounts.create(store, "alice");
        Account bob = SocketTestAccounts.create(store, "bob");
        logIn(bob);
        logIn(alice);
        ChattingUI chat = open(bob);

        feedMicrophone();
        touch(chat.footer.voiceButton, MotionEvent.ACTION_DOWN);
        // The button is held until the screen reports at least 1200 ms of recording, inside the
        // 1280 ms of tone.
        waitFor(() -> chat.voiceDuration >= 1200);
        touch(chat.footer.voiceButton, MotionEvent.ACTION_UP);
        waitFor(() -> storage().countBySender(alice.getUserId()) == 1);
        // The voice message arrives under alice's id with type 2.
        assertEquals(2, storage().getLatestBySender(alice.getUserId()).getMsgType());
        // Removing the source keeps later recordings from reading this tone.
        ShadowAudioRecord.clearSource();

        File photo = File.createTempFile("photo", ".png");
        // A real 64 by 48 PNG on disk, since the photo is uploaded and then downloaded again as a
        // thumbnail.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        ImageItem picked = new ImageItem();
        picked.imagePath = photo.getPath();
        // Entry 0 of the more panel starts the photo picker; its intent is answered with one
        // picked item under "photosList".
        chat.onDotSelected(0);
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("photosList", new ArrayList<ImageItem>(Arrays.asList(picked))));
        // The photo shows at once as a second row, before the upload has finished.
        assertEquals(2, chat.adapter.getCount());
        row(chat, 1);
        waitFor(() -> storage().countBySender(alice.getUserId()) == 2);
        // The received copy of the photo has type 1.
        assertEquals(1, storage().getLatestBySender(alice.getUserId()).getMsgType());
        final long photoId = storage().getLatestBySender(alice.getUserId()).getMsgId();
        // the thumbnail comes down through Picasso, which hands on its loads in batches 200 ms apart
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ImageCacheManager.getInstance().getImageInfoByMsgId(photoId).getThumbnailPath() != null;
        });

        // Entry 1 of the panel starts the place picker; the result below carries the extras that
        // picker returns, with a snapshot saved through ImageStore.
        chat.onDotSelected(1);
        Intent place = new Intent().putExtra("latitude", 39.9).putExtra("longitude", 116.4).putExtra("zoom", 16f)
                .putExtra("city", "Library").putExtra("address", "1 Main St")
                .putExtra("imageName", ImageStore.saveBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888),
                        120, 180, 80, true));
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, place);
        waitFor(() -> storage().countBySender(alice.getUserId()) == 3);
        MsgDbRecord received = storage().getLatestBySender(alice.getUserId());
        // The place arrives with type 4; its text is XML that LocationMessage parses into the
        // address and a map URL.
        assertEquals(4, received.getMsgType());
        LocationMessage shown = LocationMessage.fromXml(received.getMsgInfo());
        assertEquals("1 Main St", shown.getAddress());
        assertTrue(shown.getMapUrl().startsWith("http"));
        // The received place's image path is filled in only after further main-looper time, so the
        // looper is idled inside the poll.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return storage().getLatestBySender(alice.getUserId()).getImgPath() != null;
        });
        waitFor(() -> storage().getLatestBySender(bob.getUserId()).getStatus() == 2);
        // Three rows now: voice, photo and place; binding row 2 checks that the place row builds.
        assertEquals(3, chat.adapter.getCount());
        row(chat, 2);
    }

    private static void chooseFromMenu(ChattingUI chat, View content, int entry) {
        // A long click opens the message menu as a dialog; idling lets it show before the first
        // ListView in its window is found.
        content.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView menu = (ListView) find(dialog.getWindow().getDecorView(), ListView.class);
        // The entry is clicked with its real row view; the tests rely on menu order, with copy,
        // delete and resend at 0, 1 and 2 for text, and resend at 1 for a failed voice message.
        menu.performItemClick(menu.getAdapter().getView(entry, null, menu), entry, entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, Class<?> type) {
        // Depth-first search in child order that returns the view itself when it matches, or null
        // when nothing in the tree does.
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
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
        // A received text, type 0, is stored before the screen opens, so the screen loads it as
        // row 0.
        received.setMsgType(0);
        received.setIsSend(0);
        received.setStatus(4);
        received.setSenderId(bob.getUserId());
        received.setMsgInfo("see you");
        storage().insert(received);
        ChattingUI chat = open(bob);

        chooseFromMenu(chat, row(chat, 0).findViewById(R.id.chatting_content_itv), 0);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        // Entry 0 copied the text to the system clipboard.
        assertEquals("see you", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        chooseFromMenu(chat, row(chat, 0).findViewById(R.id.chatting_content_itv), 1);
        // Entry 1 removed the message from both the list and storage.
        assertEquals(0, chat.adapter.getCount());
        assertEquals(0, storage().countBySender(bob.getUserId()));
    }

    @Test
    public void failedSendShowsFailedAndResendSendsIt() throws Exception {
        Account bob = SocketTestAccounts.create(store, "bob");
        logIn(SocketTestAccounts.create(store, "alice"));
        // Auto login is turned on so the client logs in again once a server is back; the finally
        // block turns it off again.
        AppPreferences.setAutoLoginIM(1);
        ChattingUI chat = open(bob);
        // The live channel is kept, so that a reconnect can be told apart from this channel coming
        // back.
        final Channel lost = ConnectionState.channel;
        TestServer.stop();
        waitFor(() -> !lost.isActive());

        send(chat, "are you there");
        // With no server, the sent copy ends in status 5; its row then shows the status icon and a
        // network error toast.
        waitFor(() -> storage().getLatestBySender(bob.getUserId()).getStatus() == 5);
        shadowOf(Looper.getMainLooper()).idle();
        ChattingItemHolder shown = (ChattingItemHolder) row(chat, 0).getTag();
        assertEquals(View.VISIBLE, shown.statusIcon.getVisibility());
        assertEquals(chat.getString(R.string.chatting_network_error), ShadowToast.getTextOfLatestToast());

        // A new socket server on the configured port, serving the same store, so the accounts
        // still exist.
        SocketServer back = new SocketServer(store, chat.getResources().getInteger(R.integer.server_socket_port)).start();
        try {
            // A reconnect is seen once a context is set and the channel differs from the lost one.
            waitFor(() -> ConnectionState.context != null && ConnectionState.channel != lost);
            // Resend, entry 2, must take the message to status 2 over the new connection.
            chooseFromMenu(chat, row(chat, 0).findViewById(R.id.chatting_content_itv), 2);
            waitFor(() -> storage().getLatestBySender(bob.getUserId()).getStatus() == 2);
        } finally {
            AppPreferences.setAutoLoginIM(0);
            back.stop();
        }
    }

    @Test
    public void refusedVoiceShowsFailedInTheOpenChatAndResendUploadsAndSendsIt() throws Exception {
        final Account alice = SocketTestAccounts.create(store, "alice");
        Account bob = SocketTestAccounts.create(store, "bob");
        logIn(bob);
        logIn(alice);
        ChattingUI chat = open(bob);
        // The file is left empty, which makes the upload refuse it.
        File voice = File.createTempFile("voice", ".opus");

        // an empty recording is refused by the upload
        new VoiceRecordFinishListener(chat).onProgress(voice.getPath(), 3000, true);
        // The refused voice must show in the open screen as one row with status 5.
        waitFor(() -> chat.adapter.getCount() == 1 && chat.adapter.getItem(0).getStatus() == 5);
        assertEquals(View.VISIBLE, ((ChattingItemHolder) row(chat, 0).getTag()).statusIcon.getVisibility());

        // With content written, the resend uploads the file and then sends the message.
        Files.write(voice.toPath(), "opus frames".getBytes("UTF-8"));
        chooseFromMenu(chat, row(chat, 0).findViewById(R.id.chatting_content_itv), 1);
        waitFor(() -> storage().countBySender(alice.getUserId()) == 1);
        waitFor(() -> storage().getLatestBySender(bob.getUserId()).getStatus() == 2);
    }

    /** Moves the clock on until the recording has lasted the given time (its ticks, not the clock). */
    private static void recordUntil(ChattingUI chat, int millis) {
        // Up to 5000 steps of 100 ms, 500 s of looper time in all, before the assert reports that
        // the duration was not reached.
        for (int i = 0; i < 5000 && chat.voiceDuration < millis; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(chat.voiceDuration >= millis);
    }

    @Test
    public void voiceCountsDownFromFiftySecondsWithOneVibrationAndStopsAtSixty() throws Exception {
        Account bob = SocketTestAccounts.create(store, "bob");
        logIn(SocketTestAccounts.create(store, "alice"));
        ChattingUI chat = open(bob);
        // silence, read in real time
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
                try {
                    // The pause paces reads in real time; an interrupt is passed on instead of
                    // ending the read early.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInBytes;
            }
        });
        touch(chat.footer.voiceButton, MotionEvent.ACTION_DOWN);
        ShadowVibrator vibrator = shadowOf(chat.vibrator);

        // Just under 50 s there has been no vibration yet.
        recordUntil(chat, 49800);
        assertEquals(0, vibrator.getMilliseconds());
        recordUntil(chat, 50400);
        // Crossing 50 s gives a single 50 ms vibration; resetting the shadow lets the next check
        // prove there is no second one.
        assertEquals(50, vibrator.getMilliseconds());
        ShadowVibrator.reset();
        recordUntil(chat, 59800);
        assertEquals(0, vibrator.getMilliseconds());
        // At 59.8 s the recorder still runs and there has been no further vibration.
        assertTrue(chat.voiceRecorder.isRecording());
        recordUntil(chat, 60000);
        // At 60 s the recording stops by itself; 200 ms more lets the stop run and the voice
        // message be stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(chat.voiceRecorder.isRecording());
        waitFor(() -> storage().countBySender(bob.getUserId()) == 1);
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void aSentImageWithoutItsCacheEntryShowsInTheList() throws Exception {
        Account bob = SocketTestAccounts.create(store, "bob");
        logIn(SocketTestAccounts.create(store, "alice"));
        MsgDbRecord sent = new MsgDbRecord();
        // A sent image record of type 1 with no message text and no image cache entry.
        sent.setMsgType(1);
        sent.setIsSend(1);
        sent.setStatus(2);
        sent.setSenderId(bob.getUserId());
        storage().insert(sent);
        ChattingUI chat = open(bob);
        // The row must still be built with the image holder, not fail for the missing cache entry.
        assertTrue(row(chat, 0).getTag() instanceof ImageChattingHolder);
    }

    @Test
    public void albumSendsTheSelectedPhotoAndDeletesIt() throws Exception {
        Account bob = SocketTestAccounts.create(store, "bob");
        logIn(SocketTestAccounts.create(store, "alice"));
        ArrayList<ImageItem> photos = new ArrayList<ImageItem>();
        // Two received images are stored; each ImageItem takes its message id from the insert,
        // linking the album photo to its record.
        for (String name : new String[] {"first", "second"}) {
            MsgDbRecord message = new MsgDbRecord();
            message.setMsgType(1);
            message.setIsSend(0);
            message.setStatus(4);
            message.setSenderId(bob.getUserId());
            message.setMsgInfo(name);
            ImageItem photo = new ImageItem();
            photo.imagePath = new File(StoragePaths.voiceDir, name + ".png").getPath();
            photo.msgId = storage().insert(message);
            photos.add(photo);
        }
        ChattingAlbumActivity album = Robolectric.buildActivity(ChattingAlbumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChattingAlbumActivity.class)
                        .putExtra("photosList", photos)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Selection mode is turned on through the menu, then the second cell's checkbox selects
        // photo 1 and enables send.
        shadowOf(album).clickMenuItem(R.id.action_select);
        View cell = album.albumAdapter.getView(1, null, album.photoGrid);
        ((GridViewHolder) cell.getTag()).checkBox.performClick();
        assertTrue(album.sendButton.isEnabled());

        album.sendButton.performClick();
        // Send starts a chooser whose wrapped intent is ACTION_SEND_MULTIPLE with the file Uri of
        // the selected photo only.
        Intent send = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(Arrays.asList(Uri.fromFile(new File(photos.get(1).imagePath))),
                send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        // Delete removes the selected photo from the album and its record from storage; the first
        // photo and its record stay, and delete is disabled afterwards.
        album.deleteButton.performClick();
        assertEquals(1, album.photos.size());
        assertEquals(photos.get(0).msgId, album.photos.get(0).msgId);
        assertEquals(1, storage().countBySender(bob.getUserId()));
        assertEquals(photos.get(0).msgId, storage().getLatestBySender(bob.getUserId()).getMsgId());
        assertFalse(album.deleteButton.isEnabled());
    }
}
