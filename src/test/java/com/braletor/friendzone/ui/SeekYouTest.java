/*
 * Tests a seek-you post's detail screen and the pins grid against TestServer. setUp signs up two
 * accounts, links them as friends, publishes a post as the friend and logs back in as me. Tests
 * read the square through FindListTask and open SeekYouInfoActivity for a post id. They check both
 * the screen's state and what the server returns when the detail is opened again. Helpers build
 * activities, wait with idleUntil for server replies, and walk view trees.
 */
package com.braletor.friendzone.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.braletor.mn.R;
import com.braletor.mn.TestServer;
import com.braletor.mn.model.Account;
import com.braletor.mn.model.FindWantFindYou;
import com.braletor.mn.model.Reply;
import com.braletor.mn.task.request.AddFriendTask;
import com.braletor.mn.task.request.FindListTask;
import com.braletor.mn.task.request.FriendStatusTask;
import com.braletor.mn.task.request.PublishPhotosTask;
import com.braletor.mn.ui.chatting.ChattingUI;
import com.braletor.mn.ui.widget.pinterest.PinGridCell;
import com.braletor.stubserver.ServerStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.braletor.mn.TestServer.idleUntil;
import static com.braletor.mn.TestServer.logIn;
import static com.braletor.mn.TestServer.signUp;
import static org.robolectric.Shadows.shadowOf;

