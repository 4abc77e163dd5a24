/*
 * Builds the emoji panel into a host container. loadView inflates the root layout once, then on
 * each pass rebuilds one EmojiGrid page per 20 emoji into the pages list. EmojiPagerAdapter reads
 * that list to serve pages to the ViewPager. The pass then sizes the dot indicator to the page
 * count, attaches the root to the host and puts a checked default tab first in the tab group. The
 * loaded flag is false while a build runs and true once it finishes. When the pager asks to
 * intercept a touch, its parent is told not to intercept.
 */
package com.braletor.mn.ui.emoji;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.ui.widget.TouchInterceptListener;
import com.braletor.mn.ui.widget.TouchViewPager;
import com.braletor.mn.util.LogUtil;
import com.braletor.mn.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public final class EmojiPanelHelper implements View.OnClickListener, RadioCheckedListener, PageSelectListener, TouchInterceptListener
{
  private TextView confirmButton;
  private Context context;
  private MNRadioImageButton defaultTab;
  private final String logTag = "MiniMsg.EmojiPanel.UIDeal";
  private volatile boolean loaded = false;
  private volatile int loadState = -1;
  private View rootView;
  MNDotView dotView;
  /**
   * Shared with EmojiPagerAdapter, which indexes it by pager position, and cleared and refilled on
   * each load.
   */
  List<View> pages = new ArrayList();
  private MNRadioGroupView tabGroup;
  private MNSmoothHorizontalScrollView tabScroll;
  private TouchViewPager viewPager;
  
  public EmojiPanelHelper(Context context)
  {
    this.context = context;
  }
  
  @Override
  public boolean onInterceptTouch(MotionEvent event)
  {
    this.viewPager.getParent().requestDisallowInterceptTouchEvent(true);
    return true;
  }
  
  /**
   * The button exists only after the first loadView, so calls made before that are ignored.
   */
  public final void setButtonEnabled(boolean enabled)
  {
    if (this.confirmButton != null) {
      this.confirmButton.setEnabled(enabled);
    }
  }
  
  public final void loadView(ViewGroup viewgroup)
  {
    if (viewgroup == null) {
    	return;
    }
    // A root that is already built and a host that has children mean the panel is in place, so
    // nothing is rebuilt.
    if ((this.rootView != null) && (viewgroup.getChildCount() > 0))
    {
      return;
    }
    LogUtil.log("MiniMsg.EmojiPanel.UIDeal", "already load view --- pass");
    this.loaded = false;
    LogUtil.log("MiniMsg.EmojiPanel.UIDeal", "async load view");
    if (this.rootView == null)
    {
      this.rootView = View.inflate(this.context, R.layout.dz_coustom_emoji_panel, null);
      this.viewPager = ((TouchViewPager)findView(2131493048));
      this.viewPager.setInterceptTouchEvent(this);
      this.dotView = ((MNDotView)findView(2131493047));
      this.dotView.setSelectedDot(1);
      this.tabScroll = ((MNSmoothHorizontalScrollView)findView(2131493049));
      this.tabGroup = ((MNRadioGroupView)findView(2131493045));
      this.confirmButton = ((TextView)findView(2131493035));
      this.tabGroup.setRadioButtonIDImpl(this);
      this.confirmButton.setOnClickListener(this);
    }
    // With no emoji the page count is 0, so the loop adds no pages and goes straight to the final
    // setup with an empty adapter.
    int emojiCount = EmojiUtil.getEmojiCount(this.context);
    // 5 * 4 + 1 = 21 cells per page, 20 emoji plus delete. For example, 50 emoji give ceil(50 / 20) = 3 pages.
    int pageCount = (int)Math.ceil((float) emojiCount / (5 * 4));
    DisplayMetrics metrics = new DisplayMetrics();
    ScreenUtil.getDisplay().getMetrics(metrics);
    this.pages.clear();
    // The loop exits only through the block below, which runs once every page is built.
    for (int page = 0;; page++)
    {
      if (page >= pageCount)
      {
        this.viewPager.setAdapter(new EmojiPagerAdapter(this));
        this.viewPager.setOnPageChangeListener(new EmojiPageListener(this));
        this.dotView.setMaxCount(pageCount);
        this.dotView.setDotImageView(pageCount);
        this.dotView.setSelectedDot(0);
        this.confirmButton.setVisibility(View.GONE);
        // A view may have only one parent, so the root is detached from any earlier host before it
        // is added to this one.
        if (this.rootView.getParent() != null) {
          ((ViewGroup)this.rootView.getParent()).removeView(this.rootView);
        }
        viewgroup.addView(this.rootView, new android.widget.LinearLayout.LayoutParams(-1, -1));
        // The same tab instance is reused, so it is removed before it is added at index 0 again.
        if (this.defaultTab != null) {
          this.tabGroup.removeView(this.defaultTab);
        }
        this.tabGroup.addView(createDefaultTab(), 0, new android.view.ViewGroup.LayoutParams(-2, -2));
        this.defaultTab.setChecked(true);
        this.loaded = true;
        return;
      }
      EmojiGrid emojiGrid = new EmojiGrid(this.context);
      emojiGrid.setSelector(new ColorDrawable(0));
      emojiGrid.setVerticalSpacing(ScreenUtil.dpToPx(80));
      // Page size 21 counts the 20 emoji plus delete, and type 20 makes the adapter reserve the last
      // cell for delete.
      emojiGrid.setPageInfo(20, page, emojiCount, 5 * 4 + 1, pageCount, 7, metrics.widthPixels);
      // Requires the host to be a VPEmojiPanel, because any other ViewGroup makes this cast throw.
      emojiGrid.setEmojiChickedListener(((VPEmojiPanel)viewgroup).getEmojiChickedListener());
      this.pages.add(emojiGrid);
    }
  }
  
  private View findView(int id) {
    return this.rootView.findViewById(id);
  }

  /**
   * Setting the minimum and the maximum to the same tab dimensions fixes the icon at exactly the
   * tab size.
   */
  private ImageView styleIcon(ImageView icon) {
    icon.setMaxHeight(this.context.getResources().getDimensionPixelSize(R.dimen.tab_height));
    icon.setMinimumHeight(this.context.getResources().getDimensionPixelSize(R.dimen.tab_height));
    icon.setMaxWidth(this.context.getResources().getDimensionPixelSize(R.dimen.tab_width));
    icon.setMinimumWidth(this.context.getResources().getDimensionPixelSize(R.dimen.tab_width));
    icon.setScaleType(ImageView.ScaleType.CENTER);
    icon.setClickable(true);
    return icon;
  }

  /**
   * Created on the first call and reused on later loads, tagged and given an id from
   * generateViewId.
   */
  private MNRadioImageButton createDefaultTab() {
    if (this.defaultTab == null)
    {
      this.defaultTab = new MNRadioImageButton(this.context, null, R.style.emoji_default_tab);
      styleIcon(this.defaultTab);
      this.defaultTab.setBackgroundResource(R.drawable.dz_emoji_tab_bg);
      this.defaultTab.setImageResource(R.drawable.dz_emoji_default_tab);
      this.defaultTab.setTag("TAG_DEFAULT_TAB");
      this.defaultTab.setId(generateViewId(this.defaultTab));
      this.defaultTab.setCheckable(true);
    }
    return this.defaultTab;
  }

  // Non-negative id derived from the view's hash code
  public static int generateViewId(View view) {
    // For example, a hash of -5 masks to 2147483643, while non-negative hashes are kept as they
    // are.
    int hashCode = view.hashCode();
    return hashCode < 0 ? hashCode & 0x7FFFFFFF : hashCode;
  }

  @Override
  public void onClick(View view) {

  }

  @Override
  public void onPageSelected(int pageNumber) {
    
  }

  @Override
  public void onCheckedChanged(MNRadioGroupView view, int checkedId) {

  }
}
