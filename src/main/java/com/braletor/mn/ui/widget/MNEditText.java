package com.braletor.mn.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.braletor.mn.platformtools.EmojiTextUtil;

/**
 * EditText that reports its text changes to an EditTextWatcher, inserts text at the cursor and
 * keeps the input connection the keyboard last opened on it.
 */
public class MNEditText extends EditText {
    private InputConnection inputConnection;

    public MNEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        inputConnection = super.onCreateInputConnection(outAttrs);
        return inputConnection;
    }

    public InputConnection getInputConnection() {
        return inputConnection;
    }

    /**
     * Replaces the selection, or inserts at the cursor, and leaves the cursor after the text. Smiley
     * codes in it show as their pictures; the text stays the codes.
     */
    public void insertText(String text) {
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        getText().replace(Math.min(start, end), Math.max(start, end),
                EmojiTextUtil.parseEmoji(getContext(), text, (int) getTextSize(), false));
    }

    public void setMNEditTextListener(final EditTextWatcher watcher) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                watcher.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                watcher.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                watcher.afterTextChanged(s);
            }
        });
    }
}
