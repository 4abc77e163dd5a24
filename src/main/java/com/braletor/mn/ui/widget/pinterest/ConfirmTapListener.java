/*
 * Callback for a tap confirmed as single; the boolean reports handling.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.view.MotionEvent;

public interface ConfirmTapListener
{
    boolean onSingleTapConfirmed(final MotionEvent p0);
}
