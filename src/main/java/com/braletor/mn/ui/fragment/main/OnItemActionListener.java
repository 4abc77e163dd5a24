/*
 * Callback reporting an item action with its position, value, coordinates and voice duration.
 */
package com.braletor.mn.ui.fragment.main;

public interface OnItemActionListener {

    public void onAction(int action, int messageId, int position, String value, int x, int y, int voiceDuration);
}
