/*
 * Receives the outcome of an asynchronous operation: progress, completion, success or result
 * objects, and errors with or without data.
 */
package com.braletor.mn.network.socket;

public interface ResultCallback
{
    void onComplete(Object message);

    void onError(Exception exception);

    void onErrorWithData(Exception exception, Object message);

    void onFailure(Throwable throwable);

    void onProgress(Object message);

    void onResult(Object message);

    void onSuccess(Object message);
}
