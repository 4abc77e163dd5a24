/*
 * Builds one tab cell per entry of the parallel TITLES and ICONS arrays: a FrameLayout holding an
 * icon over a label, with a hidden count ring in its top right corner. The tab index stored as
 * each cell's tag routes a click to selectTab and then to the OnPageChangeListener. A pager drives
 * the same selection and the fading through setAlpha. The selected index survives recreation
 * through CSavedState.
 */
package com.braletor.mn.ui.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.ui.widget.floatingbutton.TipRingView;

/**
 * The home screen's bottom bar: message, discover and me tabs, each with an unread count.
 */
public class LauncherUIBottomTabView extends LinearLayout implements View.OnClickListener {

    private static final int[] TITLES = {R.string.main_message_title, R.string.main_discover_title, R.string.main_me_title};
    private static final int[] ICONS = {R.drawable.tab_message, R.drawable.tab_discover, R.drawable.tab_me};

    /**
     * Indexed by tab number 0 to 2. The methods below index this array with the tab number they
     * are given, and a number outside that range throws.
     */
    final TabViewHolder[] tabs = new TabViewHolder[TITLES.length];
    private int selectedTab;
    private OnPageChangeListener tabListener;

    public LauncherUIBottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < tabs.length; i++) {
            TabViewHolder holder = new TabViewHolder(this, this);
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER);
            holder.icon = new TabIconView(context);
            holder.icon.setImageResource(ICONS[i]);
            column.addView(holder.icon);
            holder.label = new TextView(context);
            holder.label.setText(TITLES[i]);
            column.addView(holder.label);
            FrameLayout cell = new FrameLayout(context);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            cell.addView(column, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
            holder.tipRing = new TipRingView(context);
            holder.tipRing.setVisibility(GONE);
            cell.addView(holder.tipRing, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT));
            cell.setTag(i);
            cell.setOnClickListener(this);
            holder.view = cell;
            tabs[i] = holder;
            // Zero width with weight 1 gives every tab an equal share of the bar.
            addView(cell, new LayoutParams(0, -2, 1f));
        }
        selectTab(0);
    }

    public void setTabViewOnClickListener(OnPageChangeListener listener) {
        tabListener = listener;
    }

    /** Shows value on the tab's ring while enable is true, and hides the ring otherwise. */
    public void setMessageTipNum(int tab, String value, boolean enable) {
        tabs[tab].tipRing.setText(value);
        tabs[tab].tipRing.setVisibility(enable ? VISIBLE : GONE);
    }

    /** Follows a pager swipe: the tab being left dims as the next one lights up; at rest the page's tab is selected and lit. */
    public void setAlpha(int position, float offset) {
        if (offset == 0f) {
            selectTab(position);
        }
        for (int i = 0; i < tabs.length; i++) {
            // Example: position 0 with offset 0.4 gives alphas 0.8, 0.7 and 0.5. At offset 0 the
            // page's tab gets 1 and the rest get 0.5.
            float alpha = i == position ? 1f - offset / 2 : i == position + 1 ? 0.5f + offset / 2 : 0.5f;
            tabs[i].view.setAlpha(alpha);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener is told even when the tapped tab was already selected.
        selectTab((Integer) v.getTag());
        if (tabListener != null) {
            tabListener.onPageChanged(selectedTab);
        }
    }

    private void selectTab(int tab) {
        selectedTab = tab;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].icon.setSelected(i == tab);
            tabs[i].label.setSelected(i == tab);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        CSavedState state = new CSavedState(super.onSaveInstanceState());
        state.selectedTab = selectedTab;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the state saved by onSaveInstanceState above; any other Parcelable type fails
        // the cast.
        CSavedState saved = (CSavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        selectTab(saved.selectedTab);
    }

    static class CSavedState extends BaseSavedState {
        public static final Creator CREATOR = new TabStateCreator();
        int selectedTab;

        CSavedState(Parcelable superState) {
            super(superState);
        }

        CSavedState(Parcel in) {
            super(in);
            // Reads back in the same order that writeToParcel writes: the super state first, then
            // the index.
            selectedTab = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(selectedTab);
        }
    }
}
