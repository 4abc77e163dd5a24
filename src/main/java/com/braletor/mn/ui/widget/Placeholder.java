/*
 * Empty class with no fields or methods.
 */
package com.braletor.mn.ui.widget;

class Placeholder {
}
