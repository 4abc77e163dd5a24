/*
 * An AsyncCallBack for EditActivity in which every socket callback is empty and asBinder returns
 * null. It can be handed to any code that needs a listener without reacting to pushes, responses,
 * notifies, acks or errors.
 */
package com.braletor.mn.ui.setting;

import android.os.IBinder;

import com.braletor.mn.task.socket.AsyncCallBack;

class EmptyTaskCallback implements AsyncCallBack
{

    final EditActivity activity;

    EmptyTaskCallback(EditActivity editactivity)
    {
        activity = editactivity;
    }

    @Override
    public IBinder asBinder()
    {
        return null;
    }

    @Override
    public void onPush(byte data[])
    {
    }

    @Override
    public void onResponse(byte data[], byte extra[])
    {
    }

    @Override
    public void onNotify(byte data[])
    {
    }

    @Override
    public void onAck(byte data[])
    {
    }

    @Override
    public void onError(byte data[])
    {
    }
}
