/*
 * Drives the connection screens under Robolectric against the server started by TestServer, each
 * test signing up fresh accounts whose names, nicknames and device id carry a random run number.
 * The helpers sign up and log in through AccountApi, and logIn also stores the account in
 * MiniApplication, so tests switch sides by logging in again before building the next screen.
 * Server answers arrive off the main thread, so idleUntil keeps advancing the main looper until a
 * condition holds or twenty seconds pass. Rows are taken straight from list adapters and clicked
 * to follow the path a user would take.
 */
package com.braletor.friendzone.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.TestServer;
import com.braletor.mn.api.AccountApi;
import com.braletor.mn.api.FriendApi;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.model.Account;
import com.braletor.mn.model.Friend;
import com.braletor.mn.task.request.FriendListTask;
import com.braletor.stubserver.ServerStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Random;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Connections from a logged-in start against the replacement server, with two accounts: a request
 * sent from search and accepted in the requests tab, the friends tab, deleting from the user card,
 * address-book matching and a search without result.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionsTest {

    private ServerStore store;
    /**
     * Below 100000000, so it always fits the eight digits signUp pads it to; JUnit builds a new
     * instance for each test, so each test draws its own value.
     */
    private final int run = new Random().nextInt(100000000);

    @Before
    public void setUp() throws Exception {
        // The store is kept so signUp can read back the verification code the server recorded for
        // a user name.
        store = TestServer.start();
        // Gives the emulated device an Android id tagged with the run number; the same string is
        // passed as the device argument of the direct friend requests in later tests.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device" + run);
    }

    /**
     * Builds the user name as the prefix followed by the run number padded to eight digits, so
     * prefix 136 with run 42 gives 13600000042, then registers, logs in and sets the nickname both
     * on the server and on the returned Account. The new account stays the current one afterwards.
     */
    private Account signUp(String prefix, String nickname) {
        String name = String.format("%s%08d", prefix, run);
        AccountApi.getInstance().sendCode(name, null);
        // The code is read from the store, so sendCode must have run for this name first.
        AccountApi.getInstance().register(name, "secret1", store.checkCodeSentTo(name), null);
        Account account = logIn(name);
        AccountApi.getInstance().initUserInfo(nickname, "1990-01-01", 1, null, "0", "0", null);
        account.setNickName(nickname);
        return account;
    }

    private static Account logIn(String name) {
        Account account = AccountApi.getInstance().loginByPassword(name, "secret1", "0", "0", null).getData();
        MiniApplication.setAccount(account);
        return account;
    }

    /**
     * Each round runs twenty milliseconds of queued main-looper work, then sleeps five real
     * milliseconds so background threads can post results. The closing assert fails the test on
     * timeout instead of letting it go on with an unmet condition.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Asks the adapter for a fresh row without a recycled view, so a row can be read and clicked
     * without laying out the list.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric removes the intent it returns, so each call yields the next started activity
     * after the one before.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Types the keyword and clicks the only row, which sends the search to the server; callers
     * wait for the results themselves. The count check fails if any local friend or contact
     * matched the keyword.
     */
    private static SearchUserActivity search(String keyword) throws Exception {
        SearchUserActivity activity = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        // searchInput is polled rather than used at once, so the test goes on only after the
        // activity has assigned it.
        idleUntil(() -> activity.searchInput != null);
        activity.searchInput.setText(keyword);
        // No local friend or contact matches, so the only row searches the server.
        assertEquals(1, activity.resultList.getAdapter().getCount());
        row(activity.resultList, 0).findViewById(R.id.invite_contacts_container).performClick();
        return activity;
    }

    /**
     * An enabled action button is taken as the sign the card has loaded before its label is
     * compared.
     */
    private static PopoverActivity card(Intent intent, String label) throws Exception {
        PopoverActivity card = Robolectric.buildActivity(PopoverActivity.class, intent).setup().get();
        idleUntil(() -> card.actionButton.isEnabled());
        assertEquals(label, card.actionButton.getText().toString());
        return card;
    }

    /**
     * Half a second of looper time lets the tab fragments attach, which friendsList and the
     * secondPageFragment lookup rely on.
     */
    private static ConnectionActivity connections() throws Exception {
        ConnectionActivity activity = Robolectric.buildActivity(ConnectionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    private static ListView friendsList(ConnectionActivity activity) {
        return (ListView) activity.firstPageFragment.getView().findViewById(android.R.id.list);
    }

    @Test
    public void aRequestSentFromSearchIsAcceptedThenBothAreFriendsUntilOneDeletesAndAsksAgain() throws Exception {
        // The receiving account is created first, so the sender, signed up last, is the one logged
        // in for the search.
        Account bob = signUp("136", "Bob" + run);
        Account alice = signUp("135", "Alice" + run);

        SearchUserActivity search = search("Bob" + run);
        idleUntil(() -> search.searchItems.size() == 1);
        // With one server result, that result sits at position 1, after the row that started the
        // search.
        row(search.resultList, 1).findViewById(R.id.iv_ico).performClick();
        PopoverActivity card = card(nextStarted(), "加为好友");
        // Sending the request disables the button and switches it to the awaiting-verification
        // label.
        card.actionButton.performClick();
        idleUntil(() -> !card.actionButton.isEnabled());
        assertEquals("等待验证", card.actionButton.getText().toString());

        logIn(bob.getUserName());
        ConnectionActivity bobsView = connections();
        ListView requests = (ListView) bobsView.secondPageFragment.getView().findViewById(R.id.listview);
        // The wait needs both the request list at two rows and a tip count of one on tab 1 before
        // row 0 is read as the sender's request.
        idleUntil(() -> requests.getAdapter() != null && requests.getAdapter().getCount() == 2
                && bobsView.tabIndicator.getTipNum(1) == 1);
        View request = row(requests, 0);
        assertEquals("Alice" + run, text(request, R.id.request_name));
        request.findViewById(R.id.request_accept).performClick();
        // Accepting brings the tab's tip count back to zero and the row then reads as accepted.
        idleUntil(() -> bobsView.tabIndicator.getTipNum(1) == 0);
        assertEquals("已接受", text(row(requests, 0), R.id.request_status));

        // A new connections screen is built so the friends list is loaded after the acceptance.
        ListView bobsFriends = friendsList(connections());
        idleUntil(() -> bobsFriends.getAdapter().getCount() == 2);
        assertEquals("Alice" + run, text(row(bobsFriends, 0), R.id.friend_username_left));

        logIn(alice.getUserName());
        ListView alicesFriends = friendsList(connections());
        idleUntil(() -> alicesFriends.getAdapter().getCount() == 2);
        View friend = row(alicesFriends, 0);
        assertEquals("Bob" + run, text(friend, R.id.friend_username_left));
        friend.findViewById(R.id.friend_image_left).performClick();
        // For an existing friend the card offers the delete label instead of add.
        PopoverActivity bobsCard = card(nextStarted(), "删除好友");
        bobsCard.actionButton.performClick();
        idleUntil(() -> "加为好友".equals(bobsCard.actionButton.getText().toString()));
        // The close-friend list, page 1 of 30, is read straight from the server after the
        // deletion; null and empty both count as no friends left.
        ArrayList<Friend> left = TestServer.<ArrayList<Friend>>run(cb -> new FriendListTask(
                RuntimeEnvironment.getApplication(), cb, 1).loadFriends("close", 1, 30)).getData();
        assertTrue(left == null || left.isEmpty());
        // A second click on the same card sends a new request and leaves it awaiting verification
        // again.
        bobsCard.actionButton.performClick();
        idleUntil(() -> !bobsCard.actionButton.isEnabled());
        assertEquals("等待验证", bobsCard.actionButton.getText().toString());
    }

    @Test
    public void theBarShowsTheTitleBesideItsButtonAndGivesTheSearchBoxItsWidth() throws Exception {
        signUp("129", "Hana" + run);
        ConnectionActivity activity = connections();
        ViewGroup bar = (ViewGroup) activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        TextView title = null;
        // Keeps the last TextView child of the action bar as the title.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView) {
                title = (TextView) bar.getChildAt(i);
            }
        }
        assertEquals("人脉", title.getText().toString());
        assertTrue(title.getWidth() > 0);
        View input = activity.findViewById(R.id.search_input);
        // The first click opens the search field, which must then take more than half the bar's
        // width; the second click hides it again and the title must keep a nonzero width.
        activity.findViewById(R.id.search_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(input.getWidth() > bar.getWidth() / 2);
        activity.findViewById(R.id.search_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, input.getVisibility());
        assertTrue(title.getWidth() > 0);
    }

    @Test
    public void aFriendWhoseNameStartsWithADigitIsListed() throws Exception {
        // The nickname starting with a digit is the case under test.
        Account ivy = signUp("128", "7Ivy" + run);
        Account max = signUp("127", "Max" + run);
        // The request is sent by the account logged in last; after switching to the receiver,
        // accepting it must return result code 1.
        FriendApi.getInstance().sendNewFriendRequest(ivy.getUserId(), "close", "", "device" + run, null);
        logIn(ivy.getUserName());
        // The friendship now exists on the server before any screen is built, so the list is
        // expected to show it at once.
        assertEquals(1, FriendApi.getInstance().addNewFriend(max.getUserId(), "close", 1, null).getResultCode());
        logIn(max.getUserName());
        ListView friends = friendsList(connections());
        idleUntil(() -> friends.getAdapter().getCount() == 2);
        assertEquals("7Ivy" + run, text(row(friends, 0), R.id.friend_username_left));
    }

    @Test
    public void aSearchForAnUnknownNameShowsTheEmptyState() throws Exception {
        signUp("134", "Carol" + run);
        SearchUserActivity search = search("Nobody" + run);
        // An unknown keyword must end with the message visible and naming the keyword, and the
        // result list gone.
        idleUntil(() -> search.messageText.getVisibility() == View.VISIBLE);
        assertTrue(search.messageText.getText().toString().contains("Nobody" + run));
        assertEquals(View.GONE, search.resultList.getVisibility());
    }

    @Test
    public void aFullSearchBoxTakesTextTypedOverItsSelection() throws Exception {
        signUp("128", "Ivy" + run);
        SearchUserActivity activity = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        idleUntil(() -> activity.searchInput != null);
        activity.searchInput.setText("abcdefghijklmnopqrstuvwxyz012345");
        // Replacing the first three characters with two shortens the 32-character text by one,
        // giving the asserted string.
        activity.searchInput.getText().replace(0, 3, "XY");
        assertEquals("XYdefghijklmnopqrstuvwxyz012345", activity.searchInput.getText().toString());
    }

    /** The address book: one contact with an account, one without. */
    public static class AddressBook extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; each test sets it
         * before the contacts screen queries.
         */
        static String registered;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, so each row's three values must line up
            // with three requested columns; a projection of another length makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {1, "Dora", registered});
            cursor.addRow(new Object[] {2, "Evan", "10000000000"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theAddressBookShowsARegisteredContactAsAddableAndAnotherAsInvitable() throws Exception {
        // The first contact row carries this account's user name; the account signed up after it
        // is the one viewing the address book.
        AddressBook.registered = signUp("133", "Dora" + run).getUserName();
        signUp("132", "Finn" + run);
        // Registers AddressBook under the contacts authority so the screen's contact queries reach
        // it.
        Robolectric.setupContentProvider(AddressBook.class, "com.android.contacts");

        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        idleUntil(() -> activity.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals(2, activity.listView.getAdapter().getCount());
        View addable = row(activity.listView, 0);
        assertEquals("Dora", text(addable, R.id.friends_name_text));
        assertEquals("添加", ((Button) addable.findViewById(R.id.friends_action_button)).getText().toString());
        View invitable = row(activity.listView, 1);
        assertEquals("Evan", text(invitable, R.id.friends_name_text));
        assertEquals("邀请", ((Button) invitable.findViewById(R.id.friends_action_button)).getText().toString());
        // Both contacts, registered or not, are expected in the local store under the current
        // user.
        assertEquals(2, activity.friendsStorage.countCurrentUser());
    }

    @Test
    public void aFriendInTheAddressBookReadsAdded() throws Exception {
        Account dora = signUp("131", "Dora" + run);
        AddressBook.registered = dora.getUserName();
        Account gus = signUp("130", "Gus" + run);
        // Here the two accounts become friends first, so the same contact row is expected to read
        // as already added rather than addable.
        FriendApi.getInstance().sendNewFriendRequest(dora.getUserId(), "close", "", "device" + run, null);
        logIn(dora.getUserName());
        assertEquals(1, FriendApi.getInstance().addNewFriend(gus.getUserId(), "close", 1, null).getResultCode());
        logIn(gus.getUserName());
        Robolectric.setupContentProvider(AddressBook.class, "com.android.contacts");

        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        idleUntil(() -> activity.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals("已添加", text(row(activity.listView, 0), R.id.friend_status_textview));
    }
}
