/*
 * Keeps the preview screen's title and selection checkbox in step with the ViewPager's current
 * page; the scroll callbacks do nothing.
 */
package com.braletor.friendzone.ui;

import android.support.v4.view.ViewPager;

class PhotoPreviewPageListener implements ViewPager.OnPageChangeListener {
      final PhotoPreviewActivity activity;

      PhotoPreviewPageListener(PhotoPreviewActivity activity) {
         this.activity = activity;
      }

      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override public void onPageSelected(int position) {
         // The title uses a 1-based index, e.g. position 2 of 5 photos reads "3/5".
         activity.titleBar.setTitle(
                 (position + 1) + "/" + activity.photos.size());
         // The checkbox is updated only in choice mode, when the extra is present and true, and
         // only if selectedList exists; selectedList holds page positions as Integers.
         if(activity.getIntent().getExtras().containsKey("isChoiceStatus")
                 &&activity.getIntent().getExtras().getBoolean("isChoiceStatus")){
            if(activity.selectedList != null) {
               if(activity.selectedList.contains(Integer.valueOf(position))){
                  activity.selectCheckBox.setChecked(true);
               }else {
                  activity.selectCheckBox.setChecked(false);
               }
            }

         }
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
   }
