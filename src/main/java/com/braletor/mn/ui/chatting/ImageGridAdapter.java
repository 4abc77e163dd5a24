/*
 * Shows a grid of local images, three per row, each cell loading its thumbnail or full file
 * through Picasso as a center-cropped square. selectedPositions, shared with SelectClickListener
 * and PhotoClickListener, records the checked positions. In choice mode every cell shows a
 * checkbox, and leaving it empties the selection. Tapping an image opens a preview carrying the
 * list, selection and mode; tapping a checkbox toggles that position and reports the new count.
 */
package com.braletor.mn.ui.chatting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braletor.mn.image.ImageItem;
import com.braletor.mn.util.ScreenUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    final String tag = getClass().getSimpleName();
    private int imageSize = 0;
    List<ImageItem> images;
    List<Integer> selectedPositions = new ArrayList<>();
    Activity activity;
    OnSelectionChangedListener selectionListener;
    boolean choiceMode = false;
    Bundle extras;

    public ImageGridAdapter(Activity activity, List<ImageItem> images, OnSelectionChangedListener listener, Bundle extras) {
        this.activity = activity;
        this.images = images;
        // Cell side in pixels is the screen width minus 4, split three ways with integer division.
        // For example, (1080-4)/3 = 358.
        this.imageSize = Math.round((ScreenUtil.getDisplay().getWidth() - 4) / 3);
        this.selectionListener = listener;
        this.extras = extras;
    }

    public void setSelectedPositions(List<Integer> selections) {
        // The caller's list is kept as is, so later toggles write into it.
        this.selectedPositions = selections;
        notifyDataSetChanged();
    }

    public List<Integer> getSelectedPositions() {
        return this.selectedPositions;
    }

    public boolean isChoiceMode() {
        return this.choiceMode;
    }

    public void setChoiceMode(boolean isChoiceMode) {
        this.choiceMode = isChoiceMode;
        // Turning choice mode off empties the selection before the redraw.
        if (!isChoiceMode) {
            this.selectedPositions.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return this.images != null ? this.images.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        String thumbnailPath;
        String filePath;
        // A new cell is inflated and its holder stored in the tag; a recycled cell reuses the
        // holder it already has.
        if (convertView == null) {
            holder = new GridViewHolder(this);
            convertView = View.inflate(this.activity, 2130903141, null);
            holder.imageView = (ImageView) convertView.findViewById(2131492878);
            holder.container = (RelativeLayout) convertView.findViewById(2131493021);
            holder.checkBox = (CheckBox) convertView.findViewById(2131492989);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        if (this.images == null || this.images.size() <= 0 || holder == null) {
            holder.imageView.setImageBitmap(null);
        } else {
            boolean isLoadThum;
            thumbnailPath = this.images.get(position).thumbnailPath;
            filePath = this.images.get(position).imagePath;
            holder.imageView.setTag(filePath);
            // A cell with neither path only logs an error, and nothing else in it is rebound.
            if (TextUtils.isEmpty(thumbnailPath) && TextUtils.isEmpty(filePath)) {
                Log.e(this.tag, "no paths pass in");
            } else {
                if (TextUtils.isEmpty(thumbnailPath)) {
                    if (TextUtils.isEmpty(filePath)) {
                        return convertView;
                    }
                    isLoadThum = false;
                } else {
                    isLoadThum = true;
                }
                if (isLoadThum) {
                    // The thumbnail is decoded once to check that it is readable. If it is not,
                    // the full file is loaded instead; otherwise the test bitmap is recycled and
                    // Picasso loads the thumbnail by path. Each load is tagged with the activity.
                    Bitmap bitmap = BitmapFactory.decodeFile(thumbnailPath);
                    if (bitmap == null) {
                        Picasso.with(this.activity).load("file:" + filePath).resize(this.imageSize, this.imageSize).tag(this.activity).centerCrop().into(holder.imageView);
                    } else {
                        bitmap.recycle();
                        Picasso.with(this.activity).load("file:" + thumbnailPath).tag(this.activity).resize(this.imageSize, this.imageSize).centerCrop().into(holder.imageView);
                    }
                } else {
                    Picasso.with(this.activity).load("file:" + filePath).tag(this.activity).resize(this.imageSize, this.imageSize).centerCrop().into(holder.imageView);
                }
                if (this.choiceMode) {
                    holder.checkBox.setEnabled(true);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.container.setVisibility(View.VISIBLE);
                } else {
                    holder.checkBox.setEnabled(false);
                    holder.checkBox.setVisibility(View.GONE);
                    holder.checkBox.setChecked(false);
                    holder.container.setVisibility(View.GONE);
                    // Outside choice mode, binding any cell also empties selectedPositions.
                    this.selectedPositions.clear();
                }
                // Fresh listeners are made on each bind so they carry this cell's current
                // position. The holder is passed so that a checkbox tap can restyle the cell
                // without a full redraw.
                holder.imageView.setOnClickListener(new PhotoClickListener(this, position));
                holder.checkBox.setOnClickListener(new SelectClickListener(this, position, holder));
                // Checked cells get a distinct container background and a ticked box.
                // SelectClickListener swaps the same two resources.
                if (this.selectedPositions.contains(position)) {
                    holder.container.setBackgroundResource(2130838303);
                    holder.checkBox.setChecked(true);
                } else {
                    holder.container.setBackgroundResource(2130838302);
                    holder.checkBox.setChecked(false);
                }
            }
        }
        return convertView;
    }
}
