/*
 * Reports the index of the page that became selected.
 */
package com.braletor.mn.ui.emoji;

public interface PageSelectListener
{
  void onPageSelected(int pageNumber);
}
