package com.braletor.friendzone.ui;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Runs on the Timer's own thread, 500 ms after the menu is created.
 */
class ShowKeyboardTask extends TimerTask
{
 final SearchUserActivity activity;

 ShowKeyboardTask(SearchUserActivity activity) {
   this.activity = activity;
 }

 @Override
 public void run()
 {
   ((InputMethodManager)this.activity.searchInput.getContext().getSystemService("input_method")).showSoftInput(this.activity.searchInput, 0);
 }
}
