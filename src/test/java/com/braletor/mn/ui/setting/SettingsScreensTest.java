/*
 * Exercises the settings screens under Robolectric. The password screen is tested against
 * TestServer, and the ringtone list against a content provider registered as media. Voice password
 * recording is fed by a synthetic ShadowAudioRecord source, and UpdateService downloads a
 * published release. Server tests first create accounts through AccountApi. idleUntil pumps the
 * main looper while background work finishes, and global hooks such as the audio source and the
 * server are reset in finally blocks.
 */
package com.braletor.mn.ui.setting;

import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.TestServer;
import com.braletor.mn.api.AccountApi;
import com.braletor.mn.api.AppUpdateApi;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.booter.UpdateService;
import com.braletor.mn.util.DeviceInfo;
import com.braletor.stubserver.ServerStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Polls done, idling the main looper and sleeping 5 ms between checks so background threads
     * can post results. It gives up silently after 20 s, so callers assert the condition again
     * afterwards.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * Idles once after setup so work posted at creation runs before the fields are filled; the
     * three values then set submitItem's state.
     */
    private static TxtPasswordSettingActivity passwordScreen(String old, String neu, String confirm) {
        TxtPasswordSettingActivity activity = Robolectric.buildActivity(TxtPasswordSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.oldPasswordEdit.setText(old);
        activity.newPasswordEdit.setText(neu);
        activity.confirmPasswordEdit.setText(confirm);
        return activity;
    }

    @Test
    public void changingTheTextPasswordLogsInWithTheNewOne() throws Exception {
        ServerStore store = TestServer.start();
        // "138" plus eight zero-padded digits: nextInt giving 42 yields 13800000042, a new
        // 11-digit account each run.
        String account = String.format("138%08d", new Random().nextInt(100000000));
        AccountApi.getInstance().sendCode(account, null);
        // The check code is taken from the store by account, as sent by sendCode above.
        AccountApi.getInstance().register(account, "secret1", store.checkCodeSentTo(account), null);
        assertEquals(1, AccountApi.getInstance().loginByPassword(account, "secret1", "0", "0", null).getResultCode());

        TxtPasswordSettingActivity activity = passwordScreen("secret1", "secret22", "secret22");
        assertTrue(activity.submitItem.isEnabled());
        // Submit is driven through onOptionsItemSelected with the item itself; the screen finishes
        // once the server accepts the change.
        activity.onOptionsItemSelected(activity.submitItem);
        idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // After the change, the new password logs in with 1 and the old one is refused with -1.
        assertEquals(1, AccountApi.getInstance().loginByPassword(account, "secret22", "0", "0", null).getResultCode());
        assertEquals(-1, AccountApi.getInstance().loginByPassword(account, "secret1", "0", "0", null).getResultCode());
    }

    @Test
    public void submitIsOnOnlyForAMatchingConfirmationThatDiffersFromTheOldPassword() {
        // The confirmation differs from the new value, so submit starts off.
        TxtPasswordSettingActivity activity = passwordScreen("secret1", "secret22", "secret23");
        assertFalse(activity.submitItem.isEnabled());
        activity.confirmPasswordEdit.setText("secret22");
        assertTrue(activity.submitItem.isEnabled());
        // A new password equal to the old one turns submit off even when confirmed.
        activity.newPasswordEdit.setText("secret1");
        activity.confirmPasswordEdit.setText("secret1");
        assertFalse(activity.submitItem.isEnabled());
        // With a 5-character old password, a matching new pair still leaves submit off.
        activity.oldPasswordEdit.setText("short");
        activity.newPasswordEdit.setText("secret22");
        activity.confirmPasswordEdit.setText("secret22");
        assertFalse(activity.submitItem.isEnabled());
    }

    /** The device's notification sounds: two, in the internal media store. */
    public static class Sounds extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "uri", "title_key"});
            if (uri.getPathSegments().contains("internal")) {
                cursor.addRow(new Object[]{7, "Bell", "content://media/internal/audio/media", "bell"});
                cursor.addRow(new Object[]{9, "Chime", "content://media/internal/audio/media", "chime"});
            }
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
    public void theChosenRingtoneIsStoredAndShownChecked() {
        // Registers Sounds under the "media" authority, so the screen's media store queries reach
        // it.
        Robolectric.setupContentProvider(Sounds.class, "media");
        SettingsRingtoneUIActivity activity = Robolectric.buildActivity(SettingsRingtoneUIActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.ringtone_list);
        // Three entries: the two provider rows plus one more at position 0, which is checked
        // before anything is chosen.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(0, list.getCheckedItemPosition());

        // Position 2 is Chime, row _id 9, so the stored value, with any query cleared, is the
        // internal media URI ending in /9.
        shadowOf(list).performItemClick(2);
        String stored = activity.getSharedPreferences(AppContext.getPreferencesName(), Context.MODE_PRIVATE)
                .getString("settings.ringtone", null);
        assertEquals("content://media/internal/audio/media/9", Uri.parse(stored).buildUpon().clearQuery().toString());

        // A second activity reads the stored value back and checks position 2, so the choice
        // outlives the screen.
        ActivityController<SettingsRingtoneUIActivity> again = Robolectric.buildActivity(SettingsRingtoneUIActivity.class).setup();
        assertEquals(2, ((ListView) again.get().findViewById(R.id.ringtone_list)).getCheckedItemPosition());
    }

    /** A microphone that hears a steady tone, 2048 bytes every 20 ms. */
    private static final ShadowAudioRecord.AudioRecordSource TONE = new ShadowAudioRecord.AudioRecordSource() {
        // The sample counter carries across reads, so the sine continues where the last buffer
        // stopped.
        int sample = 0;

        @Override
        public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
            try {
                // The 20 ms sleep paces reads like a device; an interrupt returns 0 bytes instead.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return 0;
            }
            // The duplicate is written with absolute puts, so the caller's buffer keeps its
            // position and limit while the bytes land in shared memory.
            ByteBuffer out = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
            out.clear();
            for (int i = 0; i < sizeInBytes / 2; i++) {
                // Each 16-bit sample is 8000 × sin(n/6), inside the short range of ±32767; one
                // cycle takes 2π × 6 ≈ 38 samples.
                out.putShort(i * 2, (short) (8000 * Math.sin(sample++ / 6.0)));
            }
            // Reports the whole request as filled; with an odd sizeInBytes, the last byte stays
            // unwritten.
            return sizeInBytes;
        }
    };

    @Test
    public void threeTakesUploadANewVoicePassword() throws Exception {
        ServerStore store = TestServer.start();
        // The "136" prefix keeps this account apart from the password test's "138" accounts.
        String account = String.format("136%08d", new Random().nextInt(100000000));
        AccountApi.getInstance().sendCode(account, null);
        AccountApi.getInstance().register(account, "secret1", store.checkCodeSentTo(account), null);
        // The logged-in account is set on MiniApplication before the screen is built.
        MiniApplication.setAccount(AccountApi.getInstance().loginByPassword(account, "secret1", "0", "0", null).getData());
        // Set before the activity is built so its recorder reads the tone; the finally block
        // clears it for later tests.
        ShadowAudioRecord.setSource(TONE);
        try {
            VoicePasswordSettingActivity activity = Robolectric.buildActivity(VoicePasswordSettingActivity.class).setup().get();
            for (int take = 1; take <= 3; take++) {
                // A down event at (5, 5) starts a take, and time only advances once the recorder
                // reports recording.
                activity.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
                idleUntil(activity.audioRecorder::isRecording);
                // Eleven 100 ms steps advance the main looper 1.1 s per take, while real 20 ms
                // sleeps give the recording thread time to read.
                for (int tick = 0; tick < 11; tick++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                }
                activity.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
                final int done = take;
                // done copies take because the lambda needs an effectively final value; each take
                // must be counted before the next begins.
                idleUntil(() -> activity.recordCount == done);
            }
            // Submit is awaited after the third take, and finishing means the upload went through.
            idleUntil(activity.submitItem::isEnabled);
            activity.onOptionsItemSelected(activity.submitItem);
            idleUntil(activity::isFinishing);

            assertTrue(activity.isFinishing());
            String code = ((TextView) activity.findViewById(R.id.txt_look_password)).getText().toString();
            // The code shown on screen must equal the voice code the server now holds for the
            // account.
            assertEquals(code, AccountApi.getInstance().getVoiceCode(account, null).getData().getVoiceCode());
        } finally {
            ShadowAudioRecord.clearSource();
        }
    }

    @Test
    public void updateServiceDownloadsThePackageAndOpensTheInstaller() throws Exception {
        ServerStore store = TestServer.start();
        try {
            downloadsAndOpensTheInstaller(store);
        } finally {
            // The published release would otherwise be offered to the tests that follow.
            TestServer.stop();
        }
    }

    private static void downloadsAndOpensTheInstaller(ServerStore store) throws Exception {
        // Random seeded with 3 fills the same 50000 bytes on every run, so a byte comparison
        // checks the whole file.
        byte[] apk = new byte[50000];
        new Random(3).nextBytes(apk);
        // Published as version 2 so getVersion("1") offers it and returns its download URL.
        store.publishRelease(2, "2.0", "fixes", "mn-2.0.apk", apk);
        String url = AppUpdateApi.getInstance().getVersion("1", null).getData().getDownloadUrl();

        // startCommand(0, 1) delivers the url intent with start id 1; the test then waits until
        // some activity is started.
        UpdateService service = Robolectric.buildService(UpdateService.class,
                new Intent().putExtra("url", url)).create().startCommand(0, 1).get();
        Context app = RuntimeEnvironment.getApplication();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        // The download is expected in the download directory, named after the URL's last path
        // segment.
        File file = new File(DeviceInfo.getDownloadDir(app), url.substring(url.lastIndexOf('/') + 1));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // getNextStartedActivity removes the intent, so the later null check only sees activities
        // started after this one.
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(shadowOf(service).isStoppedBySelf());

        // With ".missing" added the download must fail. The service must still stop itself, leave
        // no notification with id 101 and start no installer.
        UpdateService failed = Robolectric.buildService(UpdateService.class,
                new Intent().putExtra("url", url + ".missing")).create().startCommand(0, 2).get();
        idleUntil(() -> shadowOf(failed).isStoppedBySelf());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(notifications).getNotification(101));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
