/*
 * Holds a task's outcome with non-null defaults. The task id starts at -1 until
 * BaseHttpTask.onResult stamps it, and message starts empty. resultCode, data and message have
 * getters; TaskCallback.onResult reads the code and, for -3, shows the message.
 */
package com.braletor.mn.task.support;

/**
 * 该类是所以Taskrequest和details对象的result基类
 */
public class TaskResult<T> {
    private int taskId = -1;
    private int progress = 0;
    /**
     * TaskCallback.onResult treats -3 as an error and shows the message; 0 is the starting value.
     */
    private int resultCode = 0;
    private T data = null;
    /**
     * Starts empty, so getMessage does not return null unless null is set explicitly.
     */
    private String message = "";
    private String detail = "";
    private Exception error = null;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    public String getMessage()
    {
      return this.message;
    }

    public void setMessage(String message)
    {
      this.message = message;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