/**
 * A seek-you post's detail (hits, replies) and the pins grid, from a logged-in start against the
 * replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class SeekYouTest {

    /**
     * Set fresh in every setUp; tests end setUp logged in as me.
     */
    private Account me;
    private Account friend;

    /** Me and a friend; the friend has posted "lost my umbrella". */
    @Before
    public void setUp() throws Exception {
        ServerStore store = TestServer.start();
        friend = signUp(store);
        me = signUp(store);
        // The add-friend request goes out before the session switches. The friend then answers it
        // for me with status 1 under their own session.
        assertEquals(1, TestServer.<Void>run(cb -> new AddFriendTask(RuntimeEnvironment.getApplication(), cb, 1)
                .addFriend(friend.getUserId(), "close", "hi", "imei")).getResultCode());
        logIn(friend.getUserName());
        assertEquals(1, TestServer.<Void>run(cb -> new FriendStatusTask(RuntimeEnvironment.getApplication(), cb, 2)
                .updateFriendStatus(me.getUserId(), "close", 1)).getResultCode());
        // Published from the friend's session, so it is a friend's post on my square.
        assertEquals(1, TestServer.<Void>run(cb -> new PublishPhotosTask(RuntimeEnvironment.getApplication(), cb, 3)
                .publishPhotos(null, "Central Park", "116.3", "39.9", "lost my umbrella", null)).getResultCode());
        logIn(me.getUserName());
    }

    /**
     * First page, up to 20 entries, of the "all" find list, fetched synchronously through
     * TestServer.run.
     */
    private static List<FindWantFindYou> square() throws Exception {
        return TestServer.<ArrayList<FindWantFindYou>>run(cb -> new FindListTask(RuntimeEnvironment.getApplication(), cb, 9)
                .loadFindList("all", 1, 20)).getData();
    }

    /**
     * Builds the detail for findId and waits until it has loaded the post. Opening a second detail
     * for the same id is how tests read back what the server stored.
     */
    private static SeekYouInfoActivity openDetail(int findId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeekYouInfoActivity.class).putExtra("findId", findId);
        SeekYouInfoActivity detail = Robolectric.buildActivity(SeekYouInfoActivity.class, intent).setup().get();
        idleUntil(() -> detail.wantFindYou != null);
        return detail;
    }

    @Test
    public void friendsPostTakesHitsAndRepliesThatICanDelete() throws Exception {
        // The friend's post is the only entry, hence index 0.
        FindWantFindYou post = square().get(0);
        assertEquals("lost my umbrella", post.getMemo());

        SeekYouInfoActivity detail = openDetail(post.getId());
        assertFalse(detail.summaryView.getVisibility() == View.VISIBLE);
        // Tapping the name view registers a hit, after which the view shows the hit count.
        detail.nameView.performClick();
        idleUntil(() -> detail.wantFindYou.getHitCount() == 1);
        assertEquals("1 hits", detail.nameView.getText().toString());

        // Tapping the label opens the reply input, and onSendText sends the reply as if typed.
        detail.sendingLabel.performClick();
        detail.onSendText("I saw it");
        idleUntil(() -> detail.replies.size() == 1);
        assertEquals("1 replies", detail.sendingLabel.getText().toString());
        // A freshly opened detail confirms the server stored the reply.
        assertEquals("I saw it", openDetail(post.getId()).replies.get(0).getMsgInfo());

        // the reply just sent is deleted from the screen it was sent on
        shadowOf(Looper.getMainLooper()).idle();
        // The first row after the list's headers is the reply just sent.
        detail.listView.getChildAt(detail.listView.getHeaderViewsCount()).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The long-press menu is a dialog whose ListView is found by searching its decor view;
        // item 1 is the delete entry.
        ListView items = first((ViewGroup) menu.getWindow().getDecorView(), ListView.class);
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        idleUntil(() -> detail.replies.isEmpty());
        assertEquals(0, openDetail(post.getId()).replies.size());
        // The last broadcast the app sent must announce the deleted comment.
        Intent deleted = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("com.braletor.mn.seek.commentdelete", deleted.getAction());
    }

    @Test
    public void voiceReplyHeldOnTheDetailReachesTheServerAndShows() throws Exception {
        FindWantFindYou post = square().get(0);
        SeekYouInfoActivity detail = openDetail(post.getId());
        detail.findViewById(R.id.iv_emoji_toggle).performClick();
        View talk = detail.findViewById(R.id.chatting_voice_btn);
        // Each read sleeps 20 ms, then fills the buffer with a sine of amplitude 8000, one cycle
        // per 16000/440 (about 36.4) samples. sample carries on across reads, so the tone stays
        // continuous. putShort writes in the buffer's own byte order.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int sample;

            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
                SystemClock.sleep(20);
                for (int i = 0; i < sizeInBytes / 2; i++, sample++) {
                    buffer.putShort(i * 2, (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 16000.0)));
                }
                return sizeInBytes;
            }
        });
        long now = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Sixteen 100 ms idles give 1.6 s of looper time while the button is held; the 30 ms real
        // sleeps let the recording thread read audio meanwhile.
        for (int i = 0; i < 16; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        now = SystemClock.uptimeMillis();
        // Releasing ends the recording, and the reply must reach the server before it shows.
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idleUntil(() -> detail.replies.size() == 1);
        // Type 2 is the voice reply type these asserts expect, both on screen and as stored; the
        // stored voice url must be an http address.
        assertEquals(2, detail.replies.get(0).getMsgType());
        Reply stored = openDetail(post.getId()).replies.get(0);
        assertEquals(2, stored.getMsgType());
        assertTrue(stored.getVoiceUrl().startsWith("http"));
    }

    /** Long-presses a card's picture until its menu has sprung open. */
    private static void openMenu(PinGridCell card) {
        // The touch lands centred, a quarter of the card's height down. With no up event, two
        // seconds of looper time let the long press fire.
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, card.getWidth() / 2f, card.getHeight() / 4f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void cardPinnedFromTheSquareIsListedOnThePinsScreenAndTakesItsMenu() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        // The file holds only the four bytes shown; its size, 100 by 100, is passed as JSON
        // alongside the path below.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Published from my own session, so the card's author is me and the chat it opens is
        // addressed to my id.
        assertEquals(1, TestServer.<Void>run(cb -> new PublishPhotosTask(RuntimeEnvironment.getApplication(), cb, 3)
                .publishPhotos(new ArrayList<String>(Collections.singletonList(photo.getPath())), "Harbour", "121.5", "31.2", "pin me",
                        "{\"card.png\":{\"width\":100,\"height\":100}}")).getResultCode());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onPageChanged(1);
        View square = home.findFragment.getView();
        // Waits until the square has built a card from the server data.
        idleUntil(() -> first((ViewGroup) square, PinGridCell.class) != null);
        openMenu(first((ViewGroup) square, PinGridCell.class));
        // Child id 2 of the context menu is the pin action, as the pins screen listing the card
        // confirms.
        square.findViewById(R.id.context_menu_view).findViewById(2).performClick();

        PinsActivity pins = Robolectric.buildActivity(PinsActivity.class).setup().get();
        // The pins screen reads its list at setup: one card, with the empty view hidden.
        assertEquals(1, pins.adapter.getCount());
        assertEquals("pin me", pins.pins.get(0).getMemo());
        assertEquals(View.GONE, pins.emptyView.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // The menu on the pins grid opens the same way; its item with id 0 starts a chat with the
        // card's author.
        openMenu(first(pins.gridView, PinGridCell.class));
        pins.contextMenuView.findViewById(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent chat = shadowOf(pins).getNextStartedActivity();
        assertEquals(ChattingUI.class.getName(), chat.getComponent().getClassName());
        assertEquals(me.getUserId(), chat.getIntExtra("receiverId", 0));
    }

    /**
     * Depth-first search that checks each child before that child's descendants. It returns the
     * first view of the type in that order, or null if there is none.
     */
    private static <T extends View> T first(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            // A subtree that holds a match is searched a second time to return the match.
            if (child instanceof ViewGroup && first((ViewGroup) child, type) != null) {
                return first((ViewGroup) child, type);
            }
        }
        return null;
    }
}
