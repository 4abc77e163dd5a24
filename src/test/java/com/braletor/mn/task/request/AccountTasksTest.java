/*
 * Drives the account, friend-list and version tasks through TestServer.run against a stub server
 * restarted before each test. Each run passes in a callback and returns the TaskResult delivered
 * to it. One test walks the path from registration to first login to profile completion and checks
 * the uploaded avatar by downloading it back. Another checks the result codes for a refused login,
 * a busy server and a stopped server. A third publishes a release and checks that it is offered
 * and downloaded. The static helpers are package-level or public so other tests can reuse them, as
 * VoiceSenderTest does with signUp.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.R;
import com.braletor.mn.TestServer;
import com.braletor.mn.api.AccountApi;
import com.braletor.mn.api.AppUpdateApi;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.model.Account;
import com.braletor.mn.model.Friend;
import com.braletor.mn.model.RegisterInfo;
import com.braletor.mn.model.Version;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.stubserver.ServerStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTasksTest {

    /**
     * Replaced whenever the server is restarted, including at the end of the refusal test.
     */
    private ServerStore store;
    private Context app;

    @Before
    public void setUp() throws Exception {
        store = TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * "139" plus eight zero-padded random digits, so each test signs up a fresh number.
     */
    static String newAccount() {
        return String.format("139%08d", new Random().nextInt(100000000));
    }

    /**
     * Writes a black RGB image of the given size to a temporary PNG using desktop ImageIO, not
     * Android Bitmap.
     */
    static File png(int width, int height) throws Exception {
        File file = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * Fetches the URL through the app's own HTTP requester and reads the whole body in 4096-byte
     * chunks until read returns -1.
     */
    static byte[] download(String url) throws Exception {
        InputStream in = MiniApplication.getHttpRequester().get(url, null).getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int len; (len = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    /** A registered account, logged in. */
    public static Account signUp(ServerStore store) {
        // Sends a code, registers with the code the stub server recorded, then logs in and returns
        // that login's account.
        String account = newAccount();
        AccountApi.getInstance().sendCode(account, null);
        AccountApi.getInstance().register(account, "secret1", store.checkCodeSentTo(account), null);
        return AccountApi.getInstance().loginByPassword(account, "secret1", "0", "0", null).getData();
    }

    @Test
    public void registerThenLogInThenCompleteProfile() throws Exception {
        String account = newAccount();
        // Result code 1 means success in each task below. The submitted account makes the server
        // send the verification code read on the next line.
        assertEquals(1, TestServer.<Void>run(cb -> new AccountTask(app, cb, 1).submitAccount(account)).getResultCode());
        TaskResult<RegisterInfo> registered = TestServer.run(cb -> new RegisterTask(app, cb, 2)
                .register(account, "secret1", store.checkCodeSentTo(account)));
        assertEquals(1, registered.getResultCode());

        TaskResult<Account> login = TestServer.run(cb -> new LoginTask(app, cb, 3).login(account, "secret1", "0", "0"));
        assertEquals(1, login.getResultCode());
        // The first login of an account with no profile is flagged for redirect to profile setup.
        // After updateProfile the flag is false.
        assertTrue(login.getData().getRedirectToInit());
        // The login task also sets MiniApplication's current user, here to the account it returns.
        assertEquals(login.getData().getUserId(), MiniApplication.getCurrentUser().getUserId());

        File avatar = png(8, 8);
        TaskResult<Account> profile = TestServer.run(cb -> new UpdateProfileTask(app, cb, 4)
                .updateProfile("Ann", "1990-05-01", 1, avatar.getPath(), "0", "0"));
        assertEquals(1, profile.getResultCode());
        assertEquals("Ann", profile.getData().getNickName());
        assertFalse(profile.getData().getRedirectToInit());
        // The avatar URL must serve exactly the bytes of the uploaded file.
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), download(profile.getData().getAvatar()));
    }

    @Test
    public void refusedNoServerAndBusyServer() throws Exception {
        TaskResult<Account> refused = TestServer.run(cb -> new LoginTask(app, cb, 1).login(newAccount(), "x", "0", "0"));
        // A refusal gives -1 and carries the server's message text.
        assertEquals(-1, refused.getResultCode());
        assertEquals("wrong account or password", refused.getMessage());

        signUp(store);
        // The busy flag is cleared in finally so that later steps and tests get a normal server
        // even if an assertion fails.
        store.busy = true;
        try {
            TaskResult<ArrayList<Friend>> busy = TestServer.run(cb -> new FriendListTask(app, cb, 2).loadFriends("close", 1, 30));
            // A busy server gives 11 and the app's no_network string, not a server message.
            assertEquals(11, busy.getResultCode());
            assertEquals(app.getString(R.string.no_network), busy.getMessage());
        } finally {
            store.busy = false;
        }

        // With the server stopped the task cannot connect, and the result code is -3.
        TestServer.stop();
        try {
            assertEquals(-3, TestServer.<Account>run(cb -> new LoginTask(app, cb, 3).login(newAccount(), "x", "0", "0"))
                    .getResultCode());
        } finally {
            // Restarted in finally so the store field and later tests use a running server.
            store = TestServer.start();
        }
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        byte[] apk = "release 7".getBytes("UTF-8");
        // Publishes version code 7, named 1.7, with its APK bytes.
        store.publishRelease(7, "1.7", "fixes", "mn-1.7.apk", apk);
        // A client at version 3 is offered version 7 with result code 1.
        TaskResult<Version> offered = TestServer.run(cb -> new VersionCheckTask(app, cb, 1).checkVersion("3"));
        assertEquals(1, offered.getResultCode());
        assertEquals("1.7", offered.getData().getVersionName());

        // The data of the result is a local file path, whose bytes must equal the published APK.
        TaskResult<String> file = AppUpdateApi.getInstance().downloadApk(offered.getData().getDownloadUrl(), null, null);
        assertEquals(1, file.getResultCode());
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(file.getData())));

        // A client already at version 7 is offered nothing and gets -1.
        assertEquals(-1, TestServer.<Version>run(cb -> new VersionCheckTask(app, cb, 2).checkVersion("7")).getResultCode());
    }
}
