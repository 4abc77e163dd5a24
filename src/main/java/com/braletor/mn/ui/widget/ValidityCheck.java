/*
 * Callback that answers whether a dismiss may happen.
 */
package com.braletor.mn.ui.widget;

public interface ValidityCheck {
    boolean canDismiss();
}
