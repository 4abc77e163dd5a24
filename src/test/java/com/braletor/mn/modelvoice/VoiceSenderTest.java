/*
 * Runs VoiceSender end to end against the test server. Two accounts are logged in, a recorded file
 * is written where VoicePathHelper places voice files, and the test then polls the current
 * account's message storage until the delivered record appears. The success path checks that the
 * received record is type 2, keeps the 3000 length, and points at a local file with the recorded
 * bytes, and that the outgoing record reaches status 2. The empty-file path checks for status 5
 * and that the failure callback ran. Logging everyone out after each test keeps sessions from
 * carrying into the next test.
 */
package com.braletor.mn.modelvoice;

import static com.braletor.mn.ChatLogin.logIn;
import static com.braletor.mn.ChatLogin.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.braletor.mn.TestServer;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.db.mnchatdb.storage.MessageStorage;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.Account;
import com.braletor.mn.task.request.AccountTasksTest;
import com.braletor.stubserver.ServerStore;
import com.braletor.stubserver.SocketTestAccounts;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.braletor.mn.ChatLogin;

import org.junit.After;
import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoiceSenderTest {

    @After
    public void logOut() throws InterruptedException {
        ChatLogin.logOutAll();
    }


    /**
     * This is looked up on every call instead of being cached, so each read goes to whichever
     * account storage MiniCore holds at that moment.
     */
    private static MessageStorage storage() {
        return MiniCore.getAccountStorage().getMessageStorage();
    }

    @Test
    public void voiceIsUploadedAndReachesTheOtherAccountAsAFile() throws Exception {
        ServerStore store = TestServer.start();
        final Account alice = SocketTestAccounts.create(store, "alice");
        Account bob = SocketTestAccounts.create(store, "bob");
        logIn(bob);
        logIn(alice);
        File voice = new File(VoicePathHelper.getVoiceFilePath("sent"));
        byte[] recorded = "opus frames".getBytes("UTF-8");
        Files.write(voice.toPath(), recorded);

        // Assert::fail is the failure callback, so an unexpected failure report throws an
        // AssertionError from wherever the callback runs.
        VoiceSender.send(voice.getPath(), "alice", bob.getUserId(), String.valueOf(bob.getUserId()), 3000, Assert::fail);

        // Waits until the received record's path is set and no longer starts with "http". Only
        // then is it read below as a local file.
        waitFor(() -> {
            String path = storage().getLatestBySender(alice.getUserId()).getImgPath();
            return path != null && !path.startsWith("http");
        });
        MsgDbRecord received = storage().getLatestBySender(alice.getUserId());
        assertEquals(2, received.getMsgType());
        assertEquals(3000, new VoiceContent(received.getMsgInfo()).getVoiceLength());
        assertArrayEquals(recorded, Files.readAllBytes(Paths.get(received.getImgPath())));
        MsgDbRecord sent = storage().getLatestBySender(bob.getUserId());
        // The outgoing record is found under Bob's id and must reach status 2.
        waitFor(() -> storage().getByMsgId(sent.getMsgId()).getStatus() == 2);
    }

    @Test
    public void emptyVoiceIsRefusedByTheUploadAndMarkedFailed() throws Exception {
        ServerStore store = TestServer.start();
        Account bob = SocketTestAccounts.create(store, "bob");
        AccountTasksTest.signUp(store);
        // createTempFile leaves a zero-byte file, which is the empty voice this test sends.
        File voice = File.createTempFile("empty", ".opus");

        // A one-element array lets the lambda record that it ran.
        final boolean[] shown = {false};
        VoiceSender.send(voice.getPath(), "alice", bob.getUserId(), String.valueOf(bob.getUserId()), 3000, () -> shown[0] = true);

        // Both conditions must hold in the same poll: status 5 on the record and the callback
        // having run.
        waitFor(() -> storage().getLatestBySender(bob.getUserId()).getStatus() == 5 && shown[0]);
    }
}
