/*
 * Declares an empty class with no members of its own.
 */
package com.braletor.mn.ui.emoji;

class EmptyHolder
{
}
