/*
 * Declares an empty package-private class with no fields or behavior.
 */
package com.braletor.mn.ui.emoji;

class EmojiPlaceholder {
}
