/*
 * Invite-button handler for search rows whose user id is 0. It starts ShareUtil.share with fixed
 * texts, the stored share image, the row's address, the tapped button and the adapter's context.
 */
package com.braletor.friendzone.ui;

import android.view.View;
import android.widget.Button;

import com.braletor.mn.db.mnchatdb.AccountStorage;
import com.braletor.mn.util.ShareUtil;

class ShareClickListener implements android.view.View.OnClickListener {
	final SearchResultAdapter adapter;
	final String address;
	final Button shareButton;

	ShareClickListener(SearchResultAdapter adapter, String address, Button shareButton) {
		this.adapter = adapter;
		this.address = address;
		this.shareButton = shareButton;
	}

	@Override
	public void onClick(View v) {
		// The address captured when the row was bound is passed on unchanged.
		ShareUtil.share(null, "分享一个屌爆的应用给你哦!",
				"http://www.share.example",
				"你们城里人真会玩，声音都能搜索(就是声纹搜索啦)！快来下载示例app，戳这里->http://link.example/app",
				AccountStorage.shareImagePath, "", "",
				"",
                "你们城里人真会玩，声音都能搜索(就是声纹搜索啦)！快来下载示例app，戳这里->http://link.example/app",
                "示例", "http://www.share.example", address , true, true, true,  this.shareButton, this.adapter.context);

	}
}
