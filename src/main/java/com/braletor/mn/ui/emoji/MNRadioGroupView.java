/*
 * Keeps at most one of its MNRadioImageButton children checked. Each such child is registered with
 * the group as it is added. When a button reports itself checked through setChecked, the group
 * records it, unchecks the one before and gives the listener the new button's id.
 */
package com.braletor.mn.ui.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A row of MNRadioImageButtons of which one at a time is checked; the checked id goes to the
 * RadioCheckedListener.
 */
public class MNRadioGroupView extends LinearLayout implements RadioButtonListener {
    private RadioCheckedListener checkedListener;
    private MNRadioImageButton checkedButton;

    public MNRadioGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadioButtonIDImpl(RadioCheckedListener listener) {
        this.checkedListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView overloads end up here, so children inflated from layout are
        // registered too.
        if (child instanceof MNRadioImageButton) {
            ((MNRadioImageButton) child).setZYRadioImageButtonCheckable(this);
        }
        super.addView(child, index, params);
    }

    @Override
    public void setChecked(MNRadioImageButton button) {
        // An unchecked button, or the one already recorded, changes nothing, which also ends any
        // call that unchecking the previous button causes.
        if (!button.isChecked() || button == this.checkedButton) {
            return;
        }
        MNRadioImageButton previous = this.checkedButton;
        this.checkedButton = button;
        if (previous != null) {
            previous.setChecked(false);
        }
        if (this.checkedListener != null) {
            this.checkedListener.onCheckedChanged(this, button.getId());
        }
    }

    @Override
    public void onButtonToggled(MNRadioImageButton button) {
    }
}
