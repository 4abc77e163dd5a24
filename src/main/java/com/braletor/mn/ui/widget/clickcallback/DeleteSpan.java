/*
 * Clickable span for a delete mark, drawn in the reply-name color without an underline. A tap
 * hands its action id and item position to the DeleteClickHelper.
 */
package com.braletor.mn.ui.widget.clickcallback;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.braletor.mn.R;

/**
 * A tappable delete mark: reports its action id and item position through the helper.
 */
public class DeleteSpan extends ClickableSpan {
    private final int color;
    private final int actionId;
    private final int position;
    private final DeleteClickHelper helper;

    public DeleteSpan(Context context, int actionId, int position, int id, DeleteClickHelper helper) {
        // The color is read once, when the span is built.
        this.color = context.getResources().getColor(R.color.reply_name_color);
        this.actionId = actionId;
        this.position = position;
        this.helper = helper;
    }

    @Override
    public void onClick(View widget) {
        // The helper must be non-null; after its release the tap does nothing.
        helper.onDeleteClick(actionId, position);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        // ClickableSpan would otherwise draw link styling with an underline.
        ds.setUnderlineText(false);
    }
}
