/*
 * Declares two callbacks, one for opening and one for closing.
 */
package com.braletor.mn.ui.widget.pinterestmenu;

public interface AnimationCallback {
    public void onOpen();

    public void onClose();
}
