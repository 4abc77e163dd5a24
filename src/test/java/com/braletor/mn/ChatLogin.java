package com.braletor.mn;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.braletor.mn.api.AccountApi;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.booter.CoreService;
import com.braletor.mn.model.Account;
import com.braletor.mn.network.socket.IMessageEventStub;
import com.braletor.mn.network.socket.RemoteMessageSession;
import com.braletor.mn.util.ConnectionState;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Accounts of the chat tests, each as a device of its own in this one process: it logs in as the
 * login screen does (HTTP), and the connect command that the login leaves for the push service runs
 * on a push service of its own, whose session becomes the app's.
 */
public final class ChatLogin {

    private ChatLogin() {
    }

    /** One account's connection: use() makes it the one the app sends on and logs in as. */
    public static class Device {
        final Account account;
        final Channel channel;
        final ChannelHandlerContext context;

        Device(Account account) {
            this.account = account;
            this.channel = ConnectionState.channel;
            this.context = ConnectionState.context;
        }

        public void use() {
            MiniApplication.setAccount(account);
            ConnectionState.channel = channel;
            ConnectionState.context = context;
        }
    }

    public static Device logIn(Account account) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "device-" + account.getUserName());
        assertEquals(1, AccountApi.getInstance().loginByPassword(account.getUserName(), "pw", "0", "0", null)
                .getResultCode());
        Intent connect = nextStarted(CoreService.class);
        CoreService service = Robolectric.buildService(CoreService.class, connect).create().get();
        ConnectionState.channel = null;
        ConnectionState.context = null;
        MiniCore.setSocket(new RemoteMessageSession(IMessageEventStub.asInterface(service.onBind(connect))));
        service.onStartCommand(connect, 0, 1);
        waitFor(() -> ConnectionState.context != null);
        return new Device(account);
    }

    /** The next service start the app asked for of this class, dropping the others before it. */
    public static Intent nextStarted(Class<?> service) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !service.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.call());
    }
}
