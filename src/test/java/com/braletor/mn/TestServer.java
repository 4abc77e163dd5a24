package com.braletor.mn;

import android.app.Application;
import android.os.Looper;

import com.braletor.mn.api.AccountApi;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.model.Account;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.util.ConnectionState;
import com.braletor.stubserver.ReplacementServer;
import com.braletor.stubserver.ServerStore;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server in this JVM once, on the ports of res/values/server.xml, and runs
 * tasks to their result.
 */
public final class TestServer {

    private static ReplacementServer server;
    private static Application app;

    private TestServer() {
    }

    public static synchronized ServerStore start() throws IOException {
        if (server == null) {
            server = ReplacementServer.start(18080, 18088);
        }
        if (app != RuntimeEnvironment.getApplication()) {
            // an earlier test's app is gone, as its process would be: its chat connections go with it
            app = RuntimeEnvironment.getApplication();
            server.closeConnections();
            ConnectionState.channel = null;
            ConnectionState.context = null;
        }
        return server.getStore();
    }

    /** Stops the server; the next start brings up a fresh one. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Starts a task with a callback and idles the main looper until the callback has the result. */
    public static <T> TaskResult<T> run(Consumer<TaskCallback<T>> start) throws InterruptedException {
        final AtomicReference<TaskResult<T>> result = new AtomicReference<>();
        start.accept(new TaskCallback<T>(null) {
            @Override
            public void onResult(TaskResult<T> taskResult) {
                result.set(taskResult);
            }
        });
        long end = System.currentTimeMillis() + 20000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return result.get();
    }

    /** A new account with password "secret1", registered through its check code and logged in. */
    public static Account signUp(ServerStore store) {
        String name = String.format("138%08d", new Random().nextInt(100000000));
        AccountApi.getInstance().sendCode(name, null);
        AccountApi.getInstance().register(name, "secret1", store.checkCodeSentTo(name), null);
        return logIn(name);
    }

    /** Logs the account in on the server and makes it the app's current user. */
    public static Account logIn(String name) {
        Account account = AccountApi.getInstance().loginByPassword(name, "secret1", "0", "0", null).getData();
        MiniApplication.setAccount(account);
        return account;
    }

    /** Runs the main looper until done holds (20 s at most), and asserts it. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }
}
