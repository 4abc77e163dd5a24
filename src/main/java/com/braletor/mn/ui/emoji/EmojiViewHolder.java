/*
 * Caches one grid cell's child views for EmojiGridAdapter; type 20 cells fill only icon.
 */
package com.braletor.mn.ui.emoji;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class EmojiViewHolder
{
  View container;
  TextView countText;
  ImageView badge;
  View footer;
  View highlight;
  ImageView icon;
  TextView nameText;
  TextView titleText;
  final EmojiGridAdapter adapter;
  
  EmojiViewHolder(EmojiGridAdapter adapter)
  {
    this.adapter = adapter;
  }
}
