/*
 * List adapter for the ringtone picker. It shows one fixed default entry followed by one row per
 * cursor row, building each row as a radio-style CheckedTextView. Titles are read by moving the
 * shared cursor to the row being asked for.
 */
package com.braletor.mn.ui.setting;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.braletor.mn.R;
import com.braletor.mn.util.Logger;

class RingtoneCursorAdapter extends BaseAdapter
{

    final SettingsRingtoneUIActivity activity;
    /**
     * Cursor rows plus one. For example, a 5-row cursor gives count 6, and positions 1 to 5 map to
     * cursor rows 0 to 4.
     */
    int count = 0;
    Cursor cursor;

    @Override
    public Object getItem(int position)
    {
      return getTitle(position);
    }

    public RingtoneCursorAdapter(SettingsRingtoneUIActivity ringtoneActivity, Cursor ringtoneCursor)
    {
      this.activity = ringtoneActivity;
      this.cursor = ringtoneCursor;
      this.count = (1 + ringtoneCursor.getCount());
      Logger.e("RingtonePickerActivity", "count = " + this.count);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      CheckedTextView itemView = (CheckedTextView)this.activity.inflater.inflate(R.layout.radio_list_item, null);
      // Position 0 takes its label from a string resource rather than from the cursor. The last
      // position and the middle positions are labelled the same way.
      if (position == 0)
        itemView.setText(R.string.txt_music_default);
      else if (position == -1 + this.count)
        itemView.setText(getTitle(position));
      else
        itemView.setText(getTitle(position));
      itemView.setCheckMarkDrawable(R.drawable.radio_button);
      return itemView;
    }

    @Override
    public int getCount()
    {
      return this.count;
    }

    // position 0 is the default entry, so cursor rows start at position 1
    public String getTitle(int position)
    {
      // Moves the one cursor this adapter holds, so its position after any call depends on
      // whichever title was last asked for.
      this.cursor.moveToPosition(position - 1);
      return this.cursor.getString(this.cursor.getColumnIndex("title"));
    }

    @Override
    public long getItemId(int position)
    {
      return position;
    }
}
