/*
 * Runs PacketBuilders for the UI process. With a session set through setSession a task is sent at
 * once; otherwise it is held in pendingTasks and sent after one second on the main looper. After
 * each dispatch the idle timer is started, and its SceneQueueIdleListener reports idleness.
 * connect asks CoreService to open the socket rather than opening it here.
 */
package com.braletor.mn.network.socket;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.braletor.mn.app.AppContext;
import com.braletor.mn.booter.CoreService;
import com.braletor.mn.platformtools.MainThreadPoster;
import com.braletor.mn.platformtools.RepeatingTimer;
import com.braletor.mn.task.PacketBuilder;

import java.util.LinkedList;
import java.util.List;

/**
 * Queue of socket sends of the app process: runs each PacketBuilder on the main looper over the
 * session set by MiniCore, and reports to its callback when the queue runs idle.
 */
public class NetSceneQueue {

    SceneQueueCallback callback;
    final List<PacketBuilder> running = new LinkedList<PacketBuilder>();
    final List<PacketBuilder> waiting = new LinkedList<PacketBuilder>();
    final List<PacketBuilder> pendingTasks = new LinkedList<PacketBuilder>();
    boolean foreground = false;
    boolean idleEnabled = true;
    final Handler handler = new SceneQueueHandler(this, Looper.getMainLooper());
    private final RepeatingTimer idleTimer = new RepeatingTimer(Looper.getMainLooper(), new SceneQueueIdleListener(this), false);
    private MainThreadPoster poster;
    private MessageSession session;

    private NetSceneQueue(SceneQueueCallback callback) {
        this.callback = callback;
    }

    public static NetSceneQueue create(SceneQueueCallback callback) {
        return new NetSceneQueue(callback);
    }

    public void setPoster(MainThreadPoster poster) {
        this.poster = poster;
    }

    public void setSession(MessageSession session) {
        this.session = session;
    }

    /**
     * The session while it is connected, else null.
     */
    public MessageSession getConnection() {
        // A session that exists but is not connected also yields null.
        if (session != null && session.isConnected()) {
            return session;
        }
        return null;
    }

    /**
     * Has the push service connect the socket.
     */
    public void connect(boolean force) {
        Intent intent = new Intent(AppContext.getContext(), CoreService.class);
        // force travels as the boolean extra EXTRA_CONNECT; startService delivers it to the
        // running service or starts the service.
        intent.putExtra(CoreService.EXTRA_CONNECT, force);
        AppContext.getContext().startService(intent);
    }

    void handlePacket(PacketBuilder task) {
        // running holds the task only for the length of this call, since it is removed right after
        // the send or the scheduling.
        running.add(task);
        if (session == null) {
            pendingTasks.add(task);
            handler.postDelayed(new PendingSendTask(this, task), 1000);
        } else {
            task.send();
        }
        running.remove(task);
        idleTimer.start(0);
    }

    static class PendingSendTask implements Runnable {

        final NetSceneQueue queue;
        final PacketBuilder task;
    
        PendingSendTask(final NetSceneQueue queue, final PacketBuilder task) {
            this.queue = queue;
            this.task = task;
        }
    
        @Override
        public void run() {
            // After the 1000 ms delay the task leaves pendingTasks and its send is posted once
            // more to the same main-looper handler.
            this.queue.pendingTasks.remove(task);
            this.queue.handler.post(new SendRunnable(this));
        }
    }

	static class SendRunnable implements Runnable {

		final PendingSendTask parent;
	
		SendRunnable(final PendingSendTask parent) {
			super();
			this.parent = parent;
		}
	
		@Override
		public void run() {
			// send runs on the main looper, the handler's thread.
			parent.task.send();
		}
	}
}
