package com.braletor.friendzone.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.braletor.mn.app.MiniCore;
import com.braletor.mn.network.socket.INetworkCallback;
import com.braletor.mn.platformtools.SystemBarTint;
import com.braletor.mn.task.BaseHttpTask;

/**
 * Base of the app's screens: the action bar hook, the screen's running tasks, a progress overlay,
 * the soft keyboard and the socket callbacks it registers.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private final SparseArray<BaseHttpTask> httpTasks = new SparseArray<BaseHttpTask>();
    private final java.util.List<String> socketKeys = new java.util.ArrayList<String>();
    protected SystemBarTint statusBarManager;
    protected ActionBar actionBar;
    private boolean useBaseLayout = true;
    boolean swipeBackEnabled = true;
    private View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBarManager = new SystemBarTint(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            setupActionBar(actionBar);
        }
    }

    /** Sets up the screen's action bar once its content is in place. */
    protected abstract void setupActionBar(ActionBar actionBar);

    /** With the base layout (default) the content sits under a progress overlay. */
    @Override
    public void setContentView(int layoutResID) {
        if (!useBaseLayout) {
            super.setContentView(layoutResID);
            return;
        }
        FrameLayout root = new FrameLayout(this);
        getLayoutInflater().inflate(layoutResID, root, true);
        progressView = new ProgressBar(this);
        progressView.setVisibility(View.GONE);
        root.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        super.setContentView(root);
    }

    public void setUseBaseLayout(boolean useBaseLayout) {
        this.useBaseLayout = useBaseLayout;
    }

    public void setSwipeBackEnabled(boolean enabled) {
        this.swipeBackEnabled = enabled;
    }

    public void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    /** The screen's running tasks by request id; they are cancelled when the screen goes. */
    public SparseArray<BaseHttpTask> getHttpTasks() {
        return httpTasks;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewOrThrow(int id) {
        View view = findViewById(id);
        if (view == null) {
            throw new IllegalStateException("No view " + getResources().getResourceName(id));
        }
        return (T) view;
    }

    public void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public void addSocketCallback(String key, INetworkCallback callback) {
        MiniCore.getCallbacks().put(key, callback);
        socketKeys.add(key);
    }

    public void removeSocketCallback(String key) {
        MiniCore.getCallbacks().remove(key);
        socketKeys.remove(key);
    }

    /**
     * Touches first come here; returning true consumes them. By default a tap outside the
     * focused text field hides the keyboard.
     */
    public boolean handleTouchEvent(MotionEvent ev) {
        View focus = getCurrentFocus();
        if (ev.getAction() == MotionEvent.ACTION_DOWN && focus instanceof EditText) {
            int[] location = new int[2];
            focus.getLocationOnScreen(location);
            float x = ev.getRawX();
            float y = ev.getRawY();
            if (x < location[0] || x > location[0] + focus.getWidth() || y < location[1]
                    || y > location[1] + focus.getHeight()) {
                hideSoftKeyboard();
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return handleTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        for (int i = 0; i < httpTasks.size(); i++) {
            httpTasks.valueAt(i).cancel(true);
        }
        httpTasks.clear();
        for (String key : socketKeys) {
            MiniCore.getCallbacks().remove(key);
        }
        socketKeys.clear();
        super.onDestroy();
    }
}
