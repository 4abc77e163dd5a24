package com.braletor.friendzone.ui;

import android.view.View;

class RegisterAnimatorListener implements com.nineoldandroids.a.b {

    final RegisterActivity$3 owner;

    RegisterAnimatorListener(RegisterActivity$3 animationOwner) {
        owner = animationOwner;
    }


    /**
     * Callback a is the only one with an effect: it makes recordTipView visible through owner.a.
     */
    @Override
    public void a(com.nineoldandroids.a.a animator) {
        owner.a.recordTipView.setVisibility(View.VISIBLE);
    }


    @Override
    public void d(com.nineoldandroids.a.a animator) {
    }


    @Override
    public void c(com.nineoldandroids.a.a animator) {
    }


    @Override
    public void b(com.nineoldandroids.a.a animator) {
    }
}
