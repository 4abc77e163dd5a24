package com.braletor.mn.image;

/**
 * Declares no methods, so ImageGridAdapter2 stores a SelectionListener but never calls it.
 */
public interface SelectionListener {
	
}
