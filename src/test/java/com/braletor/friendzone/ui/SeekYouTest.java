package com.braletor.friendzone.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.braletor.mn.R;
import com.braletor.mn.TestServer;
import com.braletor.mn.db.account.PinDao;
import com.braletor.mn.model.Account;
import com.braletor.mn.model.FindWantFindYou;
import com.braletor.mn.model.PinItem;
import com.braletor.mn.task.request.AddFriendTask;
import com.braletor.mn.task.request.FindListTask;
import com.braletor.mn.task.request.FriendStatusTask;
import com.braletor.mn.task.request.PublishPhotosTask;
import com.braletor.mn.ui.widget.pinterest.PinGridCell;
import com.braletor.stubserver.ServerStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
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

    private Account me;
    private Account friend;

    /** Me and a friend; the friend has posted "lost my umbrella". */
    @Before
    public void setUp() throws Exception {
        ServerStore store = TestServer.start();
        friend = signUp(store);
        me = signUp(store);
        assertEquals(1, TestServer.<Void>run(cb -> new AddFriendTask(RuntimeEnvironment.getApplication(), cb, 1)
                .addFriend(friend.getUserId(), "close", "hi", "imei")).getResultCode());
        logIn(friend.getUserName());
        assertEquals(1, TestServer.<Void>run(cb -> new FriendStatusTask(RuntimeEnvironment.getApplication(), cb, 2)
                .updateFriendStatus(me.getUserId(), "close", 1)).getResultCode());
        assertEquals(1, TestServer.<Void>run(cb -> new PublishPhotosTask(RuntimeEnvironment.getApplication(), cb, 3)
                .publishPhotos(null, "Central Park", "116.3", "39.9", "lost my umbrella", null)).getResultCode());
        logIn(me.getUserName());
    }

    private static List<FindWantFindYou> square() throws Exception {
        return TestServer.<ArrayList<FindWantFindYou>>run(cb -> new FindListTask(RuntimeEnvironment.getApplication(), cb, 9)
                .loadFindList("all", 1, 20)).getData();
    }

    private static SeekYouInfoActivity openDetail(int findId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeekYouInfoActivity.class).putExtra("findId", findId);
        SeekYouInfoActivity detail = Robolectric.buildActivity(SeekYouInfoActivity.class, intent).setup().get();
        idleUntil(() -> detail.wantFindYou != null);
        return detail;
    }

    @Test
    public void friendsPostTakesHitsAndRepliesThatICanDelete() throws Exception {
        FindWantFindYou post = square().get(0);
        assertEquals("lost my umbrella", post.getMemo());

        SeekYouInfoActivity detail = openDetail(post.getId());
        assertFalse(detail.summaryView.getVisibility() == View.VISIBLE);
        detail.nameView.performClick();
        idleUntil(() -> detail.wantFindYou.getHitCount() == 1);
        assertEquals("1 hits", detail.nameView.getText().toString());

        detail.sendingLabel.performClick();
        detail.onSendText("I saw it");
        idleUntil(() -> detail.replies.size() == 1);
        assertEquals("1 replies", detail.sendingLabel.getText().toString());

        SeekYouInfoActivity again = openDetail(post.getId());
        assertEquals("I saw it", again.replies.get(0).getMsgInfo());
        shadowOf(Looper.getMainLooper()).idle();
        again.listView.getChildAt(again.listView.getHeaderViewsCount()).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = findList((ViewGroup) menu.getWindow().getDecorView());
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        idleUntil(() -> again.replies.isEmpty());
        assertEquals(0, openDetail(post.getId()).replies.size());
        Intent deleted = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("com.braletor.mn.seek.commentdelete", deleted.getAction());
    }

    @Test
    public void pinnedCardShowsInThePinsGrid() throws Exception {
        FindWantFindYou card = square().get(0);
        PinItem item = new PinItem();
        item.setType(1);
        item.setMsgId(card.getId());
        item.setMsg(JSON.toJSONString(card));
        item.setCreateTime(System.currentTimeMillis());
        PinDao pins = new PinDao(RuntimeEnvironment.getApplication());
        pins.insert(pins.toContentValues(item));

        PinsActivity grid = Robolectric.buildActivity(PinsActivity.class).setup().get();
        assertEquals(1, grid.adapter.getCount());
        assertEquals(card.getId(), grid.pins.get(0).getId());
        assertTrue(grid.adapter.getView(0, null, grid.gridView) instanceof PinGridCell);
        assertEquals(View.GONE, grid.emptyView.getVisibility());
    }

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
}
