package com.braletor.friendzone.ui;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.braletor.mn.R;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * The action bar of the connections screen: the current tab and a search box that slides in
 * (search mode) and out. The button reports to callback; query and mode changes go to listener.
 */
public class ActionBarAdapter {

    public static final int ACTION_QUERY_CHANGED = 0;
    public static final int ACTION_SEARCH_STARTED = 1;
    public static final int ACTION_SEARCH_STOPPED = 2;

    private static final long ANIMATION_DURATION = 200;

    public interface Listener {
        void onQueryChanged(int action);

        void onTabChanged(int tab);
    }

    public interface Callback {
        void onClick();
    }

    FrameLayout container;
    View animationView;
    EditText inputView;
    private View clearButton;
    String searchText = "";
    boolean isSearchMode;
    Listener listener;
    Callback callback;
    private int currentTab;
    private ValueAnimator animator;

    public ActionBarAdapter(Context context, ActionBar actionBar, Listener listener, Callback callback) {
        this.listener = listener;
        this.callback = callback;
        container = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.connection_search_bar, null);
        inputView = (EditText) container.findViewById(R.id.search_input);
        inputView.addTextChangedListener(new SearchBoxTextWatcher(this));
        clearButton = container.findViewById(R.id.search_clear);
        clearButton.setOnClickListener(new ClearTextListener(this));
        container.findViewById(R.id.search_button).setOnClickListener(new ButtonClickListener(this));
        animationView = new View(context);
        animationView.setBackgroundResource(R.color.theme_primary);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(container, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        updateLayout();
    }

    /** Marks tab as the current one; with notifyListener the listener is told to show it. */
    public void setCurrentTab(int tab, boolean notifyListener) {
        if (tab == currentTab) {
            return;
        }
        currentTab = tab;
        if (notifyListener && listener != null) {
            listener.onTabChanged(tab);
        }
    }

    /** Slides a band over the bar, then switches the search box on or off. */
    public void setSearchMode(boolean searchMode) {
        if (searchMode == isSearchMode) {
            return;
        }
        stopAnimation();
        int height = container.getHeight();
        container.removeView(animationView);
        container.addView(animationView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        animator = searchMode ? ValueAnimator.ofInt(-height, 0) : ValueAnimator.ofInt(0, -height);
        animator.addUpdateListener(new HeaderAnimatorListener(this));
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
        container.postDelayed(new AnimationEndRunnable(this, searchMode), ANIMATION_DURATION);
    }

    void setHeaderOffset(int offset) {
        animationView.setTranslationY(offset);
    }

    void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    void setExpanded(boolean expanded) {
        isSearchMode = expanded;
        if (!expanded) {
            inputView.setText(null);
        }
        if (listener != null) {
            listener.onQueryChanged(expanded ? ACTION_SEARCH_STARTED : ACTION_SEARCH_STOPPED);
        }
    }

    void updateLayout() {
        // Out of search mode the bar wraps its button, so the toolbar keeps room for the title.
        container.getLayoutParams().width = isSearchMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        inputView.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);
        clearButton.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);
        if (isSearchMode) {
            inputView.requestFocus();
        }
    }

    static class AnimationEndRunnable
      implements Runnable
    {
      final ActionBarAdapter adapter;
      final boolean isExpanding;

      AnimationEndRunnable(ActionBarAdapter adapter, boolean isExpanding)
      {
        this.adapter = adapter;
        this.isExpanding = isExpanding;
      }

      @Override
      public void run()
      {
        // The animation is stopped and the final state applied before the animation view is removed.
        adapter.stopAnimation();
        adapter.setExpanded(isExpanding);
        adapter.updateLayout();
        adapter.container.removeView(adapter.animationView);
      }
    }
}
