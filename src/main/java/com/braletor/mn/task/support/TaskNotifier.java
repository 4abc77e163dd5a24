/*
 * Broadcasts a task id to all subscribed tasks; setChanged must come first, or Observable skips
 * notifying.
 */
package com.braletor.mn.task.support;

import java.util.Observable;

/**
 * 该类是系统用来发送特定的task通知所有task任务一般是用来取消name的指定task
 */
public class TaskNotifier extends Observable {

    public void notifyChanged(Integer taskName) {
        setChanged();
        notifyObservers(taskName);
    }

}
