/*
 * Drives the home screen in Robolectric against TestServer. setUp creates a fresh account, logs it
 * in, posts "first post" and builds MainActivity. Each test then acts on that activity's pager,
 * toolbar menus, fragments or key handling, and checks what it shows or which activity it starts.
 * Work that ends asynchronously is awaited with idleUntil, which keeps idling the main looper.
 * Other steps idle the looper once, or for a set span of its clock, so posted and delayed
 * callbacks run before the asserts.
 */
package com.braletor.friendzone.ui;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.braletor.mn.R;
import com.alibaba.fastjson.JSON;
import com.braletor.mn.TestServer;
import com.braletor.mn.api.AccountApi;
import com.braletor.mn.api.AppPreferences;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.booter.UpdateService;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.Account;
import com.braletor.mn.task.request.SendMessageTask;
import com.braletor.mn.ui.setting.EditActivity;
import com.braletor.mn.ui.widget.LauncherUIBottomTabView;
import com.braletor.stubserver.ServerStore;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Rebuilt by setUp before every test, after the account and its post exist, so the my-zone tab
     * has that post to load.
     */
    private MainActivity activity;

    /** Signs a new user up and in against the replacement server, posts to their zone, opens home. */
    @Before
    public void setUp() throws Exception {
        ServerStore store = TestServer.start();
        // Builds the user name as "139" plus the random int zero-padded to eight digits: nextInt
        // returning 42 gives "13900000042". Repeated setUp calls therefore normally get different
        // names.
        String name = String.format("139%08d", new Random().nextInt(100000000));
        AccountApi.getInstance().sendCode(name, null);
        // The registration code is read back from the server store, which records the code sent to
        // each name.
        AccountApi.getInstance().register(name, "secret1", store.checkCodeSentTo(name), null);
        Account account = AccountApi.getInstance().loginByPassword(name, "secret1", "0", "0", null).getData();
        // The logged-in account becomes the app's current account before any task or screen uses
        // it.
        MiniApplication.setAccount(account);
        // Sends the post through the app's own task and requires result code 1. TestServer.run
        // hands the lambda a callback and returns the result that is checked here.
        assertEquals(1, TestServer.<Void>run(cb -> new SendMessageTask(RuntimeEnvironment.getApplication(), cb, 1)
                .sendMessage(0, "first post", "", "0", "0", null, null)).getResultCode());
        // setup() takes the activity through create, start and resume, so its fragments have views
        // when each test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Polls done for up to 20 s of wall time, idling the main looper between checks. The 5 ms
     * sleep gives background threads time to deliver. On timeout it returns quietly, so the
     * assertion that follows reports the failure.
     */
    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void homeShowsThreeTabsAndMyZoneListsMyPosts() throws Exception {
        // Pager and bottom bar must both hold three pages; page 2 is the my-zone page used below
        // and by shareButton.
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals(3, ((LauncherUIBottomTabView) activity.findViewById(R.id.main_bottomtab)).getChildCount());
        assertNotNull(activity.messageFragment.getView());
        assertNotNull(activity.findFragment.getView());

        ListView myZone = (ListView) activity.meFragment.getView().findViewById(android.R.id.list);
        // The my-zone list gets its adapter only once its load finishes, so the test waits for it
        // rather than idling once.
        idleUntil(() -> myZone.getAdapter() != null);
        // The count of three includes rows that are not posts, since the only post is read at
        // index getHeaderViewsCount().
        assertEquals(3, myZone.getAdapter().getCount());
        View row = myZone.getAdapter().getView(myZone.getHeaderViewsCount(), null, myZone);
        assertEquals("first post", ((TextView) row.findViewById(R.id.status_text_short)).getText().toString());
        // The looper is idled so any work queued by the page change runs before the current item
        // is read.
        activity.onPageChanged(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.viewPager.getCurrentItem());
    }

    @Test
    public void seekYouButtonOnTheSquareOpensSeekYou() throws Exception {
        // animations an earlier test left running lost their frames with its looper: none would run here
        ValueAnimator.clearAllAnimations();
        // Page 1 is the square, whose fragment holds the fab.
        activity.onPageChanged(1);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findFragment.getView().findViewById(R.id.fab).performClick();
        // One second of looper time lets any delayed work queued by the click run before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SeekYouActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void plusMenuOpensConnectionsPinsAndSettings() throws Exception {
        // Lets work queued during setup run, so the toolbar menu is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        MenuBuilder menu = (MenuBuilder) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        MenuItem plus = menu.findItem(R.id.action_plus);
        // Performing the plus item opens its submenu, whose items are then performed in order.
        menu.performItemAction(plus, 0);
        SubMenu subMenu = plus.getSubMenu();
        Class<?>[] expected = {ConnectionActivity.class, PinsActivity.class, EditActivity.class};
        // Each pass takes the next started intent off the shadow's queue, so item i is matched
        // against expected[i]: connections, pins, then settings' EditActivity.
        for (int i = 0; i < expected.length; i++) {
            ((MenuBuilder) subMenu).performItemAction(subMenu.getItem(i), 0);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(expected[i].getName(), started.getComponent().getClassName());
        }
    }

    /** The share button the toolbar shows on the my-zone page. */
    private View shareButton() {
        // Page 2 must be selected first, since the share action's view is read from the toolbar
        // menu of that page.
        activity.onPageChanged(2);
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        return MenuItemCompat.getActionView(menu.findItem(R.id.action_share));
    }

    @Test
    public void oneLongPressOnTheShareButtonOpensOnePublishScreen() {
        View share = shareButton();
        // Both events share this down time, so the up event ends the same gesture.
        long down = SystemClock.uptimeMillis();
        share.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // A full second of looper time with no up event lets the long-press timeout fire while the
        // finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        share.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one start for result, with request code 2003, is expected; the empty queue
        // afterwards shows that the release after a long press starts no second publish screen.
        ShadowActivity.IntentForResult publish = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PublishZoneActivity.class.getName(), publish.intent.getComponent().getClassName());
        assertEquals(2003, publish.requestCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void aPhotoTappedInTheAlbumOfThePublishScreenIsPreviewedAndComesBackToIt() throws Exception {
        // Registers the test media provider under authority "media", so the album query finds the
        // one picture inserted next.
        Robolectric.buildContentProvider(PhotoPickerTest.MediaProvider.class).create("media");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, PhotoPickerTest.writePicture("album.png", 20, 20));
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A plain click on share also starts the publish screen for a result; its intent is
        // replayed into a real PublishZoneActivity.
        shareButton().performClick();
        PublishZoneActivity publish = Robolectric.buildActivity(PublishZoneActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        publish.findViewById(R.id.publish_add_photo).performClick();
        ImageGridActivity album = Robolectric.buildActivity(ImageGridActivity.class,
                shadowOf(publish).getNextStartedActivityForResult().intent).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.image_grid);
        List<Context> openers = new ArrayList<Context>();
        // The monitor records the Context each start is issued from; returning null lets the start
        // itself go ahead.
        ShadowInstrumentation.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Context who, Intent intent, Bundle options) {
                openers.add(who);
                return null;
            }
        });
        // Grid position 1 holds the first photo, as PhotoPickerTest's picks show. Tapping the
        // image rather than its checkbox opens the preview.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.image).performClick();

        // the preview's result goes to the screen that opened it
        assertEquals(Collections.singletonList(publish), openers);
        // The preview start is found on publish's queue, not the album's, and carries request code
        // 1003.
        ShadowActivity.IntentForResult preview = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(1003, preview.requestCode);
        PhotoPreviewActivity shown = Robolectric.buildActivity(PhotoPreviewActivity.class, preview.intent).setup().get();
        // Ticking the photo in the preview and going back sets the result that is handed to
        // publish, which must then show one photo view.
        shown.selectCheckBox.performClick();
        shown.onBackPressed();
        shadowOf(publish).receiveResult(preview.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        assertEquals(1, publish.photoLayout.getChildCount());
    }

    @Test
    public void receivedMessageShowsAsAConversationWithItsUnreadCountOnTheTab() throws Exception {
        // Builds an incoming text message from a JSON map: sender 42 named "Ann", type 1, sent
        // now.
        MsgDbRecord record = new MsgDbRecord();
        record.readFromMap(JSON.parseObject("{\"senderId\":42,\"senderNickname\":\"Ann\",\"msgType\":1,"
                + "\"msgInfo\":\"hello\",\"senderTime\":" + System.currentTimeMillis() + "}"));
        // Stored with isSend 0 and status 4; with these values the test expects one conversation
        // and an unread count of 1.
        record.setIsSend(0);
        record.setStatus(4);
        MiniCore.getAccountStorage().getMessageStorage().insert(record);
        ((MainSocketCallback) activity.socketListener).onResult(null);
        shadowOf(Looper.getMainLooper()).idle();

        ListView conversations = (ListView) activity.messageFragment.getView().findViewById(android.R.id.list);
        // Footer views are subtracted so only conversation rows are counted.
        assertEquals(1, conversations.getAdapter().getCount() - conversations.getFooterViewsCount());
        ViewGroup tab = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.main_bottomtab)).getChildAt(0);
        // Child 1 of the first bottom tab is its badge text.
        TextView badge = (TextView) tab.getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void staleUpdateCheckOffersTheNewVersionThroughUpdateService() throws Exception {
        // Publishes release 2 ("2.0") with a ten-byte apk on a server started again here; the
        // finally block stops it.
        TestServer.start().publishRelease(2, "2.0", "fixes", "mn-2.0.apk", new byte[10]);
        try {
            // Puts the last update check 259300000 ms in the past; the test expects this age to
            // make the next MainActivity's setup check again.
            AppPreferences.setVersionLatestUpdateTime(System.currentTimeMillis() - 259300000L);
            Robolectric.buildActivity(MainActivity.class).setup();
            NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The check and its notification arrive asynchronously, so the test waits for the
            // notification instead of idling once.
            idleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
            Notification offer = shadowOf(manager).getAllNotifications().get(0);
            // The content intent must be a service PendingIntent for UpdateService whose url extra
            // names the published apk.
            Intent download = shadowOf(offer.contentIntent).getSavedIntent();
            assertTrue(shadowOf(offer.contentIntent).isService());
            assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
            assertTrue(download.getStringExtra("url").endsWith("mn-2.0.apk"));
        } finally {
            // The published release would otherwise be offered to the tests that follow.
            TestServer.stop();
        }
    }

    @Test
    public void backSendsTheAppToTheBackground() {
        // Back must be consumed (true) and move the task to the back while the activity stays
        // alive.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }
}
