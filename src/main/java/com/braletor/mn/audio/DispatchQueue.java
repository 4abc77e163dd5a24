/*
 * Runs a dedicated Looper thread that other threads post Runnables to, and they run in posting
 * order. The thread starts in the constructor. postDelayed blocks its caller on lock until run()
 * has created the Handler and notified.
 */
package com.braletor.mn.audio;

import android.os.Handler;
import android.os.Looper;

public class DispatchQueue extends Thread {

    public volatile Handler handler = null;
    //当handler没有初始化成功时使用该锁用于阻塞当前线程
    private final Object lock = new Object();

    public DispatchQueue(final String threadName) {
        //设置线程名字
        setName(threadName);
        //启动线程
        start();
    }

    public void post(final Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public void postDelayed(final Runnable runnable, final long delay) {
        if (handler == null) {
            synchronized (lock) {
                // Rechecks under the lock, because if run() has already notified, waiting would
                // block forever.
                if (handler == null) {
                    try {
                        lock.wait();
                    } catch (final Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Still null only if the wait ended some other way, in which case the runnable is not
        // posted.
        if (handler != null) {
            if (delay <= 0) {
                handler.post(runnable);
            } else {
                handler.postDelayed(runnable, delay);
            }
        }
    }

    @Override
    public void run() {
        //准备一个Looper对象，并且Looper.myLooper()以拿到当前的Looper对象
        Looper.prepare();
        synchronized (lock) {
            //初始化Looper后 notify()
            handler = new Handler();
            lock.notify();
        }

        //运行消息队列中的消息 a class for running an event loop for a thread
        Looper.loop();

    }
}
