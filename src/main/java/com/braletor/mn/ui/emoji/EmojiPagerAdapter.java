/*
 * Serves prebuilt page views from EmojiPanelHelper's pages list to a ViewPager, adding a page when
 * it is instantiated and removing it when it is destroyed.
 */
package com.braletor.mn.ui.emoji;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class EmojiPagerAdapter
  extends PagerAdapter
{
  final EmojiPanelHelper panel;
  
  EmojiPagerAdapter(EmojiPanelHelper panel)
  {
    this.panel = panel;
  }
  
  public int getCount()
  {
    return this.panel.pages.size();
  }
  
  /**
   * Looks the view up by position instead of using the passed object.
   */
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    container = (ViewPager)container;
    object = (View)this.panel.pages.get(position);
    container.removeView((View)object);
  }
  
  /**
   * Returns the page view itself as the key, which isViewFromObject then matches by identity.
   */
  public Object instantiateItem(ViewGroup container, int position)
  {
    container = (ViewPager)container;
    View page = (View)this.panel.pages.get(position);
    container.addView(page);
    return this.panel.pages.get(position);
  }
  
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
  
  public int getItemPosition(Object object)
  {
    return super.getItemPosition(object);
  }
}
