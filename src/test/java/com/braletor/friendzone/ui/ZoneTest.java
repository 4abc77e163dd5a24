/*
 * Tests zone posts end to end in Robolectric against TestServer. setUp signs up a friend and then
 * me. Each test either creates data directly with the app's request tasks or drives the publish,
 * album, preview, my-page, feed, home and profile screens. It then confirms the result on screen
 * and by reloading the user's zone through UserZoneTask. Voice input comes from a shadow audio
 * source recorded over a set span of main-looper time, list rows come from asking adapters for
 * views, and menus are reached through the latest dialog's ListView.
 */
package com.braletor.friendzone.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.TestServer;
import com.braletor.mn.image.ImageItem;
import com.braletor.mn.model.Account;
import com.braletor.mn.model.MyZone;
import com.braletor.mn.model.ZoneMsg;
import com.braletor.mn.model.ZoneMsgReply;
import com.braletor.mn.task.request.ReplyMessageTask;
import com.braletor.mn.task.request.SendMessageTask;
import com.braletor.mn.task.request.UserZoneTask;
import com.braletor.stubserver.ServerStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.braletor.mn.TestServer.idleUntil;
import static com.braletor.mn.TestServer.logIn;
import static com.braletor.mn.TestServer.signUp;
import static org.robolectric.Shadows.shadowOf;

