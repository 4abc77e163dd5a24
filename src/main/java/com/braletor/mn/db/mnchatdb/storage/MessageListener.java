/*
 * Callback receiving the storage and each dispatched MessageChange.
 */
package com.braletor.mn.db.mnchatdb.storage;

/**文件描述：消息通知
 */
public interface MessageListener {    //消息通知，对数据改变侦听
    public void onMessageChanged(MessageStorage storage, MessageChange event);
}
