/*
 * Forwards both data-set notifications, change and invalidation, from a pager adapter to
 * MNViewPager.dataSetChanged, so the pager reacts the same way to either.
 */
package com.braletor.mn.ui.widget;

import android.database.DataSetObserver;

class AdapterDataObserver
  extends DataSetObserver
{
  final MNViewPager viewPager;

  AdapterDataObserver(MNViewPager viewPager)
  {
    this.viewPager = viewPager;
  }

  public void onChanged()
  {
    this.viewPager.dataSetChanged();
  }

  public void onInvalidated()
  {
    this.viewPager.dataSetChanged();
  }
}
