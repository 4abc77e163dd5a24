/*
 * Shows one page of emoji as a grid and reports taps to an EmojiSelectListener. setPageInfo stores
 * the page's place in the full emoji set, sizes the columns and installs an EmojiGridAdapter built
 * from this grid. onItemClick turns a cell position back into an index into smiley_codes_default.
 */
package com.braletor.mn.ui.emoji;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.braletor.mn.R;

/**
 * One page of the emoji panel. On type-20 pages the last cell deletes, the others enter the
 * smiley code of their emoji.
 */
public class EmojiGrid extends GridView implements AdapterView.OnItemClickListener {
    final Context context;
    int panelType;
    int pageIndex;
    int totalCount;
    int pageSize;
    int pageCount;
    int[][] itemResIds;
    private EmojiSelectListener emojiListener;

    public EmojiGrid(Context context) {
        super(context);
        this.context = context;
        setOnItemClickListener(this);
    }

    public void setPageInfo(int panelType, int pageIndex, int totalCount, int pageSize, int pageCount,
            int numColumns, int width) {
        this.panelType = panelType;
        this.pageIndex = pageIndex;
        this.totalCount = totalCount;
        this.pageSize = pageSize;
        this.pageCount = pageCount;
        setNumColumns(numColumns);
        // Integer division: a width of 720 over 7 columns gives 102 per column.
        setColumnWidth(width / numColumns);
        setAdapter(new EmojiGridAdapter(this));
    }

    public void setEmojiChickedListener(EmojiSelectListener listener) {
        this.emojiListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.emojiListener == null) {
            return;
        }
        // The adapter's last cell always reports onClear, whatever page this is.
        if (position == getAdapter().getCount() - 1) {
            this.emojiListener.onClear();
            return;
        }
        // Each page holds pageSize - 1 emoji because one cell deletes: with pageSize 21, page 2
        // and position 3 give 2*20+3 = 43.
        int index = this.pageIndex * (this.pageSize - 1) + position;
        // A position that maps at or past totalCount selects nothing.
        if (index < this.totalCount) {
            this.emojiListener.onEmojiSelected(
                    this.context.getResources().getStringArray(R.array.smiley_codes_default)[index]);
        }
    }
}
