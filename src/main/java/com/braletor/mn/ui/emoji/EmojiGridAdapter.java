/*
 * Fills the cells of one emoji grid page from the state its EmojiGrid holds: panel type, page
 * index, page size, total count and, for type 23, a resource table. getCount sets how many cells
 * the page has. getView inflates a layout chosen by panel type, caches its children in an
 * EmojiViewHolder through the view tag, and binds an image. Types 20 and 25 map a cell to emoji
 * number (pageSize - 1) * pageIndex + position and keep the last cell for delete, while type 23
 * maps it to row pageSize * pageIndex + position.
 */
package com.braletor.mn.ui.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletor.mn.R;

public class EmojiGridAdapter extends BaseAdapter {
    final EmojiGrid grid;

    public EmojiGridAdapter(final EmojiGrid grid) {
        this.grid = grid;
    }

    /**
     * Types other than 23 and 25 always report a full page, so a type 20 page past the last emoji
     * still has pageSize cells and getView blanks the spare ones.
     */
    public int getCount() {
        int count = grid.pageSize;
        if (grid.panelType == 20) {
            count = grid.pageSize;
        } else if (grid.panelType == 23 || grid.panelType == 25) {
            // The last page only holds the remaining items
            if (grid.pageIndex == grid.pageCount - 1) {
                // For example, 50 items, pageSize 20 and pageIndex 2 on a 3 page grid give 50 - 40
                // = 10 cells.
                count = grid.totalCount - grid.pageIndex * grid.pageSize;
                return count == -1 ? 0 : count;
            }
            count = grid.pageSize;
        }
        return count;
    }

    public Object getItem(final int position) {
        return position;
    }

    public long getItemId(final int position) {
        return position;
    }

    public View getView(final int position, View view, final ViewGroup parent) {
        final EmojiViewHolder emojiViewHolder;
        if (view == null) {
            emojiViewHolder = new EmojiViewHolder(this);
            // Types 23 and 25 use the fuller item layout, while type 20 looks up only the icon, so
            // the other holder fields stay null and are used only in the 23 and 25 branch below.
            if (grid.panelType == 25 || grid.panelType == 23) {
                view = View.inflate(grid.context, R.layout.dz_emoji_item, (ViewGroup)null);
                emojiViewHolder.container = view.findViewById(R.id.emoji_item_in);
                emojiViewHolder.icon = (ImageView)view.findViewById(R.id.emoji_icon);
                emojiViewHolder.titleText = (TextView)view.findViewById(R.id.emoji_title);
                emojiViewHolder.countText = (TextView)view.findViewById(R.id.emoji_cnt);
                emojiViewHolder.nameText = (TextView)view.findViewById(R.id.emoji_name);
                emojiViewHolder.footer = view.findViewById(R.id.emoji_footer);
                emojiViewHolder.badge = (ImageView)view.findViewById(R.id.emoji_badge);
                emojiViewHolder.highlight = view.findViewById(R.id.emoji_highlight);
                emojiViewHolder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            else if (grid.panelType == 20) {
                view = View.inflate(grid.context, R.layout.dz_emoji_panel_item, (ViewGroup)null);
                emojiViewHolder.icon = (ImageView)view.findViewById(R.id.emoji_icon);
                emojiViewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            view.setTag(emojiViewHolder);
        }
        else {
            emojiViewHolder = (EmojiViewHolder)view.getTag();
        }
        // Recycled cells still hold the previous image, so it is cleared before binding, and cells
        // that bind nothing stay blank.
        emojiViewHolder.icon.setImageDrawable(null);
        if (grid.panelType != 25 && grid.panelType != 23) {
            if (grid.panelType == 20) {
                // Re-enabled first because a recycled cell may have been disabled as a spare cell.
                emojiViewHolder.icon.setEnabled(true);
                // The last cell of each page is the delete button
                if (position == this.getCount() - 1) {
                    emojiViewHolder.icon.setImageDrawable(grid.context.getResources().getDrawable(R.drawable.dz_emotionstore_delbtn_nor));
                }
                else if (grid.pageIndex * (grid.pageSize - 1) + position < grid.totalCount) {
                    emojiViewHolder.icon.setImageDrawable(EmojiUtil.getEmojiDrawable(grid.context, (grid.pageSize - 1) * grid.pageIndex + position));
                }
                else {
                    emojiViewHolder.icon.setEnabled(false);
                }
            }
        }
        else {
            // Reset on every bind because recycled cells carry state from an earlier position.
            emojiViewHolder.highlight.setVisibility(View.GONE);
            emojiViewHolder.titleText.setVisibility(View.VISIBLE);
            if (grid.panelType == 25) {
                emojiViewHolder.container.setBackgroundResource(R.drawable.dz_emoji_store_default);
                if (position == this.getCount() - 1) {
                    emojiViewHolder.icon.setImageDrawable(grid.context.getResources().getDrawable(R.drawable.dz_emotionstore_delbtn_nor));
                }
                else {
                    emojiViewHolder.icon.setImageDrawable(EmojiUtil.getEmojiDrawable(grid.context, (grid.pageSize - 1) * grid.pageIndex + position));
                }
            }
            else if (grid.panelType == 23) {
                // Uses the full page size with no delete cell, so page 1 with pageSize 8 starts at
                // row 8.
                final int index = grid.pageSize * grid.pageIndex + position;
                // In each row, entry 0 is the normal image, entry 1 serves as both the pressed and
                // the focused image, and entry 2 is the string resource shown as the title.
                emojiViewHolder.icon.setImageDrawable(this.createStateDrawable(grid.context, grid.itemResIds[index][0], grid.itemResIds[index][1], grid.itemResIds[index][1]));
                emojiViewHolder.titleText.setText(grid.itemResIds[index][2]);
            }
        }
        return view;
    }

    /**
     * A resource of -1 means no image for that state. StateListDrawable picks the first entry
     * whose states all match, so the two-state entries come before the single-state ones, and the
     * empty state set goes last as the fallback.
     */
    private StateListDrawable createStateDrawable(final Context context, final int normalRes, final int pressedRes, final int focusedRes) {
        Drawable drawable = null;
        final StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable drawable2;
        if (normalRes == -1) {
            drawable2 = null;
        }
        else {
            drawable2 = context.getResources().getDrawable(normalRes);
        }
        Drawable drawable3;
        if (pressedRes == -1) {
            drawable3 = null;
        }
        else {
            drawable3 = context.getResources().getDrawable(pressedRes);
        }
        if (focusedRes != -1) {
            drawable = context.getResources().getDrawable(focusedRes);
        }
        stateListDrawable.addState(new int[] { 16842910, 16842908 }, drawable);
        stateListDrawable.addState(new int[] { 16842919, 16842910 }, drawable3);
        stateListDrawable.addState(new int[] { 16842908 }, drawable);
        stateListDrawable.addState(new int[] { 16842919 }, drawable3);
        stateListDrawable.addState(new int[] { 16842910 }, drawable2);
        stateListDrawable.addState(new int[0], drawable2);
        return stateListDrawable;
    }

    /**
     * Goes through notifyDataSetChanged, so getCount and getView rerun against the grid's current
     * fields.
     */
    public final void refresh() {
        super.notifyDataSetChanged();
    }
}
