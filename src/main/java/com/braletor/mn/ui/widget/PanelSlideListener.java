/*
 * Listener for a sliding panel; DragCallback queries isSlideable while dragging and passes a
 * signed excess fling distance to onPanelStateChanged.
 */
package com.braletor.mn.ui.widget;

import android.view.View;

public abstract interface PanelSlideListener
{
    //滑动监听
    void onPanelSlide(View panel, float f);

    //打开界面
    void onPanelOpened(View panel);

    //关闭界面
    void onPanelClosed(View panel);

    //滑动
    void onPanelStateChanged(int state);

    //返回是否可以滑动
    boolean isSlideable();
}
