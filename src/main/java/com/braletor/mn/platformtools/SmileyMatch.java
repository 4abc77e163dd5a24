/*
 * Result returned by findSmiley: the matched array index and the smiley code text.
 */
package com.braletor.mn.platformtools;

final class SmileyMatch {
	public int index;
	public String text;
}
