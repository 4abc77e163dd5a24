package com.braletor.friendzone.ui;

import android.content.Context;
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
   ((InputMethodManager)this.activity.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.searchInput, 0);
 }
}
