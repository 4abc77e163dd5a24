/*
 * Footer panel of emoji pages whose views come from an EmojiPanelHelper. Making it visible asks
 * the helper to load the pages, and refresh tells each page's adapter that its data changed.
 */
package com.braletor.mn.ui.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;

import com.braletor.mn.util.LogUtil;

/**
 * Footer panel of emoji pages, built by EmojiPanelHelper the first time it shows.
 */
public class VPEmojiPanel extends ChatFooterPanel {
    private final EmojiPanelHelper panelHelper;

    public VPEmojiPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.panelHelper = new EmojiPanelHelper(context);
    }

    public EmojiSelectListener getEmojiChickedListener() {
        return this.emojiListener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // loadView runs on every switch to VISIBLE; hiding, as resetPanel does, loads nothing.
            this.panelHelper.loadView(this);
        }
    }

    @Override
    public void refresh() {
        // Every page must be an EmojiGrid with a BaseAdapter for these casts to hold.
        for (View page : this.panelHelper.pages) {
            ((BaseAdapter) ((EmojiGrid) page).getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        LogUtil.log("MiniMsg.EmojiPanel.Main", "onResume");
    }
}
