/*
 * Reacts to a context-menu choice on one friend-circle cell, bound to the item that cell showed.
 * Choice 0 passes the item's id and sex to the adapter's OnFriendActionListener, if one was set.
 * Choice 1 opens PopoverActivity with the item's user id, avatar, user name and nickname in a
 * Bundle. Any other choice, and onRemove, does nothing.
 */
package com.braletor.mn.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;

import com.braletor.mn.model.FindWantFindYou;
import com.braletor.friendzone.ui.PopoverActivity;
import com.braletor.mn.ui.widget.pinterest.ItemChangeListener;

class FriendMenuClickListener implements ItemChangeListener {

    final FriendCircleAdapter adapter;
    final FindWantFindYou item;

    FriendMenuClickListener(FriendCircleAdapter adapter, FindWantFindYou item) {

        this.adapter = adapter;
        this.item = item;
    }


    @Override
    public void onRemove(int position) {

    }

    @Override
    public void onAdd(int i) {

        switch (i) {
            case 0:
                if (adapter.listener != null) {
                    adapter.listener.onItemAction(item.getId(), item.getSex());
                }
                break;
            case 1:
                Intent intent = new Intent(adapter.context, PopoverActivity.class);
                // NEW_TASK is needed because the adapter's context can be the application context,
                // which cannot start an activity without it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putInt("userId", item.getUserId());
                bundle.putString("avatar", item.getAvatar());
                bundle.putString("userName", item.getUserName());
                bundle.putString("nickName", item.getNickname());
                intent.putExtras(bundle);
                adapter.context.startActivity(intent);
                break;
        }
    }
}
