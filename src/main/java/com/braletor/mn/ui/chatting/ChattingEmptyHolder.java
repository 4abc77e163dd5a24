/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.braletor.mn.ui.chatting;

class ChattingEmptyHolder {
}
