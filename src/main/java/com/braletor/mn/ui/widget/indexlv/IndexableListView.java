/*
 * A ListView that draws its adapter's section labels in a strip along the right edge and turns
 * touches in that strip into jumps to the touched section. indexer() unwraps a
 * HeaderViewListAdapter, which the list uses once headers are added, so drawing and touch both
 * find the SectionIndexer. With no indexer, or no sections, the list draws and scrolls as a plain
 * ListView.
 */
package com.braletor.mn.ui.widget.indexlv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * ListView with an A-Z strip at its right edge: touching a letter jumps to that section of a
 * SectionIndexer adapter.
 */
public class IndexableListView extends ListView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float stripWidth;

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The strip is 20dp wide; touches at x ≥ width − stripWidth belong to it.
        stripWidth = 20 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.GRAY);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private SectionIndexer indexer() {
        Adapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        SectionIndexer indexer = indexer();
        if (indexer == null || indexer.getSections().length == 0) {
            return;
        }
        Object[] sections = indexer.getSections();
        // Splits the full height evenly. With 1040px and 26 sections, each cell is 40px, and label
        // i's baseline lies at 40·(i+0.5) plus half the text size, which is roughly the cell's
        // vertical middle.
        float cell = (float) getHeight() / sections.length;
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(String.valueOf(sections[i]), getWidth() - stripWidth / 2, cell * (i + 0.5f) + paint.getTextSize() / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        SectionIndexer indexer = indexer();
        if (indexer != null && indexer.getSections().length > 0 && ev.getX() >= getWidth() - stripWidth) {
            // Maps y to a cell, e.g. y 500 of 1040 with 26 sections gives 12.5, which becomes 12.
            // The clamp keeps drags above or below the view inside 0..length−1.
            int section = (int) (ev.getY() / getHeight() * indexer.getSections().length);
            section = Math.max(0, Math.min(section, indexer.getSections().length - 1));
            // Indexer positions count adapter rows only, so header rows are added to reach the
            // right list position.
            setSelection(indexer.getPositionForSection(section) + getHeaderViewsCount());
            // Consuming the touch keeps the list from also scrolling under the finger.
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
