/*
 * Places children in two passes. onMeasure walks the visible children in order, measures each and
 * writes its offset into its LayoutParams x and y; onLayout only adds the padding to those
 * offsets. Layout is therefore right only after a measure pass over the same children. The same
 * spacing separates children within a row and rows from each other, and GONE children take no
 * room.
 */
package com.braletor.mn.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, left to right, starting a new row when a child does not fit or
 * its LayoutParams ask for a new line. Children and rows are spaced by getVerticalSpacing().
 */
public class MNWrapFlowLayout extends ViewGroup {
    private final int verticalSpacing;

    public MNWrapFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels, truncated: at density 2.625 it is 10.
        verticalSpacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An unspecified width sets no limit, so only newLine breaks rows.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowTop = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            // x > 0 keeps every row from starting empty: a child wider than the row still takes a
            // row of its own. Example: with maxWidth 100 and spacing 4, widths 40, 40 and 30 sit
            // at 0 and 44, and the third (88 + 30 > 100) opens a new row.
            if (x > 0 && (lp.newLine || (bounded && x + w > maxWidth))) {
                rowTop += rowHeight + verticalSpacing;
                x = 0;
                rowHeight = 0;
            }
            lp.x = x;
            lp.y = rowTop;
            x += w + verticalSpacing;
            // Subtracts the trailing spacing that x already counts after the child.
            usedWidth = Math.max(usedWidth, x - verticalSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // With no visible children the height is only the padding.
        int height = resolveSize(rowTop + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.x;
            int top = getPaddingTop() + lp.y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // The casts in onMeasure and onLayout rely on every child holding these params.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Copies only width and height, so newLine is false on the copy.
        return new LayoutParams(p.width, p.height);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        boolean newLine;
        int x;
        int y;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setNewLine(boolean newLine) {
            this.newLine = newLine;
        }
    }
}
