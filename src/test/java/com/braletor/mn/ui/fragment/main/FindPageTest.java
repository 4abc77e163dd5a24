/*
 * Drives the seek-you screens end to end under Robolectric against TestServer. setUp creates two
 * accounts, makes them friends and posts as the friend. Each test then acts through activities and
 * fragments, while setup requests run as tasks through TestServer.run. square() reads the feed
 * straight from the server, so what the UI shows can be compared with server state. Tests wait on
 * background work with idleUntil, and cardsIn counts the cards a waterfall list has actually laid
 * out.
 */
package com.braletor.mn.ui.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.friendzone.ui.LocationActivity;
import com.braletor.friendzone.ui.MainActivity;
import com.braletor.friendzone.ui.PhotoPreviewActivity;
import com.braletor.friendzone.ui.SeekYouActivity;
import com.braletor.friendzone.ui.SeekYouInfoActivity;
import com.braletor.mn.R;
import com.braletor.mn.TestServer;
import com.braletor.mn.constant.AvatarColors;
import com.braletor.mn.image.ImageItem;
import com.braletor.mn.model.Account;
import com.braletor.mn.model.FindWantFindYou;
import com.braletor.mn.task.request.AddFriendTask;
import com.braletor.mn.task.request.FindListTask;
import com.braletor.mn.task.request.FriendStatusTask;
import com.braletor.mn.task.request.PublishPhotosTask;
import com.braletor.stubserver.ServerStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.braletor.mn.TestServer.idleUntil;
import static com.braletor.mn.TestServer.logIn;
import static com.braletor.mn.TestServer.signUp;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seek-you feeds from a logged-in start against the replacement server: a post composed with a
 * place and a photo reaches the square, a friend's post the circle, and a post I delete from its
 * detail leaves the square and the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPageTest {

    /**
     * The friend account from setUp, kept so the circle test can match the post's author id.
     */
    private Account friend;

    /**
     * Fetches page 1 of the "all" feed, 20 items, through a FindListTask without any fragment
     * involved; callers treat get(0) as the latest post.
     */
    private static List<FindWantFindYou> square() throws Exception {
        return TestServer.<ArrayList<FindWantFindYou>>run(cb -> new FindListTask(RuntimeEnvironment.getApplication(), cb, 9)
                .loadFindList("all", 1, 20)).getData();
    }

    /** Me and a friend, who has posted "looking for my dog". */
    @Before
    public void setUp() throws Exception {
        // Every request below must return result code 1, or setUp fails before any test runs.
        ServerStore store = TestServer.start();
        friend = signUp(store);
        Account me = signUp(store);
        // The friend request is made before logging in as the friend, who then answers it with
        // updateFriendStatus, so these steps must stay in this order.
        assertEquals(1, TestServer.<Void>run(cb -> new AddFriendTask(RuntimeEnvironment.getApplication(), cb, 1)
                .addFriend(friend.getUserId(), "close", "hi", "imei")).getResultCode());
        logIn(friend.getUserName());
        assertEquals(1, TestServer.<Void>run(cb -> new FriendStatusTask(RuntimeEnvironment.getApplication(), cb, 2)
                .updateFriendStatus(me.getUserId(), "close", 1)).getResultCode());
        // Posted while logged in as the friend, with null photos; the circle test later expects
        // this post at the top of the friend list.
        assertEquals(1, TestServer.<Void>run(cb -> new PublishPhotosTask(RuntimeEnvironment.getApplication(), cb, 3)
                .publishPhotos(null, "Harbour", "121.5", "31.2", "looking for my dog", null)).getResultCode());
        // Ends logged in as the second account, so every test acts as me.
        logIn(me.getUserName());
    }

    @Test
    public void composedPostWithPlaceAndPhotoShowsInTheSquare() throws Exception {
        // A small file in the cache dir gives the photo item a real path to upload.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "seek.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SeekYouActivity.class)
                .putExtra("x", 100).putExtra("y", 200).putExtra("middle", 30f);
        SeekYouActivity compose = Robolectric.buildActivity(SeekYouActivity.class, start).setup().get();
        EditText memo = (EditText) compose.findViewById(R.id.seek_you_memo);
        memo.setText("red scarf at the station");
        // The cursor is moved to the end so the emoji inserted next lands after the typed text,
        // giving "red scarf at the station[smile]".
        memo.setSelection(memo.length());
        compose.onEmojiInput("[smile]");

        // Tapping the location row must start LocationActivity. Its result is then fed back by
        // hand, and only the place name is expected in the address view.
        compose.findViewById(R.id.seek_you_location).performClick();
        Intent pick = shadowOf(compose).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(compose).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("name", "Beijing Station")
                .putExtra("city", "Beijing").putExtra("address", "Maojiawan").putExtra("latitude", 39.9)
                .putExtra("longitude", 116.4));
        assertEquals("Beijing Station", ((TextView) compose.findViewById(R.id.seek_you_address)).getText().toString());

        // The album intent started by the photo button is kept so its result can be delivered
        // after the preview's.
        compose.findViewById(R.id.seek_you_add_photo).performClick();
        Intent album = shadowOf(compose).getNextStartedActivity();
        ImageItem item = new ImageItem();
        item.imagePath = photo.getPath();
        ArrayList<ImageItem> photos = new ArrayList<ImageItem>();
        photos.add(item);
        // the album's preview (request 1003) hands back the photo ticked there, which the album ticked too
        Intent preview = new Intent(compose, PhotoPreviewActivity.class);
        // The preview is started with request code 1003, so its result goes through the same
        // handler a real preview result would.
        compose.startActivityForResult(preview, 1003);
        shadowOf(compose).receiveResult(preview, Activity.RESULT_OK, new Intent().putExtra("photosList", photos));
        // The album result carries the same photo, and the count staying at 1 shows that a path
        // already listed is not added twice.
        assertEquals(1, ((LinearLayout) compose.findViewById(R.id.seek_you_photos)).getChildCount());
        shadowOf(compose).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("photosList", photos));
        assertEquals(1, ((LinearLayout) compose.findViewById(R.id.seek_you_photos)).getChildCount());

        // The menu item runs the publish, and the activity finishes once the server answers.
        shadowOf(compose).clickMenuItem(R.id.action_submit);
        idleUntil(compose::isFinishing);

        // The newest post on the server must be the one just composed: emoji in the memo, the
        // place name as street info and one photo URL.
        FindWantFindYou posted = square().get(0);
        assertEquals("red scarf at the station[smile]", posted.getMemo());
        assertEquals("Beijing Station", posted.getStreetInfo());
        assertEquals(1, posted.getPhotoUrlList().size());

        // A fresh MainActivity loads the square itself; its first item must carry the server's
        // newest id.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        SquareFragment squareFragment = ((FindFragment) home.getSupportFragmentManager().findFragmentByTag("tab-pager-find")).squareFragment;
        idleUntil(() -> !squareFragment.findList.isEmpty());
        assertEquals(posted.getId(), squareFragment.findList.get(0).getId());
    }

    @Test
    public void findTabShowsTheSquareThenTheCircleWithAFriendsPost() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onPageChanged(1) selects the find tab before its fragments are checked.
        home.onPageChanged(1);
        FindFragment find = (FindFragment) home.getSupportFragmentManager().findFragmentByTag("tab-pager-find");
        idleUntil(() -> !find.squareFragment.findList.isEmpty());
        assertTrue(find.squareFragment.isVisible());
        // the tab bar leaves the page its room
        assertTrue(find.squareFragment.getView().getHeight() > home.findViewById(R.id.vPager).getHeight() / 2);
        // Clicking the tab layout switches to the circle. Idling the main looper lets the fragment
        // change commit before visibility is checked.
        find.tabs.findViewById(R.id.rl_tab_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(find.friendFragment.isVisible());
        idleUntil(() -> !find.friendFragment.findList.isEmpty());
        // The circle holds the friend's post from setUp, matched by memo and author id, and the
        // adapter must show every loaded item.
        assertEquals("looking for my dog", find.friendFragment.findList.get(0).getMemo());
        assertEquals(friend.getUserId(), find.friendFragment.findList.get(0).getUserId());
        assertEquals(find.friendFragment.findList.size(), find.friendFragment.adapter.getCount());

        // a square view made again shows the list that the fragment kept
        find.getChildFragmentManager().beginTransaction().detach(find.squareFragment).commitNow();
        // Detach then attach rebuilds the square's view while the fragment, and so its findList,
        // stays the same.
        find.getChildFragmentManager().beginTransaction().attach(find.squareFragment).commitNow();
        // Waits until the rebuilt waterfall has one card per item; the asserts after it catch a
        // timeout or an empty list.
        idleUntil(() -> cardsIn(find.squareFragment.waterfallList) == find.squareFragment.findList.size());
        assertTrue(cardsIn(find.squareFragment.waterfallList) > 0);
        assertEquals(find.squareFragment.findList.size(), cardsIn(find.squareFragment.waterfallList));
    }

    /** The cards that a waterfall list has laid into its columns. */
    private static int cardsIn(ViewGroup waterfall) {
        // Assumes the waterfall's first child holds, as its own first child, one ViewGroup per
        // column. Each column's children are cards, so columns of 3 and 2 give 5, and a cast fails
        // if the layout changes shape.
        ViewGroup columns = (ViewGroup) ((ViewGroup) waterfall.getChildAt(0)).getChildAt(0);
        int cards = 0;
        for (int c = 0; c < columns.getChildCount(); c++) {
            cards += ((ViewGroup) columns.getChildAt(c)).getChildCount();
        }
        return cards;
    }

    @Test
    public void squareCardDrawsItsMemoReadably() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        SquareFragment square = ((FindFragment) home.getSupportFragmentManager().findFragmentByTag("tab-pager-find")).squareFragment;
        idleUntil(() -> !square.findList.isEmpty());
        View card = square.adapter.getView(0, null, square.waterfallList);
        // The card is measured at exactly 240 px wide with free height, then laid out and drawn on
        // a bitmap of that size so the canvas shadow records its draw calls.
        card.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        card.layout(0, 0, 240, card.getMeasuredHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(240, card.getHeight(), Bitmap.Config.ARGB_8888));
        card.draw(canvas);
        // the card's fill, drawn first under everything, against the memo's colour
        int fill = ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDrawnRect(0).paint.getColor();
        // Color.luminance runs from 0 to 1, so a gap over 0.5 needs, for example, a fill near 0.9
        // against a colour near 0.3 rather than two mid tones.
        assertTrue(Math.abs(Color.luminance(fill) - Color.luminance(AvatarColors.colorSeparator)) > 0.5f);
    }

    @Test
    public void myPostDeletedFromItsDetailLeavesTheSquareAndTheServer() throws Exception {
        // Twenty posts by me plus the friend's make 21, one more than the 20-item page, so the
        // feed spans two pages.
        for (int i = 0; i < 20; i++) {
            assertEquals(1, TestServer.<Void>run(cb -> new PublishPhotosTask(RuntimeEnvironment.getApplication(), cb, 3)
                    .publishPhotos(null, "Library", "116.3", "39.9", "blue notebook", null)).getResultCode());
        }
        // The newest post, one of mine, is the one deleted below.
        int mine = square().get(0).getId();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        SquareFragment squareFragment = ((FindFragment) home.getSupportFragmentManager().findFragmentByTag("tab-pager-find")).squareFragment;
        // Waits until the fragment's pageIndex passes 2, so it has paged past its first load
        // before the list is checked.
        idleUntil(() -> squareFragment.pageIndex > 2);
        assertEquals(mine, squareFragment.findList.get(0).getId());

        Intent open = new Intent(RuntimeEnvironment.getApplication(), SeekYouInfoActivity.class).putExtra("findId", mine);
        // Exactly one copy is in the list beforehand, so the later count of 0 means removal, not a
        // duplicate left behind.
        assertEquals(1, squareFragment.findList.stream().filter(find -> find.getId() == mine).count());
        SeekYouInfoActivity detail = Robolectric.buildActivity(SeekYouInfoActivity.class, open).setup().get();
        // The delete action is a clickable span inside the summary text, which becomes visible
        // once the detail has loaded.
        TextView delete = (TextView) detail.findViewById(R.id.summary);
        idleUntil(() -> delete.getVisibility() == View.VISIBLE);
        Spannable label = (Spannable) delete.getText();
        // Clicking the first span must delete the post and finish the detail at once. Idling the
        // looper afterwards delivers the change to the square fragment.
        label.getSpans(0, label.length(), ClickableSpan.class)[0].onClick(delete);
        assertTrue(detail.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, squareFragment.findList.stream().filter(find -> find.getId() == mine).count());
        // The server's own first page must no longer hold the id either.
        assertTrue(square().stream().noneMatch(find -> find.getId() == mine));
    }
}
