package com.braletor.friendzone.ui;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;

/**
 * Base of the screens one goes back from: the action bar's home button and a swipe to the right
 * from the left edge finish the screen.
 */
public abstract class BackBaseActivity extends BaseActivity {
    private GestureDetector swipeDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int width = getWindow().getDecorView().getWidth();
                if (e1 != null && e1.getX() < width / 8f && e2.getX() - e1.getX() > width / 3f
                        && Math.abs(velocityX) > Math.abs(velocityY)) {
                    finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean handleTouchEvent(MotionEvent ev) {
        if (swipeBackEnabled && swipeDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.handleTouchEvent(ev);
    }
}
