/*
 * Scrollable row of tabs for a pager, with a badge count on each tab. setViewPager reads the
 * adapter of a ViewPager or MNViewPager and builds one tab per page from an inflated layout. Each
 * tab is styled by the text attributes read at construction. As a page change listener, it
 * forwards scroll progress to the strip's indicator. On a page change it moves the selection and
 * scrolls the selected tab to the center. Positions are mirrored under right-to-left layout.
 */
package com.braletor.mn.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletor.mn.R;

public class ViewPagerTabs extends HorizontalScrollView implements
        OnPageChangeListener {

    /**
     * The order here sets the TypedArray indices used below: 0 is size, 1 is style, 2 is color and
     * 3 is all-caps.
     */
    private static final int[] TAB_ATTRS = new int[]{android.R.attr.textSize, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.textAllCaps};
    ViewGroup viewPager;

    private ViewPagerTabStrip tabStrip;
    /**
     * -1 means no tab is selected yet; addTab sets it to 0 when it builds the first tab.
     */
    int selectedPosition = -1;

    int tabPadding ;

    final int textSize;
    final int textStyle;
    final ColorStateList textColor;
    final boolean textAllCaps;

    public ViewPagerTabs(Context context) {
        this(context, null);
    }

    public ViewPagerTabs(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerTabs(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setFillViewport(true);

        final float density = getResources().getDisplayMetrics().density;
        // 10 dp converted to pixels; for example, density 2.0 gives 20 px of horizontal text
        // padding.
        tabPadding = (int) (10f * density);

        TypedArray a = context.obtainStyledAttributes(attrs, TAB_ATTRS);

        // A missing size or style reads as 0, which addTab treats as keeping the layout's default.
        textSize = a.getDimensionPixelSize(0, 0);
        textStyle = a.getInt(1, 0);
        textColor = a.getColorStateList(2);
        textAllCaps = a.getBoolean(3, false);

        tabStrip = new ViewPagerTabStrip(context);
        // The strip wraps its content, but setFillViewport(true) stretches it to the scroll view's
        // width when it is narrower.
        addView(tabStrip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        a.recycle();

    }

    /**
     * msgCounts needs at least as many entries as the adapter has pages, because addTab indexes it
     * by position.
     */
    public void setViewPager(ViewGroup viewPager, int[] msgCounts) {
        this.viewPager = viewPager;
        // If the group is neither type, no tabs are built and any existing tabs stay.
        if (this.viewPager instanceof ViewPager) {
            populateTabs(((ViewPager) this.viewPager).getAdapter(), msgCounts);
        } else if (this.viewPager instanceof MNViewPager) {
            populateTabs(((MNViewPager) this.viewPager).getAdapter(), msgCounts);
        }
    }

    private void populateTabs(PagerAdapter pagerAdatper, int[] msgCounts) {
        // Existing tabs are removed first, so a repeated call rebuilds the whole row.
        tabStrip.removeAllViews();
        final int count = pagerAdatper.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = pagerAdatper.getPageTitle(i);
            addTab(title, i, msgCounts);
        }
    }

    private void addTab(CharSequence title, int position, int[] msgCounts) {
        // Inflated without a parent, so the root's layout params are replaced by the ones given
        // when the tab is added to the strip.
        View tab = LayoutInflater.from(getContext()).inflate(R.layout.tab_top_layout, null);
        RelativeLayout rlTabLayout = (RelativeLayout) tab.findViewById(R.id.rl_tab_layout);
        TextView tabTxt = (TextView) tab.findViewById(R.id.tab_txt);
        tabTxt.setText(title);
        rlTabLayout.setBackgroundResource(R.drawable.bg_tab_selectable);
        // Both listeners receive this tab's position.
        rlTabLayout.setOnClickListener(new TabClickListener(this, position));
        rlTabLayout.setOnLongClickListener(new TabLongClickListener(this, position));

        // A style attribute overrides the layout default only when it is set: a zero size or
        // style, or a missing color, leaves the inflated value in place.
        if (textStyle > 0) {
            tabTxt.setTypeface(tabTxt.getTypeface(), textStyle);
        }
        if (textSize > 0) {
            tabTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (textColor != null) {
            tabTxt.setTextColor(textColor);
        }
        tabTxt.setPadding(tabPadding, 0, tabPadding, 0);

        TextView tv_num_tip = (TextView) tab.findViewById(R.id.tv_num_tip);
        // The badge is hidden for zero; counts above 99 show as "...", so 120 shows "..." and 42
        // shows "42".
        if (msgCounts[position] == 0) {
            tv_num_tip.setVisibility(GONE);
            tv_num_tip.setText("0");
        } else {
            tv_num_tip.setVisibility(VISIBLE);
            tv_num_tip.setText(msgCounts[position] > 99 ? "..." : String.valueOf(msgCounts[position]));
        }

        // Weight 1 shares any spare width equally among the tabs.
        tabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));


        // Only tab 0's text view is marked selected here; onPageSelected later toggles both the
        // tab root and its text.
        if (position == 0) {
            selectedPosition = 0;
            tabTxt.setSelected(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Mirrored first, so the bounds check and the indicator use strip indices; an empty strip
        // or an out-of-range position is ignored.
        position = toRtlPosition(position);
        final int tabCount = tabStrip.getChildCount();
        if (tabCount == 0 || position < 0 || position >= tabCount) {
            return;
        }

        tabStrip.updateScroll(position, positionOffset, positionOffsetPixels);
    }

    public void setCurentTipNum(int msgCounts[]) {
        int childCount = tabStrip.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RelativeLayout tab = (RelativeLayout) tabStrip.getChildAt(i);
            // Relies on the badge being child index 1 of each tab's root RelativeLayout.
            TextView tv_num_tip = (TextView) tab.getChildAt(1);
            if (msgCounts[i] == 0) {
                tv_num_tip.setVisibility(GONE);
                tv_num_tip.setText("0");
            } else {
                tv_num_tip.setVisibility(VISIBLE);
                tv_num_tip.setText(msgCounts[i] > 99 ? "..." : String.valueOf(msgCounts[i]));
            }
            // The raw count, including 0 and values over 99, is kept in the tag for getTipNum.
            tv_num_tip.setTag(msgCounts[i]);
        }
    }

    /**
     * Reads the count that setCurentTipNum stored in the badge tag; addTab sets no tag, so
     * setCurentTipNum must have run first.
     */
    public int getTipNum(int i) {
        RelativeLayout tab = (RelativeLayout) tabStrip.getChildAt(i);
        TextView tv_num_tip = (TextView) tab.getChildAt(1);
        return (Integer) tv_num_tip.getTag();
    }

    @Override
    public void onPageSelected(int position) {
        position = toRtlPosition(position);
        // The previously selected tab and its text are deselected before the new tab is marked
        // selected.
        if (selectedPosition >= 0) {
            tabStrip.getChildAt(selectedPosition).setSelected(false);
            tabStrip.getChildAt(selectedPosition).findViewById(R.id.tab_txt).setSelected(false);
        }
        View selectedChild = tabStrip.getChildAt(position);
        selectedChild.setSelected(true);
        selectedChild.findViewById(R.id.tab_txt).setSelected(true);

        // Centers the tab; for example, tab left 300, tab width 100 and view width 400 give 300 -
        // 150 = 150.
        int scrollPos = selectedChild.getLeft() - (getWidth() - selectedChild.getWidth()) / 2;
        smoothScrollTo(scrollPos, 0);
        selectedPosition = position;
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    final int toRtlPosition(int position) {
        // From API 17 in right-to-left layout, the index becomes count - 1 - position; with 4
        // tabs, page 0 maps to 3.
        return (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
                && (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) ? tabStrip
                .getChildCount()
                - 1 - position : position;
    }

    private TouchInterceptListener tabTouchListener;

    public void setInterceptTouchEvent(TouchInterceptListener listener) {
        this.tabTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener only observes the event; HorizontalScrollView still decides whether to
        // intercept.
        if (tabTouchListener != null) {
            tabTouchListener.onInterceptTouch(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
