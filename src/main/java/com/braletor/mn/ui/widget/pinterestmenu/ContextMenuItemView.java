package com.braletor.mn.ui.widget.pinterestmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.braletor.mn.R;

/**
 * One round entry of the context menu: an icon that springs larger while the finger is over it,
 * and a tooltip shown meanwhile.
 */
public class ContextMenuItemView extends SpringLinearLayout {

    boolean animating;
    private boolean highlighted;
    private IconView icon;
    private TextView toolTip;

    public ContextMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icon = (IconView) findViewById(R.id.menu_item_icon);
        toolTip = (TextView) findViewById(R.id.menu_item_tooltip);
    }

    public void setImage(int resId) {
        icon.setImageResource(resId);
    }

    public void setToolTip(int resId) {
        toolTip.setText(resId);
    }

    /** The pin entry keeps a square icon; the others are round. */
    public void setIsPin(boolean pin) {
        icon.setOval(!pin);
    }

    void setHighlighted(boolean highlighted) {
        if (this.highlighted == highlighted) {
            return;
        }
        this.highlighted = highlighted;
        animating = true;
        toolTip.setVisibility(highlighted ? View.VISIBLE : View.INVISIBLE);
        setProperty(0, 2, 1f, highlighted ? 1.3f : 1f, 0.5f, 0.2f, new ItemSpringEndListener(this));
    }
}
