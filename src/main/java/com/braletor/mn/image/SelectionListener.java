package com.braletor.mn.image;

/**
 * Declares no methods, so ThumbnailGridAdapter stores a SelectionListener but never calls it.
 */
public interface SelectionListener {
	
}
