/*
 * Callback that receives the new selection size after each accepted toggle.
 */
package com.braletor.mn.image;

public interface SelectionCountListener {
	void onSelectionCountChanged(int size);
}
