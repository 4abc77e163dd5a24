/*
 * StaticLayout whose reported line count is capped at PinGridMemoCell.maxLines, while
 * getRawLineCount still returns the real count. Example: with a cap of 3, text wrapping to 5 lines
 * reports 3 and text wrapping to 2 reports 2.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class LimitedLineLayout extends StaticLayout {
    final PinGridMemoCell owner;
    
    public LimitedLineLayout(final PinGridMemoCell owner, final CharSequence charSequence, final TextPaint textPaint, final int width, final Layout.Alignment alignment, final float spacingMult, final float spacingAdd, final boolean includePad) {
        super(charSequence, textPaint, width, alignment, spacingMult, spacingAdd, includePad);
        this.owner = owner;
    }
    
    @Override
    public int getLineCount() {
        final int rawLineCount = this.getRawLineCount();
        int n;
        if (super.getLineCount() >= PinGridMemoCell.maxLines) {
            n = PinGridMemoCell.maxLines;
        }
        else {
            n = rawLineCount;
        }
        return n;
    }
    
    /**
     * Returns the same shared cap for every instance; the owner field is not consulted.
     */
    public int getMaxLineCount() {
        return PinGridMemoCell.maxLines;
    }

    public int getRawLineCount() {
        return super.getLineCount();
    }
}
