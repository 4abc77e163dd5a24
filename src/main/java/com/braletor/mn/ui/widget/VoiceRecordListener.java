package com.braletor.mn.ui.widget;

/**
 * Marks a screen that records voice replies.
 */
public interface VoiceRecordListener {
}
