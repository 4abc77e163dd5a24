/*
 * Callback that answers whether an action may go ahead.
 */
package com.braletor.mn.ui.widget;

public interface ConditionCheck {
    boolean canProceed();
}
