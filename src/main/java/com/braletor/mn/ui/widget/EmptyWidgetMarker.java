/*
 * Package-private class that has no members and no behaviour.
 */
package com.braletor.mn.ui.widget;

class EmptyWidgetMarker{
    
}
