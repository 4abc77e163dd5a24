/*
 * Receives a selected emoji as a string, and a clear signal.
 */
package com.braletor.mn.ui.emoji;

public interface EmojiSelectListener
{
  void onEmojiSelected(String str);

  void onClear();
}
