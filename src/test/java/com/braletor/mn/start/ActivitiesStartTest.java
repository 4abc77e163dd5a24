/*
 * Starts every listed activity under Robolectric with the extras it would get from its callers,
 * while logged in against the test server. Each row pairs an activity class with a flat array of
 * alternating keys and values. starts() turns those values into Bundle entries by runtime type,
 * builds the activity through the full setup lifecycle, then lets the main looper and background
 * work run for a while. The row passes if nothing threw and the activity is not destroyed.
 * Registration happens once, guarded by a static user name, and every row logs in again before it
 * runs.
 */
package com.braletor.mn.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.braletor.friendzone.ui.*;
import com.braletor.mn.TestServer;
import com.braletor.mn.api.AccountApi;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.image.ImageItem;
import com.braletor.mn.model.MyZone;
import com.braletor.mn.ui.bdMapLocation.BDLocationBean;
import com.braletor.mn.ui.bdMapLocation.BDMapLocationActivity;
import com.braletor.mn.ui.bdMapLocation.BDMapNavigationActivity;
import com.braletor.mn.ui.bdMapLocation.CustomMapLocationActivity;
import com.braletor.mn.ui.bdMapLocation.SearchLocationActivity;
import com.braletor.mn.ui.chatting.ChattingAlbumActivity;
import com.braletor.mn.ui.chatting.ChattingUI;
import com.braletor.mn.ui.setting.EditActivity;
import com.braletor.mn.ui.setting.SettingsRingtoneUIActivity;
import com.braletor.mn.ui.setting.TxtPasswordSettingActivity;
import com.braletor.mn.ui.setting.VoicePasswordSettingActivity;
import com.braletor.stubserver.ServerStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Random;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each activity of the manifest starts to resumed with the extras its callers put, logged in
 * against the replacement server. Callable values are made when the row runs.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ActivitiesStartTest {

    /**
     * Static so it is shared by all rows: the first row registers this account, and later rows
     * only log in with it.
     */
    private static String userName;

    /**
     * The name "{0}" labels each row with its activity class.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> rows() {
        // These are Callables because rows() runs before any @Before. The picture has to be
        // written to the cache directory, and me has to read the user logged in by logIn.
        Callable<Object> picture = ActivitiesStartTest::picture;
        Callable<Object> photos = ActivitiesStartTest::photos;
        Callable<Object> me = () -> MiniApplication.getCurrentUser().getUserId();
        // Each extras array holds key, value pairs in order, so its length must be even.
        return Arrays.asList(new Object[][] {
            {WelcomeActivity.class, new Object[] {}},
            {LoginActivity.class, new Object[] {}},
            {RegisterActivity.class, new Object[] {}},
            {ValidateCode.class, new Object[] {}},
            {PerfectInfoActivity.class, new Object[] {}},
            {ForgetPasswordVerifyActivity.class, new Object[] {}},
            {EditPasswordActivity.class, new Object[] {"account", "13900000000"}},
            {MainActivity.class, new Object[] {}},
            {TestView.class, new Object[] {}},
            {MyQRActivity.class, new Object[] {}},
            {AlbumActivity.class, new Object[] {"choiceType", "avatar"}},
            {ImageGridActivity.class, new Object[] {"selectedCount", 0}},
            {ImageCliperActivity.class, new Object[] {"avatar", picture}},
            {PhotoPreviewActivity.class, new Object[] {"photosList", photos, "select_item", 0, "entrance", "friendShow"}},
            {ChattingAlbumActivity.class, new Object[] {"photosList", photos, "select_item", 0, "entrance", "friendShow"}},
            {ChattingUI.class, new Object[] {"receiverId", me, "senderAvatar", "", "senderUserName", "u", "senderNickname", "n"}},
            {LocationActivity.class, new Object[] {"latitude", 39.9, "longitude", 116.4, "latitudeS", 39.9,
                    "longitudeS", 116.4, "name", "Beijing", "address", "", "cityName", "Beijing", "selectedCity", "Beijing"}},
            {BDMapLocationActivity.class, new Object[] {}},
            {SearchLocationActivity.class, new Object[] {"bdLocationBean", new BDLocationBean()}},
            {CustomMapLocationActivity.class, new Object[] {"searchValue", "park"}},
            {BDMapNavigationActivity.class, new Object[] {"latitude", 39.9, "longitude", 116.4, "address", "a", "zoom", 16f}},
            {SeekYouActivity.class, new Object[] {"x", 100, "y", 100, "middle", 50f}},
            {SeekYouFindActivity.class, new Object[] {"findId", 1}},
            {SeekYouInfoActivity.class, new Object[] {"findId", 1, "sex", 0}},
            {PinsActivity.class, new Object[] {}},
            {FriendZoneActivity.class, new Object[] {}},
            {PublishZoneActivity.class, new Object[] {"msgType", 0}},
            {UserInfoActivity.class, new Object[] {"userId", me}},
            {ProfileInfoActivity.class, new Object[] {"entry", "UserInfo", "MyZone", new MyZone()}},
            {ListSelectedActivity.class, new Object[] {"jsonArray", "[{\"key\":1,\"value\":\"IT\"}]", "choice", 1}},
            {PopoverActivity.class, new Object[] {"userId", me, "avatar", "", "userName", "u", "nickName", "n"}},
            {ConnectionActivity.class, new Object[] {}},
            {ContactsActivity.class, new Object[] {}},
            {NewConnectionActivity.class, new Object[] {}},
            {AddConnectionActivity.class, new Object[] {}},
            {SearchUserActivity.class, new Object[] {}},
            {EditActivity.class, new Object[] {}},
            {TxtPasswordSettingActivity.class, new Object[] {}},
            {SettingsRingtoneUIActivity.class, new Object[] {}},
            {VoicePasswordSettingActivity.class, new Object[] {}},
        });
    }

    private final Class<? extends Activity> activity;
    private final Object[] extras;

    /**
     * Called once per row with that row's two elements.
     */
    public ActivitiesStartTest(Class<? extends Activity> activity, Object[] extras) {
        this.activity = activity;
        this.extras = extras;
    }

    @Before
    public void logIn() throws Exception {
        ServerStore store = TestServer.start();
        // Only the first row to run registers, verifies and completes a profile. After that
        // userName is no longer null.
        if (userName == null) {
            // "137" followed by eight zero-padded random digits. For example, 42 gives
            // "13700000042".
            userName = String.format("137%08d", new Random().nextInt(100000000));
            AccountApi.getInstance().sendCode(userName, null);
            // The verification code is read back from the stub server, which records the code it
            // sent.
            AccountApi.getInstance().register(userName, "secret1", store.checkCodeSentTo(userName), null);
            AccountApi.getInstance().loginByPassword(userName, "secret1", "0", "0", null);
            AccountApi.getInstance().initUserInfo("Starter", "1990-01-01", 1, null, "0", "0", null);
        }
        // Every row logs in again and puts the returned account on MiniApplication, so each
        // activity starts with a current user.
        MiniApplication.setAccount(AccountApi.getInstance().loginByPassword(userName, "secret1", "0", "0", null).getData());
    }

    @Test
    public void starts() throws Exception {
        Bundle bundle = new Bundle();
        // Steps by two over key, value pairs. An odd-length array would throw
        // ArrayIndexOutOfBoundsException on the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            // Callables are resolved here, after logIn, so values such as the current user id
            // exist.
            Object value = extras[i + 1] instanceof Callable ? ((Callable<?>) extras[i + 1]).call() : extras[i + 1];
            // The runtime type picks the Bundle method. For example, "zoom" with 16f goes to
            // putFloat, 39.9 goes to putDouble, and a BDLocationBean or an ArrayList of ImageItem
            // falls through to putSerializable. A value that is not Serializable would throw
            // ClassCastException.
            if (value instanceof Integer) {
                bundle.putInt((String) extras[i], (Integer) value);
            } else if (value instanceof Double) {
                bundle.putDouble((String) extras[i], (Double) value);
            } else if (value instanceof Float) {
                bundle.putFloat((String) extras[i], (Float) value);
            } else if (value instanceof String) {
                bundle.putString((String) extras[i], (String) value);
            } else {
                bundle.putSerializable((String) extras[i], (Serializable) value);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity).putExtras(bundle);
        // setup() drives the activity through create, start, post-create, resume and visible.
        Activity started = Robolectric.buildActivity(activity, intent).setup().get();
        // The tasks started on the way up deliver their results too.
        for (int i = 0; i < 40; i++) {
            // Forty rounds of 20 ms looper time plus 10 ms of real sleep give about 800 ms of
            // simulated main-thread time and 400 ms of wall time. That lets background results
            // post back before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Startup counts as good if no exception escaped and the activity was not destroyed while
        // results arrived.
        assertFalse(started.isDestroyed());
    }

    /**
     * Writes a 64 by 48 PNG to the fixed file start.png, overwriting it on each call, and returns
     * its absolute path.
     */
    private static String picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * A one-item list whose image and thumbnail both point at the same generated picture.
     */
    private static ArrayList<ImageItem> photos() throws Exception {
        ImageItem item = new ImageItem();
        item.imagePath = picture();
        item.thumbnailPath = item.imagePath;
        ArrayList<ImageItem> list = new ArrayList<ImageItem>();
        list.add(item);
        return list;
    }
}
