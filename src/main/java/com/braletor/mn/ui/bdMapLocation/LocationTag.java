/*
 * Empty interface with no members, usable only as a type marker.
 */
package com.braletor.mn.ui.bdMapLocation;

public interface LocationTag {
}
