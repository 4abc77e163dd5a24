/*
 * Round-trips a record through each account table under Robolectric. Each test turns a model into
 * content values with the table's toContentValues, inserts them, queries back by one column, and
 * compares fields. Before every test, user 5 is set as the app's account, so the tables run with a
 * current login as in the app.
 */
package com.braletor.mn.db.account;

import android.content.ContentValues;
import android.content.Context;

import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.model.Account;
import com.braletor.mn.model.Friend;
import com.braletor.mn.model.FriendsInAddress;
import com.braletor.mn.model.NewFriendRequest;
import com.braletor.mn.model.PinItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MiniDbStoresTest {
    private Context context;

    @Before
    public void logIn() {
        context = RuntimeEnvironment.getApplication();
        Account me = new Account();
        me.setUserId(5);
        MiniApplication.setAccount(me);
    }

    /**
     * Builds a one-column selection for query. The value is always stored as a string, so an int
     * such as 11 and a text such as "5550114" are matched the same way.
     */
    private static ContentValues where(String column, Object value) {
        ContentValues values = new ContentValues();
        values.put(column, String.valueOf(value));
        return values;
    }

    @Test
    public void accountTableRemembersTheLogin() {
        AccountTable dao = new AccountTable(context);
        // one account row is kept, as a login keeps it (earlier tests' logins remembered theirs)
        dao.deleteAll();
        Account account = new Account();
        account.setUserId(11);
        account.setUserName("anna");
        account.setCookieName("SID");
        account.setCookieValue("c00kie");
        // The row goes in through toContentValues and comes back through query, so the cookie name
        // and value are checked through both mappings.
        dao.insert(dao.toContentValues(account));

        // get(0) throws an index error when no row has field_uid 11. The lookups in the other
        // tests fail the same way when their row is missing.
        Account back = dao.query(null, new boolean[]{true}, where("field_uid", 11)).get(0);
        assertEquals("anna", back.getUserName());
        assertEquals("SID", back.getCookieName());
        assertEquals("c00kie", back.getCookieValue());
    }

    @Test
    public void friendDaoKeepsFriends() {
        FriendDao dao = new FriendDao(context);
        Friend friend = new Friend();
        // Owner id 5 is the same user that logIn set as the current account.
        friend.setUserId(5);
        friend.setFriendUserId(12);
        friend.setFriendNickname("Bo");
        dao.insert(dao.toContentValues(friend));

        List<Friend> back = dao.query(null, null, where("field_friendUserId", 12));
        assertEquals("Bo", back.get(0).getFriendNickname());
    }

    @Test
    public void newFriendRequestDaoKeepsRequests() {
        NewFriendRequestDao dao = new NewFriendRequestDao(context);
        NewFriendRequest request = new NewFriendRequest();
        request.setFriendUserId(13);
        request.setFriendNickname("Cy");
        dao.insert(dao.toContentValues(request));

        // The request is looked up by the friend's user id that it was saved with.
        List<NewFriendRequest> back = dao.query(null, null, where("field_friendUserId", 13));
        assertEquals("Cy", back.get(0).getFriendNickname());
    }

    @Test
    public void friendsInAddressDaoKeepsContacts() {
        FriendsInAddressDao dao = new FriendsInAddressDao(context);
        FriendsInAddress contact = new FriendsInAddress();
        contact.setFriendUserId(14);
        contact.setDisplayName("Di");
        contact.setNumber("5550114");
        dao.insert(dao.toContentValues(contact));

        // The contact is looked up by its phone number rather than by its user id.
        List<FriendsInAddress> back = dao.query(null, null, where("field_number", "5550114"));
        assertEquals("Di", back.get(0).getDisplayName());
    }

    @Test
    public void pinDaoKeepsPins() {
        PinDao dao = new PinDao(context);
        PinItem pin = new PinItem();
        pin.setType(2);
        pin.setMsgId(15);
        pin.setMsg("pinned");
        pin.setCreateTime(1000L);
        dao.insert(dao.toContentValues(pin));

        PinItem back = dao.query(null, null, where("field_msgId", 15)).get(0);
        assertEquals("pinned", back.getMsg());
        // The create time must come back as the same long value, 1000, that went in.
        assertEquals(1000L, back.getCreateTime());
    }
}
