/*
 * Base callback that tracks one active task per group id in a shared SparseArray, shows errors and
 * receives progress. replaceTask cancels an earlier task in the same group and broadcasts the
 * group id on the task notifier. It then subscribes the new task to the notifier and stores it.
 * Subclasses override onProgress and onResult as needed.
 */
package com.braletor.mn.task.support;

import android.util.SparseArray;

import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.util.ToastUtil;

/**
 * 该类是所以request和details对象的callback基类
 * 该类处理异常和异常等信息（process和result）
 */
public abstract class TaskCallback<T> {
    /**
     * Shared with whoever passed it in; a null array turns off group tracking.
     */
    protected SparseArray<BaseHttpTask> activeTasks;

    public TaskCallback(SparseArray tasks) {
        this.activeTasks = tasks;
    }

    /**
     * 剔除当前所以重复的task请求tasks
     */
    public boolean replaceTask(BaseHttpTask<T> task, Integer taskGroup) {
        if (activeTasks != null) {
            // The Integer group id is unboxed to an int key for the SparseArray.
            BaseHttpTask tmpTask = activeTasks.get(taskGroup);
            if (tmpTask != null) {
                tmpTask.cancel(true);
                // The broadcast also cancels any other running task with the same taskId. The new
                // task subscribes only after this, so the broadcast does not cancel it.
                MiniApplication.getTaskNotifier().notifyChanged(taskGroup);
                activeTasks.remove(taskGroup);
            }
            MiniApplication.getTaskNotifier().addObserver(task);
            // At most one task stays stored per group; put overwrites any earlier entry.
            activeTasks.put(taskGroup, task);
        }

        // Returns true in every case, including when tracking is off.
        return true;
    }

    /**
     * 子类如果关心进度通知，复写该方法，基类不做统一处理
     */
    public void onProgress(Object... values) {

    }

    public void onResult(TaskResult<T> result) {
        // Only code -3 gets handling here, a toast with the result's message; any other code does
        // nothing.
        switch (result.getResultCode()) {
            case -3://error
                ToastUtil.show(MiniApplication.getInstance(), result.getMessage());
                break;
        }
    }

}
