/*
 * Builds the two item views of the secondary context menu, a share item and a pin-flagged
 * set-background item, and gets them into a ContextMenuView once the item_show sound completes.
 * Both items' click handlers read the listener field when clicked, so the listener from the latest
 * show call receives every click. Items start invisible, and the share item is added first.
 */
package com.braletor.mn.ui.widget.pinterestmenu;

import android.view.LayoutInflater;
import android.view.View;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.util.TimeUtil;

import java.util.ArrayList;

public class SecondaryContextMenuPresenter {
    SecondaryItemClickListener listener;


    /**
     * Flagged as a pin item like the main menu's pin entry, but with the set-background image and
     * tooltip.
     */
    private ContextMenuItemView createPinItem(LayoutInflater ln) {
        ContextMenuItemView cmiv = (ContextMenuItemView) ln.inflate(R.layout.contextmenuitemview, null);
        cmiv.setIsPin(true);
        cmiv.setImage(R.drawable.bg);
        cmiv.setToolTip(R.string.text_set_bg);
        cmiv.setVisibility(View.INVISIBLE);
        cmiv.setOnClickListener(new SecondaryItemClickHandler(this, this));
        return cmiv;
    }

    private ContextMenuItemView createShareItem(LayoutInflater ln) {
        ContextMenuItemView cmiv = (ContextMenuItemView) ln.inflate(R.layout.contextmenuitemview, null);
        cmiv.setImage(R.drawable.share);
        cmiv.setToolTip(R.string.text_share_photo);
        cmiv.setVisibility(View.INVISIBLE);
        cmiv.setOnClickListener(new SecondaryItemClickHandler(this, this));
        return cmiv;
    }

    public void show(ContextMenuView parent, SecondaryItemClickListener clickListener, boolean useManager) {
        this.listener = clickListener;
        ArrayList<ContextMenuItemView> items = new ArrayList<ContextMenuItemView>(3);
        LayoutInflater ln = LayoutInflater.from(parent.getContext());
        items.add(createShareItem(ln));
        items.add(createPinItem(ln));
        TimeUtil.playSound(AppContext.getContext(), R.raw.item_show, true, new SecondaryContextMenuShowListener(this, parent, items));
    }
}
