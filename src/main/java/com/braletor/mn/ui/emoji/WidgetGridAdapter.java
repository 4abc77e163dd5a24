/*
 * Supplies the cells of one WidgetGrid page, reading mode, page index, page size, item count and
 * entries straight from the grid it was built with. getCount sizes the page, and getView inflates
 * or recycles a cell, then binds it by mode. Modes 23 and 25 share a titled item layout, while
 * mode 20 uses an icon-only one. Modes 20 and 25 show emoji drawables with a delete icon in the
 * final cell, while mode 23 builds state-aware icons and titles from grid.entries. refresh makes
 * the attached view query counts and cells again after the grid's fields change.
 */
package com.braletor.mn.ui.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.braletor.mn.R;

public class WidgetGridAdapter extends BaseAdapter{
	
	/**
	 * Grid fields are read on every call rather than copied, so changes take effect on the next
	 * refresh.
	 */
	final WidgetGrid grid;
	
    public WidgetGridAdapter(WidgetGrid grid) {
    	this.grid = grid;
	}
    
    @Override
	public int getCount() {
        // Defaults to a full page; mode 20 and any unlisted mode also get pageSize.
        int i = grid.pageSize;
        if (grid.mode == 20) {
            i = grid.pageSize;
        } else if ((grid.mode == 23) || (this.grid.mode == 25)) {
            // In modes 23 and 25, every page except the last is full.
            if (grid.pageIndex != grid.pageCount - 1) {
                i = grid.pageSize;
            } else {
                // The last page only holds the remaining items
                int j = grid.itemCount;
                // A remainder of exactly -1 yields an empty page.
                if (j - grid.pageIndex * grid.pageSize == -1) {
                    return 0;
                }
                // E.g. itemCount 10, pageSize 8, last pageIndex 1 gives 10 - 1*8 = 2 cells.
                i = j - grid.pageIndex * grid.pageSize;
            }
        } 

        return i;
    }
    
    @Override
	public Object getItem(int index) {
        // Items are identified only by position: the boxed position is the item and the position
        // is also its id.
        return Integer.valueOf(index);
    }
    
    @Override
	public long getItemId(int id) {
        return id;
    }
    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        // A new cell picks its layout by mode and stores its holder as the view tag for reuse;
        // creation needs mode 20, 23 or 25, and a recycled view's tag is cast to GridItemHolder.
        if (convertView == null) {
            holder = new GridItemHolder(this);
            if ((this.grid.mode == 25) || (this.grid.mode == 23)) {
                convertView = View.inflate(this.grid.context, 2130903215, null);
                holder.container = convertView.findViewById(R.id.chat_item_container);
                holder.icon = (ImageView) convertView.findViewById(R.id.emoji_image);
                holder.title = (TextView) convertView.findViewById(R.id.chat_item_title);
                holder.description = (TextView) convertView.findViewById(R.id.chat_item_description);
                holder.badge = (TextView) convertView.findViewById(R.id.chat_item_badge);
                holder.divider = convertView.findViewById(R.id.chat_item_divider);
                holder.arrow = (ImageView) convertView.findViewById(R.id.chat_item_arrow);
                holder.extra = convertView.findViewById(R.id.chat_item_extra);
                holder.icon.setScaleType(ScaleType.FIT_CENTER);
            } else if (grid.mode == 20) {
            	convertView = View.inflate(grid.context, 2130903216, null);
                holder.icon = (ImageView)convertView.findViewById(R.id.emoji_image);
                holder.icon.setScaleType(ScaleType.CENTER_INSIDE);
            }
            convertView.setTag(holder);
        } else {
        	holder = (GridItemHolder) convertView.getTag();
        }
        // Clears the image a recycled cell carried, so the previous position's icon doesn't linger
        // while this one is bound.
        holder.icon.setImageDrawable(null);
        if ((this.grid.mode == 25) || (this.grid.mode == 23)) {
            // Titled layouts reset the extra view to gone and the title to visible, undoing
            // whatever a recycled cell had.
            holder.extra.setVisibility(View.GONE);
            holder.title.setVisibility(View.VISIBLE);
            if (grid.mode == 25) {
            	holder.container.setBackgroundResource(2130838656);
                // The final cell of each page is the delete key; comparing against getCount puts
                // it in the last filled slot even on a short last page.
                if (position == getCount() - 1) {
                    Drawable deleteDrawable = grid.context.getResources().getDrawable(2130837727);
                    holder.icon.setImageDrawable(deleteDrawable);
                } else {
                	// Each page shows pageSize - 1 emoji because one slot is the delete key:
                	// pageSize 21, pageIndex 2, position 5 gives 20*2 + 5 = 45.
                	Drawable emojiDrawable = EmojiUtil.getEmojiDrawable(grid.context, (grid.pageSize - 1) * grid.pageIndex + position);
                	holder.icon.setImageDrawable(emojiDrawable);
                }
            } else if (grid.mode == 23) {
            	// Mode 23 has no delete slot, so rows are numbered with the full pageSize
            	// (pageSize 8, pageIndex 1, position 2 gives k = 10); the row's pressed icon also
            	// serves as the focused icon.
            	int k = grid.pageSize * grid.pageIndex + position;
            	StateListDrawable stateDrawable = createStateDrawable(grid.context, 
            			grid.entries[k][0], grid.entries[k][1], grid.entries[k][1]);
            	holder.icon.setImageDrawable(stateDrawable);
            	holder.title.setText(grid.entries[k][2]);
            }
        } else {
            // Mode 20 binds just like mode 25, but in the icon-only layout and without the
            // container background.
            if (grid.mode == 20) {
                if (position == getCount() - 1) {
                	Drawable deleteDrawable = grid.context.getResources().getDrawable(2130837727);
                	holder.icon.setImageDrawable(deleteDrawable);
                } else {
                	Drawable emojiDrawable = EmojiUtil.getEmojiDrawable(grid.context, (grid.pageSize - 1) * grid.pageIndex + position);
                	holder.icon.setImageDrawable(emojiDrawable);
                }
            }
        }
        return convertView;
    }
    
    /**
     * Builds a selector from up to three drawable ids, where -1 leaves that state's drawable null;
     * the first id is used for enabled and default states.
     */
    private StateListDrawable createStateDrawable(Context context, int hover, int pressed, int focused) {
    	StateListDrawable stateDrawable = new StateListDrawable();
    	Drawable normalDrawable;
        if (hover == -1) {
            normalDrawable = null;
        } else {
            normalDrawable = context.getResources().getDrawable(hover);
        }
        Drawable pressedDrawable;
        if (pressed == -1) {
            pressedDrawable = null;
        } else {
            pressedDrawable = context.getResources().getDrawable(pressed);
        }
        Drawable focusedDrawable;
        if (focused == -1) {
            focusedDrawable = null;
        } else {
            focusedDrawable = context.getResources().getDrawable(focused);
        }
        // StateListDrawable uses the first state set that matches, so the two-state sets come
        // before single states (focused wins over pressed), and the empty set last catches
        // everything else.
        stateDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, focusedDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        stateDrawable.addState(new int[0], normalDrawable);
        return stateDrawable;
    }

    /**
     * Makes the attached AdapterView call getCount and getView again, e.g. after the grid's page
     * fields change.
     */
    public final void refresh() {
        super.notifyDataSetChanged();
    }
    
    
}
