/*
 * Supplies one EnlargeFragment per ImageItem to a ViewPager, each wired to the activity's
 * doubleTapListener. Pages are rebuilt after every data change, and destroyItem calls the
 * fragment's onDestroy before the state adapter removes it.
 */
package com.braletor.friendzone.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.braletor.mn.image.ImageItem;
import com.braletor.mn.ui.fragment.ipreview.EnlargeFragment;

import java.util.List;

class PhotoPagerAdapter extends FragmentStatePagerAdapter {
      private final List<ImageItem> photos;
      final PhotoPreviewActivity activity;

      public PhotoPagerAdapter(PhotoPreviewActivity activity, FragmentManager fm, List photos) {
         super(fm);
         this.activity = activity;
         this.photos = photos;
      }

      @Override
      public int getCount() {
         return photos.size();
      }

      @Override
      public Fragment getItem(int which) {
         return EnlargeFragment.newInstance(photos.get(which))
                 .setDoubleTapListener(activity.doubleTapListener);
      }

      @Override
      public int getItemPosition(Object object) {
         // Reporting every page as gone makes notifyDataSetChanged recreate all pages instead of
         // keeping fragments that show old photos.
         return POSITION_NONE;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
         EnlargeFragment splitFragment = (EnlargeFragment) object;
         splitFragment.onDestroy();
         super.destroyItem(container, position, object);
      }
   }
