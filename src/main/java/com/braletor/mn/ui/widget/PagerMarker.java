/*
 * Empty interface that declares no methods for implementers to provide.
 */
package com.braletor.mn.ui.widget;

interface PagerMarker {
}
