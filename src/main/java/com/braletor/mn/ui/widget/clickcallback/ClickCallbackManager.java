/*
 * A touch that goes down on a clickable span claims the gesture, and the span is kept in a static
 * field. On up, the span is clicked only if the finger lifts on that same span object. findSpan
 * maps touch coordinates into the text layout to pick the span. Cancel, a miss or clear() forget
 * the press.
 */
package com.braletor.mn.ui.widget.clickcallback;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch listener of a TextView holding clickable spans: a tap that goes down and up on the same
 * span clicks it; touches elsewhere are left to the view.
 */
public class ClickCallbackManager implements View.OnTouchListener {
    /**
     * Static, so one press is shared by every TextView using any instance.
     */
    private static ClickableSpan pressedSpan;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView textView = (TextView) v;
        CharSequence text = textView.getText();
        // Text without spans can hold no clickable span, so the view handles the touch itself.
        if (!(text instanceof Spanned)) {
            return false;
        }
        ClickableSpan span = findSpan(textView, (Spanned) text, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedSpan = span;
                // The gesture is claimed only when the down lands on a span.
                return span != null;
            case MotionEvent.ACTION_UP:
                boolean clicked = span != null && span == pressedSpan;
                pressedSpan = null;
                if (clicked) {
                    span.onClick(textView);
                }
                return clicked;
            case MotionEvent.ACTION_CANCEL:
                pressedSpan = null;
                return false;
            default:
                // Moves stay consumed while a span press is live.
                return pressedSpan != null;
        }
    }

    private static ClickableSpan findSpan(TextView textView, Spanned text, MotionEvent event) {
        Layout layout = textView.getLayout();
        if (layout == null) {
            return null;
        }
        // Touch coordinates are turned into layout coordinates by removing the total padding and
        // adding the scroll.
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        int line = layout.getLineForVertical(y);
        // A tap to the right of a line's end hits nothing, instead of snapping to the line's last
        // character.
        if (x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = text.getSpans(offset, offset, ClickableSpan.class);
        // Where spans overlap, the first one returned wins.
        return spans.length > 0 ? spans[0] : null;
    }

    /** Forgets a press left unfinished when its screen goes. */
    public static void clear() {
        pressedSpan = null;
    }
}
