/*
 * Builds the three item views of a context menu (an entry item, a share item and a pin-flagged
 * item) and gets them into a ContextMenuView once the item_show sound completes. Every item's
 * click handler reads the listener field at click time. So the listener stored by the latest show
 * call receives all clicks, including those on items built by earlier calls. Each show call builds
 * fresh views.
 */
package com.braletor.mn.ui.widget.pinterestmenu;

import android.view.LayoutInflater;
import android.view.View;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.util.TimeUtil;

import java.util.ArrayList;

public class ContextMenuPresenter {
    ItemClickListener listener;

    /**
     * nowork picks the entry item's look: true gives the hangout image and tooltip, false gives
     * the join ones.
     */
    private ContextMenuItemView createItem(LayoutInflater ln, boolean nowork) {
        // Inflated without a parent, so the layout attributes on the root of the item layout are
        // not applied here.
        ContextMenuItemView cmiv = (ContextMenuItemView) ln.inflate(
                R.layout.contextmenuitemview, null);
        if (nowork) {
            cmiv.setImage(R.drawable.hangout);
            cmiv.setToolTip(R.string.text_hangout_entry);
        } else {
            cmiv.setImage(R.drawable.join);
            cmiv.setToolTip(R.string.text_join_entry);
        }
        cmiv.setOnClickListener(new ItemClickHandler(this, this));
        cmiv.setVisibility(View.INVISIBLE);
        return cmiv;
    }


    private ContextMenuItemView createPinItem(LayoutInflater ln) {
        ContextMenuItemView cmiv = (ContextMenuItemView) ln.inflate(R.layout.contextmenuitemview, null);
        cmiv.setIsPin(true);
        cmiv.setImage(R.drawable.pin);
        cmiv.setToolTip(R.string.text_pin_photo);
        cmiv.setVisibility(View.INVISIBLE);
        cmiv.setOnClickListener(new ItemClickHandler(this, this));
        return cmiv;
    }

    private ContextMenuItemView createShareItem(LayoutInflater ln) {
        ContextMenuItemView cmiv = (ContextMenuItemView) ln.inflate(R.layout.contextmenuitemview, null);
        cmiv.setImage(R.drawable.share);
        cmiv.setToolTip(R.string.text_share_photo);
        cmiv.setVisibility(View.INVISIBLE);
        cmiv.setOnClickListener(new ItemClickHandler(this, this));
        return cmiv;
    }

    public void show(ContextMenuView parent, ItemClickListener clickListener, boolean nowork) {
        this.listener = clickListener;
        ArrayList<ContextMenuItemView> items = new ArrayList<ContextMenuItemView>(3);
        LayoutInflater ln = LayoutInflater.from(parent.getContext());
        items.add(createItem(ln, nowork));
        items.add(createShareItem(ln));
        items.add(createPinItem(ln));
        // Items are not shown here; ContextMenuShowListener passes them to the parent and shows it
        // in onCompletion.
        TimeUtil.playSound(AppContext.getContext(), R.raw.item_show, true, new ContextMenuShowListener(this, parent, items));
    }
}
