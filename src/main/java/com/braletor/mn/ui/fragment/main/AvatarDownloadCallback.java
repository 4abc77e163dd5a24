/*
 * Re-enables the given image button once an HTTP download reports success. A failed download
 * leaves the button as it was, since onFailure does nothing.
 */
package com.braletor.mn.ui.fragment.main;

import android.widget.ImageButton;

import com.braletor.mn.network.http.HttpCallback;

import java.io.File;

class AvatarDownloadCallback implements HttpCallback {

    final FindWantAdapter adapter;
    final ImageButton button;

    AvatarDownloadCallback(FindWantAdapter adapter, ImageButton button) {

        this.adapter = adapter;
        this.button = button;
    }


    @Override
    public void onSuccess(String url, File file) {

        button.setEnabled(true);
    }

    @Override
    public void onFailure(String url, File file) {

    }
}
