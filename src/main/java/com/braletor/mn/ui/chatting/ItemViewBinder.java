/*
 * Generic callback that binds a list of items onto one view.
 */
package com.braletor.mn.ui.chatting;

import android.view.View;

import java.util.List;

public interface ItemViewBinder<T> {
    void bind(List<T> items, View view);
}
