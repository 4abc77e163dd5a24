/*
 * Touch listener that hands events to MaskImageView.handleTouch only while its touchEnabled flag
 * is set; otherwise it returns false, so this listener does not consume the event.
 */
package com.braletor.mn.ui.widget;

import android.view.MotionEvent;
import android.view.View;

class MaskTouchListener implements View.OnTouchListener {
    final MaskImageView maskImage;
    MaskTouchListener(MaskImageView maskImageView){
        maskImage = maskImageView;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(!maskImage.touchEnabled){
            return false;
        }
        else{
            return maskImage.handleTouch(v,event);
        }
    }
}
