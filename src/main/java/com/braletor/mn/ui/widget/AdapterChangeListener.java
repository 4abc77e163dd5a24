/*
 * Callback interface that receives both the previous and the new PagerAdapter whenever a pager's
 * adapter is swapped.
 */
package com.braletor.mn.ui.widget;

import android.support.v4.view.PagerAdapter;

interface AdapterChangeListener
{
  void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);
}
