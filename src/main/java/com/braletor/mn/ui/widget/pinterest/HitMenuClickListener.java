package com.braletor.mn.ui.widget.pinterest;

import android.view.View;

import com.braletor.mn.platformtools.MainThreadPoster;
import com.braletor.mn.ui.widget.pinterestmenu.ItemClickListener;

/**
 * Choices of a normal card's menu by item id: 0 hits or cancels the card, 1 opens a chat with its
 * author.
 */
class HitMenuClickListener implements ItemClickListener {
    final PinMenuHitTask menuTask;

    HitMenuClickListener(PinMenuHitTask menuTask) {
        this.menuTask = menuTask;
    }

    @Override
    public void onItemClick(View v) {
        switch (v.getId()) {
            case 0:
                MainThreadPoster.post(new PinGridCell$PinGridCellSimpleOnGestureListener$1$2$1(this), 200L);
                break;
            case 1:
                MainThreadPoster.post(new PinGridCell$PinGridCellSimpleOnGestureListener$1$2$2(this), 200L);
                break;
            default:
                break;
        }
    }
}
