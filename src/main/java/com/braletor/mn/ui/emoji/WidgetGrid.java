/*
 * Shows one page of widgets as a grid. setPageInfo stores the page's place in the full set and its
 * entries table, sizes the columns and installs a WidgetGridAdapter built from this grid. A tap
 * reports an overall index to the DotSelectListener.
 */
package com.braletor.mn.ui.emoji;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * One page of the widget panel; a tap reports the widget's row in the entries table.
 */
public class WidgetGrid extends GridView implements AdapterView.OnItemClickListener {
    final Context context;
    int mode;
    int pageIndex;
    int itemCount;
    int pageSize;
    int pageCount;
    int[][] entries;
    private DotSelectListener widgetListener;

    public WidgetGrid(Context context) {
        super(context);
        this.context = context;
        setOnItemClickListener(this);
    }

    public void setPageInfo(int mode, int pageIndex, int itemCount, int pageSize, int pageCount,
            int numColumns, int width, int[][] entries) {
        this.mode = mode;
        this.pageIndex = pageIndex;
        this.itemCount = itemCount;
        this.pageSize = pageSize;
        this.pageCount = pageCount;
        this.entries = entries;
        setNumColumns(numColumns);
        // Integer division, as in EmojiGrid: 720 over 4 columns gives 180.
        setColumnWidth(width / numColumns);
        setAdapter(new WidgetGridAdapter(this));
    }

    public void setWidgetChickedListener(DotSelectListener listener) {
        this.widgetListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.widgetListener != null) {
            // No cell is set aside here, so each page holds a full pageSize: pageSize 8, page 1
            // and position 2 give 10.
            this.widgetListener.onDotSelected(this.pageSize * this.pageIndex + position);
        }
    }
}
