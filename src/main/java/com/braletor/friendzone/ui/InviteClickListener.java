/*
 * Handles a tap on the invite button of an unregistered contact. It gathers fixed share texts, the
 * shared image data and the contact's phone number, then passes them with the tapped button and
 * the owner's context to ShareUtil.share.
 */
package com.braletor.friendzone.ui;

import android.view.View;
import android.widget.Button;

import com.braletor.mn.db.mnchatdb.AccountStorage;
import com.braletor.mn.util.ShareUtil;

class InviteClickListener implements View.OnClickListener {
    final FriendsAdapter owner;
    final int position;
    final Button button;

    InviteClickListener(FriendsAdapter friendsadapter, int position, Button button) {
        owner = friendsadapter;
        this.position = position;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        String title = "寻找爱情，觅你人生，记录生活";
        String targetUrl = "http://www.share-site.example";
        String text = "寻找你的愛情，记录你的回忆，Pin下开心的一时刻，从这里开始->http://dwz.cn/ZV611";
        // This static field is read when the button is tapped, so it holds whatever was last
        // stored there.
        String imageData = AccountStorage.shareImageData;
        String imagePath = "";
        String thumbnailPath = "";
        String musicUrl = "";
        String extInfo = "寻找你的愛情，记录你的回忆，Pin下开心的一时刻，从这里开始->http://dwz.cn/ZV611";
        String topic = "觅你";
        String iconUrl = "http://www.share-site.example";
        // The number is looked up by the position captured when the row was bound, in the
        // adapter's current list.
        String destPhoneNum = owner.friends.get(position).getNumber();
        boolean opentomsg = true;
        boolean openjyfriendzone = true;
        boolean opentohome = true;

        // The first argument is null and the three flags are all true.
        ShareUtil.share(null, title, targetUrl, text, imageData, imagePath, thumbnailPath, musicUrl, extInfo, topic, iconUrl,
        		destPhoneNum, opentomsg, openjyfriendzone, opentohome, button, owner.context);
    }
}
