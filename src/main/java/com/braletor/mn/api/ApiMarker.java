package com.braletor.mn.api;

/**
 * Marker interface.
 */
public interface ApiMarker {
}
