/*
 * Declares a single callback that receives the index of a selected dot.
 */
package com.braletor.mn.ui.emoji;

public interface DotSelectListener {

    void onDotSelected(int index);
}
