package com.braletor.mn.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.braletor.mn.audio.VoiceOpusPlayer;
import com.braletor.mn.backup.BackupMsgManager;
import com.braletor.mn.booter.CoreService;
import com.braletor.mn.db.account.AccountTable;
import com.braletor.mn.db.mnchatdb.storage.StoragePaths;
import com.braletor.mn.model.Account;
import com.braletor.mn.network.http.HttpRequester;
import com.braletor.mn.network.socket.IMessageEventStub;
import com.braletor.mn.network.socket.RemoteMessageSession;
import com.braletor.mn.task.request.UploadImFileTask;
import com.braletor.mn.task.support.TaskNotifier;

import com.squareup.picasso.Cache;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: sets up the app context, the core (storage, scene queue) and the HTTP client,
 * and holds what the screens share: the logged-in account, the activities to finish at login, the
 * upload queues.
 */
public class MiniApplication extends Application implements SceneQueueHost {
    private static MiniApplication instance;
    private static HttpRequester httpRequester;
    private static Cache imageCache;
    private static final TaskNotifier taskNotifier = new TaskNotifier();
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private static Account currentUser;
    private static int loginUserId;
    private static String userCookie;

    private static final List<Activity> activityStack = new ArrayList<Activity>();
    private static Activity currentActivity;
    private static Activity seekYouEntry;

    private static final List<UploadImFileTask> imageUploadQueue = new ArrayList<UploadImFileTask>();
    private static final List<UploadImFileTask> locationUploadQueue = new ArrayList<UploadImFileTask>();
    private static final List<Object> pendingQueue = new ArrayList<Object>();
    private static final List<Object> cachedItems = new ArrayList<Object>();

    private static VoiceOpusPlayer currentPlayer;
    private static boolean albumChanged;
    private static String capturePath;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.setup(this);
        StoragePaths.rootDir = getFilesDir().getAbsolutePath() + "/MiniMsg/";
        httpRequester = new HttpRequester(this);
        if (imageCache == null) {
            imageCache = new LruCache(this);
            Picasso.setSingletonInstance(new Picasso.Builder(this).memoryCache(imageCache).build());
        }
        MiniCore.init(new SocketListenerStub(this));
        MiniCore.registerSubsystem(BackupMsgManager.class.getName(), new BackupMsgManager());

        List<Account> accounts = new AccountTable(this).query(null, new boolean[]{true}, null);
        if (accounts != null && accounts.size() > 0) {
            setAccount(accounts.get(0));
            setCookie(accounts.get(0).getCookieName(), accounts.get(0).getCookieValue());
        }
        bindService(new Intent(this, CoreService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                MiniCore.setSocket(new RemoteMessageSession(IMessageEventStub.asInterface(service)));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                MiniCore.setSocket(null);
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Ready once the socket session is attached to the core.
     */
    public boolean isReady() {
        return MiniCore.getSocket() != null;
    }

    public static MiniApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /** The memory cache of Picasso's images, keyed as Picasso keys them (a plain url + "\n"). */
    public static Cache getImageCache() {
        return imageCache;
    }

    public static HttpRequester getHttpRequester() {
        return httpRequester;
    }

    public static TaskNotifier getTaskNotifier() {
        return taskNotifier;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static Account getCurrentUser() {
        return currentUser;
    }

    public static void setAccount(Account account) {
        currentUser = account;
    }

    /**
     * The session cookie every HTTP request carries.
     */
    public static void setCookie(String name, String value) {
        httpRequester.setCookie(name, value);
    }

    /**
     * The user the socket session logs in as, with its cookie: has the push service connect.
     */
    public static void setLoginUser(int userId, String cookie) {
        loginUserId = userId;
        userCookie = cookie;
        MiniCore.getSocketManager().connect(true);
    }

    public static List<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * Keeps the activity so that a login can finish it, and as the one that gets results of
     * screens opened for it (getCurrentActivity).
     */
    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
        if (activity != null) {
            activityStack.add(activity);
        }
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * The screen the "seek you" page was opened from.
     */
    public static void recordSeekYouEntry(Activity activity) {
        seekYouEntry = activity;
    }

    public static List<UploadImFileTask> getImageUploadQueue() {
        return imageUploadQueue;
    }

    public static List<UploadImFileTask> getLocationUploadQueue() {
        return locationUploadQueue;
    }

    public static List<Object> getPendingQueue() {
        return pendingQueue;
    }

    public static List<Object> getCachedItems() {
        return cachedItems;
    }

    public static String getCapturePath() {
        return capturePath;
    }

    public static void setCapturePath(String path) {
        capturePath = path;
    }

    /**
     * One voice plays at a time: a new player stops the one playing before.
     */
    public static void setCurrentPlayer(VoiceOpusPlayer player) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.stop();
        }
        currentPlayer = player;
    }

    public static boolean isAlbumChanged() {
        return albumChanged;
    }

    public static void setAlbumChanged(boolean changed) {
        albumChanged = changed;
    }
}
