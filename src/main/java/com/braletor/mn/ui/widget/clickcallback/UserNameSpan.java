/*
 * Clickable span for a user name in a reply, drawn in the reply-name color without an underline; a
 * tap passes its user id to UserClickHelper.
 */
package com.braletor.mn.ui.widget.clickcallback;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.braletor.mn.R;

/**
 * A tappable user name in a reply: opens that user's page.
 */
public class UserNameSpan extends ClickableSpan {
    private final int color;
    private final int userId;
    private final UserClickHelper helper;

    public UserNameSpan(Context context, int userId, UserClickHelper helper) {
        this.color = context.getResources().getColor(R.color.reply_name_color);
        this.userId = userId;
        this.helper = helper;
    }

    @Override
    public void onClick(View widget) {
        // The helper must be non-null; once released, it ignores the tap.
        helper.onUserClick(userId);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        // This replaces ClickableSpan's default link styling and underline.
        ds.setUnderlineText(false);
    }
}
