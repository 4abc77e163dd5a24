/*
 * Holder that pairs a pager item object with its position and a scrolling flag.
 */
package com.braletor.mn.ui.widget;

class ItemInfo {

    Object item;
  int position;
  boolean scrolling;
}
