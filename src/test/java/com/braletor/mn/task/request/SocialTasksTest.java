/*
 * Runs the social request tasks end to end against the in-process test server and checks what a
 * second read returns. Before each test, setUp starts a fresh server store. Each test signs
 * accounts up through the AccountTasksTest helpers and runs tasks through TestServer.run, which
 * hands each task a callback and returns its TaskResult. Every step asserts a result code of 1.
 * Login state lives in the AccountApi singleton, so the order of logIn calls decides whose data
 * each later task reads and writes. Friend requests pass from one account to the other, posts are
 * created, read back, replied to and deleted, and uploaded files are downloaded again by their URL
 * and compared byte for byte.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.TestServer;
import com.braletor.mn.api.AccountApi;
import com.braletor.mn.model.Account;
import com.braletor.mn.model.FindWantFindYou;
import com.braletor.mn.model.Friend;
import com.braletor.mn.model.GetWantFindYou;
import com.braletor.mn.model.MyZone;
import com.braletor.mn.model.NewFriendRequest;
import com.braletor.mn.model.Reply;
import com.braletor.mn.model.UploadImFile;
import com.braletor.mn.model.ZoneMsg;
import com.braletor.mn.model.ZoneMsgReply;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.stubserver.ServerStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SocialTasksTest {

    /**
     * Handed to the sign-up helper so the accounts are created in the server state started for
     * this test.
     */
    private ServerStore store;
    private Context app;

    @Before
    public void setUp() throws Exception {
        // A new store for each test, so list reads that take element 0 see only what this test
        // created.
        store = TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Switches the AccountApi singleton to this account; the assertion fails the test at once if
     * the fixed password does not log it in.
     */
    private static void logIn(Account account) {
        assertEquals(1, AccountApi.getInstance().loginByPassword(account.getUserName(), "secret1", "0", "0", null)
                .getResultCode());
    }

    /**
     * Reads page 1 of the "close" group, up to 30 entries, for whichever account is logged in at
     * the time of the call.
     */
    private ArrayList<Friend> friends() throws Exception {
        return TestServer.<ArrayList<Friend>>run(cb -> new FriendListTask(app, cb, 9).loadFriends("close", 1, 30))
                .getData();
    }

    @Test
    public void acceptedFriendRequestShowsOnBothSides() throws Exception {
        Account ann = AccountTasksTest.signUp(store);
        Account bob = AccountTasksTest.signUp(store);
        // With ann logged in, the request goes from ann to bob with the message "hello".
        logIn(ann);
        assertEquals(1, TestServer.<Void>run(cb -> new AddFriendTask(app, cb, 1)
                .addFriend(bob.getUserId(), "close", "hello", "imei-1")).getResultCode());

        logIn(bob);
        // Bob's first page of up to 20 new requests; on the fresh store ann's request is expected
        // at index 0.
        NewFriendRequest request = TestServer.<ArrayList<NewFriendRequest>>run(cb -> new NewFriendRequestsTask(app, cb, 2)
                .requestPage(1, 20)).getData().get(0);
        assertEquals(ann.getUserId(), request.getFriendUserId());
        assertEquals("hello", request.getValidateMsg());
        // Bob answers with status 1 for ann in the "close" group, after which ann shows at the
        // head of bob's friend list.
        assertEquals(1, TestServer.<Void>run(cb -> new FriendStatusTask(app, cb, 3)
                .updateFriendStatus(ann.getUserId(), "close", 1)).getResultCode());
        assertEquals(ann.getUserId(), friends().get(0).getFriendUserId());

        // Logging back in as ann checks the other side: bob must now head ann's list too.
        logIn(ann);
        assertEquals(bob.getUserId(), friends().get(0).getFriendUserId());
    }

    private ZoneMsg firstOfMyZone() throws Exception {
        // Returns null instead of throwing on an empty zone, so the deletion step can assert that
        // the list is empty.
        MyZone zone = TestServer.<MyZone>run(cb -> new MyZoneListTask(app, cb, 5).loadMyZone(1, 10)).getData();
        return zone.getZoneMsgList().isEmpty() ? null : zone.getZoneMsgList().get(0);
    }

    @Test
    public void zonePostWithPhotoIsListedRepliedHitAndDeleted() throws Exception {
        Account ann = AccountTasksTest.signUp(store);
        // The task takes a mutable ArrayList, so the singleton list is copied into one; the 4 by 3
        // image lets the width check below tell width from height.
        ArrayList<String> photos = new ArrayList<>(Collections.singletonList(AccountTasksTest.png(4, 3).getPath()));
        assertEquals(1, TestServer.<Void>run(cb -> new SendMessageTask(app, cb, 1)
                .sendMessage(1, "sunny", "Main St", "1.5", "2.5", photos, null)).getResultCode());

        ZoneMsg msg = firstOfMyZone();
        assertEquals("sunny", msg.getMsgInfo());
        assertEquals(4, msg.getPhotoUrlList().get(0).getWidth());
        // Downloading the returned photo URL and comparing all bytes proves the server kept the
        // uploaded file unchanged.
        assertArrayEquals(Files.readAllBytes(new File(photos.get(0)).toPath()),
                AccountTasksTest.download(msg.getPhotoUrlList().get(0).getPhotoUrl()));

        assertEquals(1, TestServer.<ZoneMsgReply>run(cb -> new ReplyMessageTask(app, cb, 2)
                .replyMessage(msg.getMsgId(), 0, "nice", ann.getUserId(), null, null)).getResultCode());
        assertEquals(1, TestServer.<Void>run(cb -> new ZoneMsgHitTask(app, cb, 3)
                .sendHit(msg.getMsgId(), "hit")).getResultCode());
        // Re-reads the zone after the reply and the hit, so the checks below see the server's
        // stored counts rather than local state.
        ZoneMsg again = firstOfMyZone();
        assertEquals("nice", again.getZoneMsgReplyList().get(0).getMsgInfo());
        assertEquals(1, again.getHitCount());
        // The flag reports that the logged-in account itself made the one hit.
        assertTrue(again.getMyselfHitFlag());

        // After the delete, firstOfMyZone must hit its empty-list branch and return null.
        assertEquals(1, TestServer.<Void>run(cb -> new MessageDeleteTask(app, cb, 4).deleteMessage(msg.getMsgId()))
                .getResultCode());
        assertEquals(null, firstOfMyZone());
    }

    @Test
    public void seekYouPostIsListedDetailedAndReplied() throws Exception {
        Account ann = AccountTasksTest.signUp(store);
        ArrayList<String> photos = new ArrayList<>(Collections.singletonList(AccountTasksTest.png(5, 5).getPath()));
        // Publishes one 5 by 5 photo with street "Park gate", coordinates as strings and memo "red
        // scarf"; the last argument is null.
        assertEquals(1, TestServer.<Void>run(cb -> new PublishPhotosTask(app, cb, 1)
                .publishPhotos(photos, "Park gate", "1.5", "2.5", "red scarf", null)).getResultCode());

        FindWantFindYou item = TestServer.<ArrayList<FindWantFindYou>>run(cb -> new FindListTask(app, cb, 2)
                .loadFindList("close", 1, 20)).getData().get(0);
        assertEquals("red scarf", item.getMemo());
        assertEquals(1, TestServer.<Reply>run(cb -> new ReplyFindTask(app, cb, 3)
                .replyFind(item.getId(), 0, "was it you?", ann.getUserId(), null, null)).getResultCode());

        // The detail read must carry both the street given when publishing and the reply posted
        // afterwards.
        GetWantFindYou detail = TestServer.<GetWantFindYou>run(cb -> new FindDetailTask(app, cb, 4)
                .loadFindDetail(item.getId())).getData();
        assertEquals("Park gate", detail.getStreetInfo());
        assertEquals("was it you?", detail.getReplyList().get(0).getMsgInfo());
    }

    @Test
    public void imFileUploadComesBackAsUrl() throws Exception {
        AccountTasksTest.signUp(store);
        File photo = AccountTasksTest.png(6, 6);
        // Uploads a single path with type 1; success is read from the first entry of the returned
        // success-file list.
        TaskResult<UploadImFile> uploaded = TestServer.<UploadImFile>run(cb -> new UploadImFileTask(app, cb, 1)
                .uploadImages(1, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        assertEquals(1, uploaded.getResultCode());
        assertArrayEquals(Files.readAllBytes(photo.toPath()),
                AccountTasksTest.download(uploaded.getData().getSuccessFileUrlList().get(0).getFileUrl()));
    }
}
