package com.braletor.friendzone.ui;

import com.braletor.mn.util.Logger;

/**
 * Only logs the saved top and position; it changes no state.
 */
class ScrollAnimation3$2 implements Runnable {
    final UserInfoScrollAnimation owner;

    ScrollAnimation3$2(UserInfoScrollAnimation owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.e("UserInfoActivity", "originalTop:"+this.owner.lastTop + " position:" + this.owner.topOffset
                + " list.bottom:" + this.owner.activity.listView.getBottom());
    }
}
