/*
 * Failure hook that AudioRecordUtils.start() calls after recording throws.
 */
package com.braletor.mn.audio;

public interface ErrorCallback {

    public void onError();
}
