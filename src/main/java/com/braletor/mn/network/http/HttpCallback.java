package com.braletor.mn.network.http;

import java.io.File;

/**
 * Told on the main thread how a FileDownloadThread ended.
 */
public interface HttpCallback {

    public void onSuccess(String url, File file);

    public void onFailure(String url, File file);
}
