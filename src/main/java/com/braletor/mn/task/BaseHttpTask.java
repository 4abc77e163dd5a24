/*
 * Runs a request on an AsyncTask worker thread and hands the result to a TaskCallback on the main
 * thread. Before execution, the callback's replaceTask can cancel an earlier task in the same
 * group; if it refuses this task, this task is cancelled instead. doInBackground calls the
 * subclass's sendRequest only if the task has not been cancelled. The task observes the
 * application's task notifier and cancels itself when a notification carries its own taskId while
 * it runs. release clears the context and callback and detaches from the notifier, after either a
 * result or a cancellation.
 */
package com.braletor.mn.task;

import android.content.Context;
import android.os.AsyncTask;

import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

import java.util.Observable;
import java.util.Observer;

/**
 * 所有HttpTask的基类
 */
public abstract class BaseHttpTask<T> extends AsyncTask<TaskParams, Object, TaskResult<T>>
    implements Observer
{
  protected Integer taskId = Integer.valueOf(-1);
  protected Context context = null;
  protected TaskCallback<T> callback = null;

  public BaseHttpTask(Context context, TaskCallback<T> callback, Integer taskId)
  {
    this.context = context;
    this.callback = callback;
    this.taskId = taskId;
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
    // 如果是重复的任务则取消以前的任务
    if (callback != null && !callback.replaceTask(this, taskId))
    {
      // Cancelling here still lets doInBackground run, but executeRequest sees isCancelled and
      // returns null, and AsyncTask calls onCancelled instead of onPostExecute.
      cancel(true);
    }
  }

  protected void onProgressUpdate(Object... values)
  {
    // Progress that arrives after cancellation is dropped, so the callback never sees updates from
    // a task it has replaced.
    if (!isCancelled())
    {
      if (callback != null)
      {
        callback.onProgress(values);
      }
      super.onProgressUpdate(values);
    }
  }

  protected TaskResult<T> doInBackground(TaskParams... params)
  {
    return executeRequest(params);
  }

  protected abstract TaskResult<T> sendRequest(TaskParams... params);

  protected TaskResult<T> executeRequest(TaskParams... params)
  {
    // The check skips the network call for a task that was already cancelled, for example by
    // replaceTask.
    return isCancelled() ? null : sendRequest(params);
  }

  protected void onPostExecute(TaskResult<T> result)
  {
    onResult(result);
  }

  protected void onResult(TaskResult<T> result)
  {
    super.onPostExecute(result);
    // Result may be null after cancellation, so the id is stamped only when present.
    if (result != null)
    {
      result.setTaskId(taskId);
    }

    if (callback != null)
    {
      callback.onResult(result);
    }
    // Released only after the callback has run, because release sets callback to null.
    release();
  }

  protected void onCancelled()
  {
    // A cancelled task never reaches callback.onResult; it only frees its references and leaves
    // the notifier.
    release();
    super.onCancelled();
  }

  @Override
  public void update(Observable observable, Object data)
  {
    // Null-safe match of the broadcast id against taskId: notifyChanged(5) cancels a running task
    // with id 5, while a pending or finished task with id 5 ignores it.
    if ((taskId != null ? taskId.equals(data) : data == null) && getStatus() == Status.RUNNING)
    {
      cancel(true);
    }
  }

  /**
   * Lets the progress listeners of task/request, which are not subclasses, publish progress.
   */
  public void postProgress(Object... values)
  {
    // publishProgress forwards the values to onProgressUpdate on the main thread.
    publishProgress(values);
  }

  public void release()
  {
    context = null;
    callback = null;
    // Detaching stops the notifier from holding this task and from sending it later cancel
    // broadcasts.
    MiniApplication.getTaskNotifier().deleteObserver(this);
  }

}
