/*
 * Robolectric tests that drive the account screens end to end against a stub server, which
 * TestServer.start brings up before each test: splash, password login, code login, sign-up with
 * voice takes, profile, password reset, logout and incoming messages. Each test makes a random
 * account, often signs it up straight through AccountApi, then reaches screens through
 * Launch.start and Launch.next or builds them directly with Robolectric. Check codes are never
 * typed by hand: the ServerStore returns the code sent to an account. Background work is awaited
 * by idleUntil, which idles the main looper and sleeps until a condition holds or 20 s pass.
 */
package com.braletor.friendzone.ui;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.TestServer;
import com.braletor.mn.api.AccountApi;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.db.account.AccountTable;
import com.braletor.mn.db.mnchatdb.storage.LocationMessage;
import com.braletor.mn.model.Account;
import com.braletor.mn.modelvoice.VoiceContent;
import com.braletor.mn.start.Launch;
import com.braletor.mn.task.request.LoginTask;
import com.braletor.mn.ui.setting.EditActivity;
import com.braletor.mn.util.ConnectionState;
import com.braletor.stubserver.FriendPhone;
import com.braletor.stubserver.ServerStore;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Set fresh before each test; tests read from it the check code sent to an account and give
     * that code to screens or to the API.
     */
    private ServerStore store;

    @Before
    public void setUp() throws Exception {
        store = TestServer.start();
    }

    @After
    public void tearDown() {
        // Clearing the recorder source keeps one test's fed microphone samples from reaching the
        // next test.
        ShadowAudioRecord.clearSource();
        // home's animations would lose their frames with this test's looper, and hold back the next splash
        ValueAnimator.clearAllAnimations();
    }

    private static String newAccount() {
        // "139" plus eight zero-padded random digits, for example 42 gives "13900000042": eleven
        // digits in the shape StringUtil's mobile pattern accepts, and random so that accounts
        // rarely clash in the store.
        return String.format("139%08d", new Random().nextInt(100000000));
    }

    private void signUpByApi(String name, String password) {
        // A code is requested first so the store holds one for the account; register then sends it
        // back and must return result code 1.
        AccountApi.getInstance().sendCode(name, null);
        assertEquals(1, AccountApi.getInstance().register(name, password, store.checkCodeSentTo(name), null).getResultCode());
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The condition is checked once before any idling. After that, each round runs the main
        // looper's due work and sleeps 5 ms so work on other threads can progress. When 20 s of
        // wall time pass without the condition, assertTrue fails the test.
        long end = System.currentTimeMillis() + 20000;
        boolean met = done.getAsBoolean();
        while (!met && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
            met = done.getAsBoolean();
        }
        assertTrue(met);
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        final Intent[] next = new Intent[1];
        // Robolectric's getNextStartedActivity removes the intent it returns, so the lambda keeps
        // it in the array at the moment it is seen instead of asking again.
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String clickForToast(Activity activity, int id) throws InterruptedException {
        // Resetting first means a toast from an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static File image() throws Exception {
        File file = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 8x8 PNG in a temp file serves as the avatar file for the profile calls.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks an entry of the login screen's menu; the screen it starts. */
    private static Activity fromLoginMenu(LoginActivity login, int entry) {
        // The toolbar's menu is cast to MenuBuilder so performItemAction can run the entry;
        // Launch.next then builds and resumes whatever activity it started, or gives null.
        MenuBuilder menu = (MenuBuilder) ((Toolbar) login.findViewById(R.id.mn_main_toolbar)).getMenu();
        menu.performItemAction(menu.findItem(entry), 0);
        return Launch.next(login);
    }

    /** Code login from the login menu: a wrong code is refused, the sent one opens home. */
    @Test
    public void codeLoginFromTheLoginMenuRefusesAWrongCodeThenOpensHome() throws Exception {
        String name = newAccount();
        signUpByApi(name, "secret1");
        // The profile is set up first so that a successful login goes home; without a profile, the
        // password test below lands on PerfectInfoActivity instead.
        assertEquals(1, AccountApi.getInstance().initUserInfo("nick", "1990-1-1", 0, image(), "0", "0", null).getResultCode());
        // The login screen only hands over to the code screen here, so no account or password is
        // typed.
        LoginActivity login = login("", "");
        ValidateCode screen = (ValidateCode) fromLoginMenu(login, R.id.action_code_login);
        ((TextView) screen.findViewById(R.id.account)).setText(name);
        assertEquals("验证码发送成功", clickForToast(screen, R.id.send_code));
        ((TextView) screen.findViewById(R.id.code)).setText(store.checkCodeSentTo(name) + "0");
        assertEquals("wrong check code", clickForToast(screen, R.id.submit));
        ((TextView) screen.findViewById(R.id.code)).setText(store.checkCodeSentTo(name));
        screen.findViewById(R.id.submit).performClick();
        // A right code starts home and finishes the login screen behind it, and the account row
        // read back from the local table holds this account's name.
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(name, new AccountTable(screen).query(null, new boolean[]{true}, null).get(0).getUserName());
    }

    /** The login screen as the launcher's splash opens it, with the account and password typed. */
    private static LoginActivity login(String name, String password) throws Exception {
        Activity welcome = Launch.start();
        // Two seconds of looper time let the splash's timed hand-over start the login screen,
        // which Launch.next then builds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LoginActivity login = (LoginActivity) Launch.next(welcome);
        login.phoneInput.setText(name);
        login.passwordInput.setText(password);
        return login;
    }

    @Test
    public void launcherShowsTheSplashThenTheLoginScreen() throws Exception {
        Activity welcome = Launch.start();
        assertEquals(WelcomeActivity.class, welcome.getClass());
        // The same two seconds as in login(): the splash must have started the login screen by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // After handing over, the splash has also emptied its root layout.
        assertEquals(0, ((WelcomeActivity) welcome).rootLayout.getChildCount());

        // The started intent is built by hand to check that the login screen opens on the password
        // form with the voice form gone.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.passwordForm).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.voiceForm).getVisibility());
    }

    @Test
    public void passwordLoginChecksLocallyThenFollowsTheServer() throws Exception {
        String name = newAccount();
        signUpByApi(name, "secret1");

        LoginActivity login = login(name, "");
        // An empty password and then a five-character one are refused by the screen itself with
        // their own toasts.
        assertEquals("密码不能为空", clickForToast(login, R.id.loginButton));
        login.passwordInput.setText("abc");
        assertEquals("密码长度不能小于6位", clickForToast(login, R.id.loginButton));
        // Neither local refusal leaves an entry under 1001 in the screen's HTTP task map.
        assertEquals(null, login.getHttpTasks().get(1001));

        login.passwordInput.setText("wrong99");
        // A well-formed but wrong password goes to the server and comes back as a failure toast.
        assertEquals("登录失败", clickForToast(login, R.id.loginButton));

        login.passwordInput.setText("secret1");
        login.findViewById(R.id.loginButton).performClick();
        // The account has no profile yet, so the successful login leads to PerfectInfoActivity and
        // stores the account locally.
        assertEquals(PerfectInfoActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(name, new AccountTable(login).query(null, new boolean[]{true}, null).get(0).getUserName());
        // the start runs the push service that the login starts: the chat socket logs in
        idleUntil(() -> ConnectionState.context != null);

        // Once the profile is set through the API, a fresh launch with the right password leads
        // home.
        assertEquals(1, AccountApi.getInstance().initUserInfo("nick", "1990-1-1", 0, image(), "0", "0", null).getResultCode());
        login = login(name, "secret1");
        login.findViewById(R.id.loginButton).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    /** Holds a record button for 2 s of fed microphone samples. */
    private static void hold(View button) throws InterruptedException {
        // Twenty rounds of 100 ms of looper time make up the hold, and the 60 ms sleeps give the
        // recording thread wall time to read from the fed source; the up event carries the uptime
        // at release.
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        for (int i = 0; i < 20; i++) {
            Thread.sleep(60);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** One voice-password take, waited for until it counts. */
    private static void take(RegisterActivity register) throws InterruptedException {
        // register.num grows by one for each take that counts; waiting for before + 1 keeps
        // presses from overlapping, and the final idle runs the screen updates that the take
        // posted.
        int before = register.num;
        hold(register.voiceBtn);
        idleUntil(() -> register.num == before + 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signUpWithCodePasswordAndThreeTakesThenProfileThenVoiceLoginLeadHome() throws Exception {
        // The fed source writes a 440 Hz sine of amplitude 8000 as 16-bit samples, one for each
        // 1/16000 s, and pauses 20 ms per read to pace the recorder. The sample field carries
        // across reads so the wave stays continuous.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int sample = 0;

            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
                // duplicate gives this view its own byte order and position, and putShort with an
                // index writes absolute offsets from the buffer's start, so the caller's position
                // and order are left untouched.
                ByteBuffer out = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < sizeInBytes / 2; i++, sample++) {
                    out.putShort(i * 2, (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 16000.0)));
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                return sizeInBytes;
            }
        });
        String name = newAccount();
        // The sign-up starts from the login screen that the splash opens, so the flow runs as a
        // user would take it.
        LoginActivity start = login("", "");
        RegisterActivity register = (RegisterActivity) fromLoginMenu(start, R.id.action_register);
        register.reg_editEmail.setText(name);
        assertEquals("验证码发送成功", clickForToast(register, 0x7f0c00ac));
        register.reg_noEt.setText(store.checkCodeSentTo(name));
        register.reg_password.setText("secret1");
        for (int i = 0; i < 3; i++) {
            take(register);
        }
        // Three takes fill the counter and show the re-record button.
        assertEquals("3/3", register.tvVoiceNum.getText().toString());
        assertEquals(View.VISIBLE, register.btnRevoice.getVisibility());

        register.onOptionsItemSelected(new RoboMenuItem(0x7f0c025b));
        // The sign-up leads to the profile screen, finishes the login screen that opened the
        // register screen, stores the account locally, and leaves on the server a voice code equal
        // to the screen's nonce.
        assertEquals(PerfectInfoActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        assertTrue(start.isFinishing());
        assertEquals(name, new AccountTable(register).query(null, new boolean[]{true}, null).get(0).getUserName());
        assertEquals(1, AccountApi.getInstance().getVoiceCode(name, null).getResultCode());
        assertEquals(register.nonce, AccountApi.getInstance().getVoiceCode(name, null).getData().getVoiceCode());

        PerfectInfoActivity profile = Robolectric.buildActivity(PerfectInfoActivity.class).setup().get();
        profile.nicknameEdit.setText("Nick");
        // onDateSet takes a month counted from zero, so 5 shows as June in "1990-6-1".
        profile.onDateSet(null, 1990, 5, 1);
        assertEquals("1990-6-1", ((TextView) profile.findViewById(R.id.birthday_txt)).getText().toString());
        profile.findViewById(R.id.female_radio_button).performClick();
        // The result carries a temp image path in the "bitmap" extra as the avatar.
        profile.onActivityResult(1007, Activity.RESULT_OK, new Intent().putExtra("bitmap", image().getPath()));
        profile.findViewById(R.id.submit_btn).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
        // After submitting, the stored account holds the nickname and no longer asks to redirect
        // to the profile screen.
        Account stored = new AccountTable(profile).query(null, new boolean[]{true}, null).get(0);
        assertEquals("Nick", stored.getNickName());
        assertFalse(stored.getRedirectToInit());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The voice form is only switched to after the login screen shows the sign-up's nonce in
        // its account id view.
        idleUntil(() -> register.nonce.equals(login.accountIdView.getText().toString()));
        login.findViewById(R.id.switchButton).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.voiceForm).getVisibility());
        // Holding the voice button with the same fed sine wave as the sign-up's takes leads home.
        hold(login.voiceButton);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void aFullNicknameTakesTextTypedOverItsSelection() {
        PerfectInfoActivity profile = Robolectric.buildActivity(PerfectInfoActivity.class).setup().get();
        // The 32-character text fills the field; replacing the first three characters with "XY"
        // gives 31, and the edit must be kept rather than refused because the field was full.
        profile.nicknameEdit.setText("abcdefghijklmnopqrstuvwxyz012345");
        profile.nicknameEdit.getText().replace(0, 3, "XY");
        assertEquals("XYdefghijklmnopqrstuvwxyz012345", profile.nicknameEdit.getText().toString());
    }

    @Test
    public void forgottenPasswordIsReplacedThroughTheCodeAndThenLogsIn() throws Exception {
        String name = newAccount();
        signUpByApi(name, "secret1");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgotButton).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // The forgot button's intent is built by hand into the verify screen; sending the code
        // there starts the edit screen with the account in the "account" extra.
        ForgetPasswordVerifyActivity verify = Robolectric.buildActivity(ForgetPasswordVerifyActivity.class, next).setup().get();
        verify.accountInput.setText(name);
        verify.findViewById(R.id.sendCodeButton).performClick();
        next = nextStarted(verify);
        assertEquals(name, next.getStringExtra("account"));

        EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class, next).setup().get();
        edit.codeInput.setText(store.checkCodeSentTo(name));
        edit.passwordInput.setText("newpass1");
        // Submit is disabled before the confirmation is typed and enabled once the confirmation
        // equals the new password.
        assertFalse(edit.submitButton.isEnabled());
        edit.confirmPasswordInput.setText("newpass1");
        assertTrue(edit.submitButton.isEnabled());
        edit.submitButton.performClick();
        // The account has no profile, so a successful reset leads to PerfectInfoActivity.
        assertEquals(PerfectInfoActivity.class.getName(), nextStarted(edit).getComponent().getClassName());

        // The server check bypasses the screens: LoginTask with the new password gives 1, and with
        // the old one gives -1.
        assertEquals(1, TestServer.<Account>run(cb -> new LoginTask(RuntimeEnvironment.getApplication(), cb, 1)
                .login(name, "newpass1", "0", "0")).getResultCode());
        assertEquals(-1, TestServer.<Account>run(cb -> new LoginTask(RuntimeEnvironment.getApplication(), cb, 1)
                .login(name, "secret1", "0", "0")).getResultCode());
    }

    /** Opens settings from home's plus menu and logs out: the login screen it opens. */
    private static LoginActivity logOut(MainActivity home) {
        MenuBuilder menu = (MenuBuilder) ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        MenuItem plus = menu.findItem(R.id.action_plus);
        // Opening the plus item shows its submenu, whose third entry, at index 2, starts the
        // settings screen.
        menu.performItemAction(plus, 0);
        ((MenuBuilder) plus.getSubMenu()).performItemAction(plus.getSubMenu().getItem(2), 0);
        EditActivity settings = (EditActivity) Launch.next(home);
        settings.findViewById(R.id.setting_logout).performClick();
        return (LoginActivity) Launch.next(settings);
    }

    @Test
    public void afterALogoutNoConnectionOpensAndTheNextLoginConnectsSoFriendsTextPlaceVoiceAndEmojiArrive() throws Exception {
        String name = newAccount();
        signUpByApi(name, "secret1");
        assertEquals(1, AccountApi.getInstance().initUserInfo("nick", "1990-1-1", 0, image(), "0", "0", null).getResultCode());
        LoginActivity login = login(name, "secret1");
        login.findViewById(R.id.loginButton).performClick();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, nextStarted(login)).setup().get();
        idleUntil(() -> ConnectionState.context != null);

        login = logOut(home);
        // The chat login count before the wait; the assertions after it require that no reconnect
        // logged in again.
        int connects = ConnectionState.loginCount.get();
        // longer than a reconnect's 5 s wait
        long end = System.currentTimeMillis() + 7000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // After logout the connection context stays cleared through the whole wait.
        assertEquals(null, ConnectionState.context);
        assertEquals(connects, ConnectionState.loginCount.get());

        ValidateCode code = (ValidateCode) fromLoginMenu(login, R.id.action_code_login);
        ((TextView) code.findViewById(R.id.account)).setText(name);
        assertEquals("验证码发送成功", clickForToast(code, R.id.send_code));
        ((TextView) code.findViewById(R.id.code)).setText(store.checkCodeSentTo(name));
        code.findViewById(R.id.submit).performClick();
        home = Robolectric.buildActivity(MainActivity.class, nextStarted(code)).setup().get();
        idleUntil(() -> ConnectionState.context != null);

        // The user id of the logged-in account, which every friend sends to.
        int me = MiniApplication.getCurrentUser().getUserId();
        LocationMessage place = new LocationMessage();
        place.setAddress("Beijing");
        place.setMapUrl("http://127.0.0.1:18080/map.png");
        // Four separate FriendPhone connections on port 18088, one per sender, so each message
        // opens its own conversation.
        try (FriendPhone ann = new FriendPhone(store, 18088); FriendPhone bob = new FriendPhone(store, 18088);
             FriendPhone cy = new FriendPhone(store, 18088); FriendPhone dee = new FriendPhone(store, 18088)) {
            ann.send(me, 17, 0, "hello again");
            ListView conversations = (ListView) home.messageFragment.getView().findViewById(android.R.id.list);
            // Counts leave out the list's footer views; the first conversation must appear before
            // the other three are sent.
            idleUntil(() -> conversations.getAdapter().getCount() - conversations.getFooterViewsCount() == 1);
            bob.send(me, 29, 4, place.toXml(false));
            cy.send(me, 25, 2, VoiceContent.build("cy", 3000, false));
            dee.send(me, 33, 0, "[d3]");
            // each kind refreshes the list as it arrives, with no text after it
            idleUntil(() -> conversations.getAdapter().getCount() - conversations.getFooterViewsCount() == 4);
            Set<String> rows = new HashSet<>();
            for (int i = 0; i < 4; i++) {
                View row = conversations.getAdapter().getView(i, null, conversations);
                rows.add(((TextView) row.findViewById(R.id.content)).getText() + " " + ((TextView) row.findViewById(R.id.unread_count)).getText());
            }
            // Each row shows one unread message: text and the emoji tag as they were sent, place
            // and voice as bracketed labels.
            assertEquals(new HashSet<>(Arrays.asList("hello again 1", "[Place] 1", "[Voice] 1", "[d3] 1")), rows);
            // The bottom tab shows the total of four unread messages.
            assertTrue(Launch.visibleTexts(home.bottomTabView).contains("4"));
            Set<String> notified = new HashSet<>();
            NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
            for (Notification notification : shadowOf(nm).getAllNotifications()) {
                notified.add(notification.extras.getString(Notification.EXTRA_TEXT));
            }
            // Notifications use their own labels for place, voice and emoji messages, unlike the
            // list rows.
            assertEquals(new HashSet<>(Arrays.asList("hello again", "[位置]", "[语音]", "[表情]")), notified);
        }
    }

    @Test
    public void birthdayPickedAfterARotationFillsTheField() {
        ActivityController<PerfectInfoActivity> profile = Robolectric.buildActivity(PerfectInfoActivity.class).setup();
        profile.get().findViewById(R.id.birthday_txt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate rebuilds the activity as a rotation would; the picker's DialogFragment, found
        // by tag on the new activity, must deliver its date to the new activity's field.
        PerfectInfoActivity rotated = profile.recreate().get();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ((android.support.v4.app.DialogFragment)
                rotated.getSupportFragmentManager().findFragmentByTag("PerfectInfoActivity")).getDialog();
        // The month counts from zero here too, so 5 shows as June.
        picker.updateDate(1990, 5, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-6-1", ((TextView) rotated.findViewById(R.id.birthday_txt)).getText().toString());
    }
}
