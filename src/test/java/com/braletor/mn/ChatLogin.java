package com.braletor.mn;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.braletor.mn.api.AccountApi;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.booter.CoreService;
import com.braletor.mn.model.Account;
import com.braletor.mn.start.ServiceBindingShadow;
import com.braletor.mn.util.ConnectionState;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Accounts of the chat tests, each as a device of its own in this one process: it logs in as the
 * login screen does (HTTP), whose connect command goes to a push service of its own, which the app's
 * own binding (MiniApplication, through the start's host) attaches.
 */
public final class ChatLogin {

    private ChatLogin() {
    }

    /** Devices logged in, with the app (test) each belongs to. */
    private static final List<Device> devices = new ArrayList<Device>();

    /** One account's connection: use() makes it the one the app sends on and logs in as. */
    public static class Device {
        final Account account;
        final Channel channel;
        final ChannelHandlerContext context;
        final Application app = RuntimeEnvironment.getApplication();

        Device(Account account) {
            this.account = account;
            this.channel = ConnectionState.channel;
            this.context = ConnectionState.context;
            devices.add(this);
        }

        public void use() {
            MiniApplication.setAccount(account);
            ConnectionState.channel = channel;
            ConnectionState.context = context;
        }
    }

    /** Takes this test's devices off line, so that later tests get none of their traffic. */
    public static void logOutAll() throws InterruptedException {
        for (Device device : devices) {
            device.channel.close().await();
        }
        devices.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Device logIn(Account account) throws Exception {
        // the devices of earlier tests go off line
        for (Iterator<Device> it = devices.iterator(); it.hasNext(); ) {
            Device device = it.next();
            if (device.app != RuntimeEnvironment.getApplication()) {
                device.channel.close().await();
                it.remove();
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        if (!devices.isEmpty()) {
            // the push service running holds the device before this one: it stays that device's, this
            // one gets a push service of its own, as the app's binding does when the push process ends
            ServiceBindingShadow.endProcessOf(new Intent(app, CoreService.class));
        }
        shadowOf(Looper.getMainLooper()).idle();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + account.getUserName());
        ConnectionState.channel = null;
        ConnectionState.context = null;
        waitFor(() -> MiniCore.getSocket() != null);
        assertEquals(1, AccountApi.getInstance().loginByPassword(account.getUserName(), "pw", "0", "0", null)
                .getResultCode());
        waitFor(() -> ConnectionState.context != null);
        return new Device(account);
    }

    /** Runs the main looper until condition holds (20 s at most: reconnects wait 5 s a try), and asserts it. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 800 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.call());
    }
}