/**
 * Zone posts from a logged-in start against the replacement server: publishing, the feed and my
 * page, likes, replies, deleting, the profile and its pickers.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneTest {

    /**
     * Signed up after friend. Tests that switch to friend log back in as me before using the
     * screens.
     */
    private Account me;
    private Account friend;

    @Before
    public void setUp() throws Exception {
        ServerStore store = TestServer.start();
        friend = signUp(store);
        me = signUp(store);
    }

    @After
    public void tearDown() {
        // Clears the audio source so its tone does not feed the next test's recordings.
        ShadowAudioRecord.clearSource();
    }

    /**
     * First page of up to ten zone posts for userId, fetched synchronously; tests use it to read
     * what the server stored.
     */
    private static MyZone zoneOf(int userId) throws Exception {
        return TestServer.<MyZone>run(cb -> new UserZoneTask(RuntimeEnvironment.getApplication(), cb, 1)
                .loadUserZone(userId, 1, 10)).getData();
    }

    /**
     * Opens the user page for userId and waits until its zone has loaded.
     */
    private static UserInfoActivity openMyPage(int userId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("userId", userId);
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        idleUntil(() -> page.myZone != null);
        return page;
    }

    /**
     * Writes a 30 by 20 blue PNG into the cache dir and wraps its path in an ImageItem.
     */
    private static ImageItem picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.imagePath = file.getAbsolutePath();
        return item;
    }

    /** The microphone gives a tone until the recording stops. */
    private static void feedMicrophone() {
        // Each read sleeps 20 ms, or returns zero bytes if interrupted, then writes a sine of
        // amplitude 8000, one cycle per 16000/440 samples; sample carries on across reads.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int sample;

            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = 0; i < sizeInBytes / 2; i++, sample++) {
                    short value = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 16000.0));
                    // Low byte, then high byte, so the samples are little-endian whatever order
                    // the buffer is set to.
                    buffer.put(i * 2, (byte) value);
                    buffer.put(i * 2 + 1, (byte) (value >> 8));
                }
                return sizeInBytes;
            }
        });
    }

    /** 1.6 s of recording: the recorder counts its time in ticks of the main looper. */
    private static void talk() throws InterruptedException {
        // Each 100 ms idle advances the looper clock, and the 30 ms real sleep lets the recording
        // thread read from the audio source between ticks.
        for (int i = 0; i < 16; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    private static void touch(View view, int action) {
        // Down time and event time are both now, at (1, 1) inside the view.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0);
        view.dispatchTouchEvent(event);
    }

    /**
     * Depth-first search for the first ListView, checking a child before its descendants; returns
     * null if there is none.
     */
    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            if (child instanceof ViewGroup && findList((ViewGroup) child) != null) {
                return findList((ViewGroup) child);
            }
        }
        return null;
    }

    @Test
    public void postWithTextPhotosVoiceAndPlaceShowsOnMyPageAndInTheFeedWhereAVoiceReplyPlays() throws Exception {
        PublishZoneActivity publish = Robolectric.buildActivity(PublishZoneActivity.class,
                new Intent().putExtra("msgType", 0)).setup().get();
        ShadowActivity shadow = shadowOf(publish);
        // with nothing to say the post cannot be sent
        assertFalse(publish.publishButton.isEnabled());
        publish.contentEdit.setText("hello zone");
        assertTrue(publish.publishButton.isEnabled());

        // Adding a photo starts the album for a result; its intent is replayed into a real
        // ImageGridActivity below.
        publish.findViewById(R.id.publish_add_photo).performClick();
        ShadowActivity.IntentForResult grid = shadow.getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), grid.intent.getComponent().getClassName());
        // The provider must exist before the album is set up, since the album reads its cells from
        // the image query.
        Robolectric.buildContentProvider(PhotoPickerTest.MediaProvider.class).create("media");
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, picture(name).imagePath);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // tick two photos, preview a third and come back, then tick a ticked one again in its preview:
        // the post takes the two ticked ones only, each once
        ImageGridActivity album = Robolectric.buildActivity(ImageGridActivity.class, grid.intent).setup().get();
        GridView cells = (GridView) album.findViewById(R.id.image_grid);
        // Positions 1 and 2 tick the first two photos by checkbox; position 3 taps the third
        // photo's image, which opens the preview.
        for (int position = 1; position <= 3; position++) {
            cells.getAdapter().getView(position, null, cells).findViewById(position < 3 ? R.id.chechkbox : R.id.image).performClick();
        }
        // As in MainActivityTest, the preview start lands on publish's queue; the third photo is
        // previewed and left unticked.
        ShadowActivity.IntentForResult preview = shadow.getNextStartedActivityForResult();
        PhotoPreviewActivity previewing = Robolectric.buildActivity(PhotoPreviewActivity.class, preview.intent).setup().get();
        previewing.onBackPressed();
        shadow.receiveResult(preview.intent, Activity.RESULT_OK, shadowOf(previewing).getResultIntent());
        // Photo 1, already ticked, is previewed and its select control pressed; the post must not
        // end up holding it twice.
        cells.getAdapter().getView(1, null, cells).findViewById(R.id.image).performClick();
        preview = shadow.getNextStartedActivityForResult();
        previewing = Robolectric.buildActivity(PhotoPreviewActivity.class, preview.intent).setup().get();
        previewing.findViewById(R.id.preview_select).performClick();
        previewing.onBackPressed();
        shadow.receiveResult(preview.intent, Activity.RESULT_OK, shadowOf(previewing).getResultIntent());
        album.findViewById(R.id.grid_done).performClick();
        // The album's result goes to publish under the grid request. Publish must then show two
        // photo views with two distinct paths.
        shadow.receiveResult(grid.intent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        assertEquals(2, publish.photoLayout.getChildCount());
        assertEquals(2, publish.photoList.stream().map(photo -> photo.imagePath).distinct().count());

        feedMicrophone();
        // Holding the record button for 1.6 s of looper time and releasing must set a voice file
        // path and show the voice row.
        touch(publish.recordButton, MotionEvent.ACTION_DOWN);
        talk();
        touch(publish.recordButton, MotionEvent.ACTION_UP);
        idleUntil(() -> publish.voicePath != null);
        assertEquals(View.VISIBLE, publish.voiceLayout.getVisibility());

        publish.findViewById(R.id.publish_location_layout).performClick();
        ShadowActivity.IntentForResult place = shadow.getNextStartedActivityForResult();
        // The place picker uses request code 1009; its result is handed back with a name and
        // coordinates.
        assertEquals(1009, place.requestCode);
        shadow.receiveResult(place.intent, Activity.RESULT_OK, new Intent().putExtra("name", "Central Park")
                .putExtra("latitude", 39.9).putExtra("longitude", 116.3));

        publish.publishButton.performClick();
        // Publishing finishes the screen once the post is sent; the test waits for that, then
        // requires RESULT_OK.
        idleUntil(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());

        UserInfoActivity page = openMyPage(me.getUserId());
        // The newest post comes first on my page and must carry the text, both photos, an .opus
        // voice url and the place name.
        ZoneMsg post = page.msgs.get(0);
        assertEquals("hello zone", post.getMsgInfo());
        assertEquals(2, post.getPhotoUrlList().size());
        assertTrue(post.getVoiceUrl().endsWith(".opus"));
        assertEquals("Central Park", post.getStreetInfo());

        // Tapping comment on the row targets that post. The hold-to-talk listener built on the
        // page then records for 1.6 s between onInputShow and onInputHide, which must add one
        // reply.
        page.msgAdapter.getView(0, null, page.listView).findViewById(R.id.text_comment).performClick();
        ChattingInputListener holdToTalk = new ChattingInputListener(page);
        holdToTalk.onInputShow();
        talk();
        holdToTalk.onInputHide();
        idleUntil(() -> post.getZoneMsgReplyList().size() == 1);

        // The friend feed lists the post at adapter position 1, and its row shows the text and
        // street.
        FriendZoneActivity feed = Robolectric.buildActivity(FriendZoneActivity.class).setup().get();
        idleUntil(() -> feed.zoneMsgList.size() == 1);
        View row = feed.zoneAdapter.getView(1, null, feed.listView);
        assertEquals("hello zone", ((TextView) row.findViewById(R.id.info)).getText().toString());
        assertEquals("Central Park", ((TextView) row.findViewById(R.id.street)).getText().toString());
        // The voice reply's button is waited on until enabled, then clicked; the adapter must then
        // hold that view as its current voice button.
        View voiceReply = ((ViewGroup) row.findViewById(R.id.reply_container)).getChildAt(0).findViewById(R.id.btn_v_message);
        idleUntil(voiceReply::isEnabled);
        voiceReply.performClick();
        idleUntil(() -> feed.zoneAdapter.voiceButton == voiceReply);
    }

    @Test
    public void aPostWithOnePhotoOfUnknownSizeShowsItOnMyPageAndMyZone() throws Exception {
        // the server measures no HEIC photo, so it comes back as 0 x 0
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.heic");
        // The file holds only the bytes of the literal below and is sent as the post's one photo.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("\0\0\0\030ftypheic".getBytes());
        }
        assertEquals(1, TestServer.<Void>run(cb -> new SendMessageTask(RuntimeEnvironment.getApplication(), cb, 1)
                .sendMessage(0, "one photo", "", "0", "0", new ArrayList<>(Arrays.asList(photo.getPath())), null)).getResultCode());
        // The server reports width 0 for this photo, yet both screens must still show the post.
        assertEquals(0, zoneOf(me.getUserId()).getZoneMsgList().get(0).getPhotoUrlList().get(0).getWidth());
        UserInfoActivity page = openMyPage(me.getUserId());
        View row = page.msgAdapter.getView(0, null, page.listView);
        // My page's row lays out one photo view.
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.photos_layout)).getChildCount());
        // The home my-zone tab builds the same post's row with no replies.
        assertEquals(0, myReplies(myZone()).getChildCount());
    }

    @Test
    public void likeReplyAnswerAReplyAndDeleteMyReply() throws Exception {
        assertEquals(1, TestServer.<Void>run(cb -> new SendMessageTask(RuntimeEnvironment.getApplication(), cb, 1)
                .sendMessage(0, "my post", "", "0", "0", null, null)).getResultCode());
        // The post's id is read back from the server, since the send returns no data.
        int msgId = zoneOf(me.getUserId()).getZoneMsgList().get(0).getMsgId();
        // The friend replies "nice" to the post from their own session, then the session returns
        // to me.
        logIn(friend.getUserName());
        assertEquals(1, TestServer.<ZoneMsgReply>run(cb -> new ReplyMessageTask(RuntimeEnvironment.getApplication(), cb, 2)
                .replyMessage(msgId, 0, "nice", me.getUserId(), null, null)).getResultCode());
        logIn(me.getUserName());

        UserInfoActivity page = openMyPage(me.getUserId());
        View row = page.msgAdapter.getView(0, null, page.listView);
        // Liking from my page sends the hit; the page's copy must count it, and a freshly built
        // row reads "1 likes".
        row.findViewById(R.id.text_hit).performClick();
        idleUntil(() -> page.msgs.get(0).getHitCount() == 1);
        row = page.msgAdapter.getView(0, null, page.listView);
        assertEquals("1 likes", ((TextView) row.findViewById(R.id.text_hit)).getText().toString());
        // Round-trips the server's copy of the post through a Parcel. Rewinding to 0 lets CREATOR
        // read what was written, and the hit list must keep my id.
        Parcel parcel = Parcel.obtain();
        zoneOf(me.getUserId()).getZoneMsgList().get(0).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(me.getUserId(), ZoneMsg.CREATOR.createFromParcel(parcel).getZoneMsgHitList().get(0).getHitUserId());
        parcel.recycle();

        // Tapping comment shows the comment footer, and onSendText sends "thanks" as a second
        // reply.
        row.findViewById(R.id.text_comment).performClick();
        assertEquals(View.VISIBLE, page.commentFooter.getVisibility());
        page.onSendText("thanks");
        idleUntil(() -> page.msgs.get(0).getZoneMsgReplyList().size() == 2);

        // Tapping the friend's reply, child 0, makes the next text an answer to it. The server
        // must store "you too" with the friend as receiver and isReply false.
        ViewGroup replies = (ViewGroup) row.findViewById(R.id.replies_layput);
        replies.getChildAt(0).performClick();
        page.onSendText("you too");
        idleUntil(() -> page.msgs.get(0).getZoneMsgReplyList().size() == 3);
        ZoneMsgReply answer = zoneOf(me.getUserId()).getZoneMsgList().get(0).getZoneMsgReplyList().get(2);
        assertEquals("you too", answer.getMsgInfo());
        assertEquals(friend.getUserId(), answer.getReceiverId());
        assertFalse(answer.getIsReply());

        // After onCancel on a TopLoadListener for the page, the test waits until the page's third
        // reply carries the server's id for it.
        new TopLoadListener(page).onCancel();
        idleUntil(() -> page.msgs.get(0).getZoneMsgReplyList().get(2).getReplyId() == answer.getReplyId());
        // A fresh row is taken so the long press reaches the reloaded reply views. Long-pressing
        // reply 2 opens a two-item menu whose item 1 must delete it on the page and on the server.
        row = page.msgAdapter.getView(0, null, page.listView);
        ((ViewGroup) row.findViewById(R.id.replies_layput)).getChildAt(2).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = findList((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(2, items.getAdapter().getCount());
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        idleUntil(() -> page.msgs.get(0).getZoneMsgReplyList().size() == 2);
        assertEquals(2, zoneOf(me.getUserId()).getZoneMsgList().get(0).getZoneMsgReplyList().size());
    }

    /** Home with my post on its my-zone tab. */
    private static MainActivity myZone() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> ((ListView) home.meFragment.getView().findViewById(android.R.id.list)).getAdapter() != null);
        return home;
    }

    /** The replies under my post on the my-zone tab. */
    private static ViewGroup myReplies(MainActivity home) {
        // The post row sits at the list's header count, and its replies are views inside
        // reply_list.
        ListView list = (ListView) home.meFragment.getView().findViewById(android.R.id.list);
        return (ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.reply_list);
    }

    /** Long-presses a reply and picks delete from its menu. */
    private static void deleteReply(View reply) {
        reply.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu dialog's list is found by search; index 1 is the delete entry, as in the other
        // delete tests.
        ListView items = findList((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
    }

    /**
     * Posts "my post" as me and returns its id as read back from the server.
     */
    private int myPost() throws Exception {
        assertEquals(1, TestServer.<Void>run(cb -> new SendMessageTask(RuntimeEnvironment.getApplication(), cb, 1)
                .sendMessage(0, "my post", "", "0", "0", null, null)).getResultCode());
        return zoneOf(me.getUserId()).getZoneMsgList().get(0).getMsgId();
    }

    @Test
    public void deletingALoadedReplyOnMyZoneRemovesThatOne() throws Exception {
        // Both replies are made through the task before home is built, so they are loaded with the
        // post.
        int msgId = myPost();
        for (String text : new String[]{"first", "second"}) {
            assertEquals(1, TestServer.<ZoneMsgReply>run(cb -> new ReplyMessageTask(RuntimeEnvironment.getApplication(), cb, 2)
                    .replyMessage(msgId, 0, text, me.getUserId(), null, null)).getResultCode());
        }
        MainActivity home = myZone();
        // Deletes the second reply. The remaining view's tag must be the first reply's text, and
        // the server must keep only that reply.
        deleteReply(myReplies(home).getChildAt(1));
        idleUntil(() -> myReplies(home).getChildCount() == 1);
        assertEquals("first", myReplies(home).getChildAt(0).getTag());
        List<ZoneMsgReply> left = zoneOf(me.getUserId()).getZoneMsgList().get(0).getZoneMsgReplyList();
        assertEquals(1, left.size());
        assertEquals("first", left.get(0).getMsgInfo());
    }

    @Test
    public void aReplyJustSentOnMyZoneCanBeDeleted() throws Exception {
        myPost();
        MainActivity home = myZone();
        // The replies control is looked up from the row's root view; clicking it opens the input
        // that onSendText then sends from.
        myReplies(home).getRootView().findViewById(R.id.replies).performClick();
        home.meFragment.onSendText("just sent");
        idleUntil(() -> myReplies(home).getChildCount() == 1);
        deleteReply(myReplies(home).getChildAt(0));
        idleUntil(() -> myReplies(home).getChildCount() == 0);
        assertTrue(zoneOf(me.getUserId()).getZoneMsgList().get(0).getZoneMsgReplyList().isEmpty());
    }

    @Test
    public void deletingMyPostFromTheFeedRemovesIt() throws Exception {
        assertEquals(1, TestServer.<Void>run(cb -> new SendMessageTask(RuntimeEnvironment.getApplication(), cb, 1)
                .sendMessage(0, "to delete", "", "0", "0", null, null)).getResultCode());
        // Home is built so its my-zone fragment exists while the feed deletes the post.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        FriendZoneActivity feed = Robolectric.buildActivity(FriendZoneActivity.class).setup().get();
        idleUntil(() -> feed.zoneMsgList.size() == 1);
        assertTrue(home.meFragment != null);

        View row = feed.zoneAdapter.getView(1, null, feed.listView);
        // The name field carries the delete action as a clickable span, and the span's onClick is
        // invoked directly.
        TextView delete = (TextView) row.findViewById(R.id.name);
        assertEquals(View.VISIBLE, delete.getVisibility());
        ((Spanned) delete.getText()).getSpans(0, delete.length(), ClickableSpan.class)[0].onClick(delete);
        // Polls the server until my zone is empty; a failed call counts as not yet done.
        idleUntil(() -> {
            try {
                return zoneOf(me.getUserId()).getZoneMsgList().isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void occupationAndActionsArePickedSavedAndShownByNameAfterAReload() throws Exception {
        UserInfoActivity page = openMyPage(me.getUserId());
        // Settings in the page menu starts the profile screen, which is built from that intent.
        shadowOf(page).clickMenuItem(R.id.action_settings);
        Intent profileIntent = shadowOf(page).getNextStartedActivity();
        ProfileInfoActivity profile = Robolectric.buildActivity(ProfileInfoActivity.class, profileIntent).setup().get();

        profile.findViewById(R.id.occupationView).performClick();
        ShadowActivity.IntentForResult occupation = shadowOf(profile).getNextStartedActivityForResult();
        ListSelectedActivity groups = Robolectric.buildActivity(ListSelectedActivity.class, occupation.intent).setup().get();
        ListView list = (ListView) groups.findViewById(R.id.listselected_list);
        // Item 0 of the occupation group list opens a nested list for a result with request code
        // 2001; its item 0 returns key "101".
        list.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult nested = shadowOf(groups).getNextStartedActivityForResult();
        assertEquals(2001, nested.requestCode);
        ListSelectedActivity jobs = Robolectric.buildActivity(ListSelectedActivity.class, nested.intent).setup().get();
        ((ListView) jobs.findViewById(R.id.listselected_list)).performItemClick(null, 0, 0);
        assertEquals("101", shadowOf(jobs).getResultIntent().getStringExtra("key"));
        // Handing the job back finishes the group picker, whose result then goes to the profile.
        shadowOf(groups).receiveResult(nested.intent, Activity.RESULT_OK, shadowOf(jobs).getResultIntent());
        assertTrue(groups.isFinishing());
        // both pickers' intents are alike but for their extras, so the result goes to the request by its code
        profile.onActivityResult(occupation.requestCode, Activity.RESULT_OK, shadowOf(groups).getResultIntent());
        assertEquals("Engineer", ((TextView) profile.findViewById(R.id.occupationView)).getText().toString());
        // Polls until the server holds 101 as my second occupation key; a failed call counts as
        // not yet done.
        idleUntil(() -> {
            try {
                return zoneOf(me.getUserId()).getSecondOccupationKey() == 101;
            } catch (Exception e) {
                return false;
            }
        });

        profile.findViewById(R.id.actionsView).performClick();
        ShadowActivity.IntentForResult actions = shadowOf(profile).getNextStartedActivityForResult();
        ListSelectedActivity picker = Robolectric.buildActivity(ListSelectedActivity.class, actions.intent).setup().get();
        ListView choices = (ListView) picker.findViewById(R.id.listselected_list);
        // Confirm starts disabled, with nothing picked.
        assertFalse(picker.confirmButton.isEnabled());
        // Seven taps leave only five selected.
        for (int i = 0; i < 7; i++) {
            choices.performItemClick(choices.getAdapter().getView(i, null, choices), i, i);
        }
        assertEquals(5, picker.selected.size());
        // Tapping items 2 to 4 again drops them from the selection.
        for (int i = 2; i < 5; i++) {
            choices.performItemClick(choices.getAdapter().getView(i, null, choices), i, i);
        }
        picker.confirmButton.performClick();
        // The result maps keys to names. Key 2 must be "Reading", and the server's action list
        // must end up with two entries.
        HashMap<Integer, String> picked = (HashMap<Integer, String>) shadowOf(picker).getResultIntent().getSerializableExtra("value");
        assertEquals("Reading", picked.get(2));
        profile.onActivityResult(actions.requestCode, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idleUntil(() -> {
            try {
                return zoneOf(me.getUserId()).getActionList().size() == 2;
            } catch (Exception e) {
                return false;
            }
        });

        // Reopening the page and then the profile must show "Engineer" again, loaded anew.
        UserInfoActivity reloaded = openMyPage(me.getUserId());
        shadowOf(reloaded).clickMenuItem(R.id.action_settings);
        profile = Robolectric.buildActivity(ProfileInfoActivity.class, shadowOf(reloaded).getNextStartedActivity()).setup().get();
        assertEquals("Engineer", ((TextView) profile.findViewById(R.id.occupationView)).getText().toString());

        // a school that the server cannot save is reported
        TestServer.stop();
        // Clears earlier toasts, so the wait below sees only a toast raised by this result.
        ShadowToast.reset();
        // Request code 1002 is delivered directly with a school key and name while the server is
        // stopped.
        profile.onActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra("key", "1").putExtra("value", "School"));
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getLatestToast());
    }
}
