/*
 * Marks the Picasso Target type that RoundedImageDrawer implements; it adds no methods.
 */
package com.braletor.mn.ui.widget.pinterest;

import com.squareup.picasso.Target;

public interface RoundedImageTarget extends Target
{
}
