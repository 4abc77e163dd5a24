/*
 * Toggles whether the photo shown in the preview pager is selected, keeping selectedList and the
 * check box in step.
 */
package com.braletor.friendzone.ui;

import android.view.View;

class PhotoSelectClickListener implements View.OnClickListener {
    final PhotoPreviewActivity activity;

    PhotoSelectClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.selectedList.contains(activity.viewPager.getCurrentItem())) {
            // Passing an Integer picks remove(Object), which drops the matching index value rather
            // than an element by position.
            activity.selectedList.remove(Integer.valueOf(activity.viewPager.getCurrentItem()));
            activity.selectCheckBox.setChecked(false);
        } else {
            activity.selectedList.add(Integer.valueOf(activity.viewPager.getCurrentItem()));
            activity.selectCheckBox.setChecked(true);
        }
    }
}
