/*
 * Enables a reply's play button once its voice file has downloaded; getView starts each reply row
 * with that button disabled.
 */
package com.braletor.mn.ui.fragment.main;

import android.widget.ImageButton;

import com.braletor.mn.network.http.HttpCallback;

import java.io.File;

class VoiceDownloadListener implements HttpCallback {
    final FindWantAdapter adapter;
    final ImageButton button;
    VoiceDownloadListener(FindWantAdapter adapter, ImageButton button) {
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public void onSuccess(String url, File file) {
        this.button.setEnabled(true);
    }

    /**
     * Nothing happens on failure, so the button stays disabled until a later bind finds the file
     * or starts another download.
     */
    @Override
    public void onFailure(String url, File file) {
    }
}
