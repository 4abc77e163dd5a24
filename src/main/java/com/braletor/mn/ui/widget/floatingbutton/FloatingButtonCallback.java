package com.braletor.mn.ui.widget.floatingbutton;

/**
 * Told when the floating button slides in or out as its list scrolls.
 */
public interface FloatingButtonCallback {
    void onShow();

    void onHide();
}
