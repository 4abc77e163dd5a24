/*
 * Handles the actions of one pin cell in PinsGridAdapter. Adding either reports the pin to the
 * adapter's action listener or opens PopoverActivity for the pin's user. Removing drops an item
 * from the adapter's shared list and refreshes the grid.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.os.Bundle;

import com.braletor.mn.model.FindWantFindYou;
import com.braletor.mn.ui.widget.pinterest.ItemChangeListener;

class PinGridItemListener implements ItemChangeListener {
   final PinsGridAdapter adapter;
   final FindWantFindYou pin;
   PinGridItemListener(PinsGridAdapter adapter, FindWantFindYou pin) {
      this.adapter = adapter;
      this.pin = pin;
   }

   @Override
   public void onAdd(int which) {
      switch (which) {
         case 0:
            // Index 0 passes the pin's id and sex on, but only if a listener is set.
            if (adapter.actionListener != null) {
               adapter.actionListener.onContactSelected(pin.getId(),pin.getSex());
            }
            break;
         case 1:
            Intent intent = new Intent(
                    adapter.context, PopoverActivity.class);
            // adapter.context is a plain Context, and starting an activity from a non-Activity
            // context needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle mBundle = new Bundle();
            mBundle.putInt("userId", pin.getUserId());
            mBundle.putString("avatar",pin.getAvatar());
            mBundle.putString("userName",pin.getUserName());
            mBundle.putString("nickName",pin.getNickname());
            intent.putExtras(mBundle);
            adapter.context.startActivity(intent);
            break;
         default:
            break;
      }
   }

   @Override
   public void onRemove(int which) {
      // which is a list index, not a pin id; the empty listener is told before the grid refreshes.
      adapter.items.remove(which);
      if (adapter.items == null || adapter.items.size() == 0) {
         this.adapter.emptyListener.onListEmpty();
      }
      adapter.notifyDataSetChanged();
   }
}
