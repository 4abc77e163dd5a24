/*
 * Streams the body of an HTTP GET into a file on its own thread, 8 KB at a time, then posts the
 * outcome to the main looper. Any exception while fetching, writing or closing counts as a
 * failure. Call start() rather than run() to keep the copy off the caller's thread, and pass a
 * non-null callback.
 */
package com.braletor.mn.network.http;

import android.os.Handler;
import android.os.Looper;

import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.task.support.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads url into file, telling the listener the bytes read so far and the callback, on the
 * main thread, how it ended. A failed download leaves no file behind.
 */
public class FileDownloadThread extends Thread {

    private final String url;
    private final File file;
    private final HttpCallback callback;
    private final ProgressListener listener;

    public FileDownloadThread(String url, File file, HttpCallback callback, ProgressListener listener) {
        this.url = url;
        this.file = file;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean ok = false;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = MiniApplication.getHttpRequester().get(url, listener).getInputStream();
            // Creates missing directories first; a file with no parent gives null here, which
            // throws and ends as a failure.
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long total = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                total += len;
                if (listener != null) {
                    // total counts every byte written so far, e.g. 8192 then 16384, not just the
                    // last chunk.
                    listener.onDownloadProgress(total);
                }
            }
            ok = true;
        } catch (Exception e) {
            ok = false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                // A close that throws also counts as a failure, so the file is deleted below.
                ok = false;
            }
        }
        if (!ok) {
            file.delete();
        }
        // Copied into a final local so the posted Runnable can read it.
        final boolean success = ok;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(url, file);
                } else {
                    callback.onFailure(url, file);
                }
            }
        });
    }
}
