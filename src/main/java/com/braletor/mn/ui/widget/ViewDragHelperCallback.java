package com.braletor.mn.ui.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * The support library's drag callback, with the snap a released view settles to when it is not
 * flung.
 */
abstract class ViewDragHelperCallback extends ViewDragHelper.Callback
{
    public abstract void settleView(View view, float xvel, float yvel);
}
