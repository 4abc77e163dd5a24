/*
 * Holds a button's label and click listener along with the empty view it belongs to; the view is
 * fixed while the text and listener can be changed.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.view.View;

final class ButtonSpec
{
    final AdapterEmptyView view;
    String text;
    View.OnClickListener listener;
    
    private ButtonSpec(final AdapterEmptyView view, final String text, final View.OnClickListener listener) {
        this.view = view;
        this.text = text;
        this.listener = listener;
    }
    
    /**
     * The callback argument is neither stored nor used; only the other three values are forwarded.
     */
    ButtonSpec(final AdapterEmptyView adapterEmptyView, final String s, final View.OnClickListener onClickListener, final VerticalImageLoadCallback verticalImageLoadCallback) {
        this(adapterEmptyView, s, onClickListener);
    }
}
