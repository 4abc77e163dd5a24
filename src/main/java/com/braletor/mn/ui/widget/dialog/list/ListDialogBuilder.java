/*
 * Collects the look, adapter and item listener of a dialog's list. build makes a new ListView each
 * time, with its height optionally capped at maxHeight. A row click reports the adapter's item and
 * its position, then runs the caller's afterClick.
 */
package com.braletor.mn.ui.widget.dialog.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The list content of a dialog: the adapter's rows, the chosen row goes to the item listener.
 */
public class ListDialogBuilder {
    private final Context context;
    private Drawable background;
    private Drawable divider;
    private Drawable selector;
    /**
     * DialogModel sizes the dialog window to this width.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * A value of 0 or less means no cap.
     */
    private int maxHeight;
    /**
     * A raw type, so the item's type is not checked when it is reported.
     */
    private DialogItemListener listener;
    private ListAdapter adapter;

    public ListDialogBuilder(Context context) {
        this.context = context;
    }

    public ListDialogBuilder setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    public ListDialogBuilder setDivider(Drawable divider) {
        this.divider = divider;
        return this;
    }

    public ListDialogBuilder setSelector(Drawable selector) {
        this.selector = selector;
        return this;
    }

    public ListDialogBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public ListDialogBuilder setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public ListDialogBuilder setOnItemClickListener(DialogItemListener listener) {
        this.listener = listener;
        return this;
    }

    public ListDialogBuilder setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Builds the list; a click reports the adapter's item and its position, then runs afterClick
     * (the dialog's dismissal) when given.
     */
    public ListView build(final Runnable afterClick) {
        ListView listView = new ListView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // With a cap, the height spec becomes AT_MOST maxHeight and the list scrolls past
                // it. For example, a cap of 600 with 20 rows of 60 shows 600 pixels.
                if (maxHeight > 0) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        // A drawable left unset keeps ListView's default.
        if (background != null) {
            listView.setBackground(background);
        }
        if (divider != null) {
            listView.setDivider(divider);
        }
        if (selector != null) {
            listView.setSelector(selector);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The listener runs before afterClick, so it sees the item before the dialog
                    // closes.
                    listener.onItemClick(adapter.getItem(position), position);
                }
                if (afterClick != null) {
                    afterClick.run();
                }
            }
        });
        return listView;
    }
}
