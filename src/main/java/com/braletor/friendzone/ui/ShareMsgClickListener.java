/*
 * Shares a message to another app's timeline, choosing a route from the message's content. With no
 * text and no photos it shows a notice dialog instead. Photos go as a multi-image send to an
 * explicit activity, and text alone goes through ShareUtil.share. A voice-only message gets its
 * own notice text.
 */
package com.braletor.friendzone.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import com.braletor.mn.app.AppContext;
import com.braletor.mn.model.PhotoUrl;
import com.braletor.mn.model.ZoneMsg;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;
import com.braletor.mn.util.ShareUtil;
import com.braletor.mn.util.StringUtil;
import com.squareup.okhttp.internal.Util;

import java.io.File;
import java.util.ArrayList;

class ShareMsgClickListener implements View.OnClickListener {
	private final ZoneMsgAdapter owner;
	private final ZoneMsg zoneMsg;
	private final ImageButton button;

	ShareMsgClickListener(ZoneMsgAdapter msgAdapter, ZoneMsg zoneMsg,
			ImageButton button) {
		this.owner = msgAdapter;
		this.zoneMsg = zoneMsg;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		DialogModel dialog;
		// Empty text together with a null or empty photo list means there is nothing to share; the
		// voice URL only decides which notice is shown.
		if (StringUtil.isEmpty(zoneMsg.getMsgInfo())
				&& (zoneMsg.getPhotoUrlList() == null || zoneMsg
						.getPhotoUrlList().size() == 0)) {
			if(!StringUtil.isEmpty(zoneMsg.getVoiceUrl())){
				dialog = DialogBuilder.createMessageDialog(owner.activity,
								"提示",
								"微信暂不支持声音发布朋友圈哦");
				dialog.setCanceledOnTouchOutside(true);
				dialog.show(owner.fragmentManager);
			}else{
				dialog = DialogBuilder.createMessageDialog(owner.activity,
								"提示",
								"主人，没有内容可以发布哇");
				dialog.setCanceledOnTouchOutside(true);
				dialog.show(owner.fragmentManager);
			}
		} else if (zoneMsg.getPhotoUrlList() != null && zoneMsg.getPhotoUrlList().size() > 0) {
			Intent shareIntent = new Intent();
			// The target is an explicit component, so if that app is absent, startActivity throws
			// ActivityNotFoundException.
			ComponentName comp = new ComponentName("com.tencent.mm",
					"com.tencent.mm.ui.tools.ShareToTimeLineUI");
			shareIntent.setComponent(comp);
			shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
			shareIntent.putExtra("Kdescription", zoneMsg.getMsgInfo());
			shareIntent.setType("image/*");

			ArrayList<Uri> imageUris = new ArrayList<Uri>();
			File[] files = new File[zoneMsg.getPhotoUrlList().size()];
			// Each photo maps to a file in ZoneMsgAdapter.getImageCacheDir named by the MD5 hex of
			// its URL plus ".1", so the photos are shared from the local cache.
			for (int i = 0; i < zoneMsg.getPhotoUrlList().size(); i++) {
				// 图片缓存文件
				files[i] = new File(ZoneMsgAdapter.getImageCacheDir(AppContext
						.getContext()), Util.md5Hex(((PhotoUrl) zoneMsg
						.getPhotoUrlList().get(i)).getPhotoUrl())
						+ ".1");
			}
			for (File file : files) {
				Uri uri = Uri.fromFile(file);
				imageUris.add(uri);
			}
			shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
					imageUris);
			owner.activity.startActivity(shareIntent);
		} else {
			// This branch is reached only with non-empty text and no photos, so the text is the
			// whole share.
			ShareUtil.share("WechatMoments", "示例应用",
					"http://www.app.example", zoneMsg.getMsgInfo(), "", "", "",
					"", zoneMsg.getMsgInfo(), "示例",
					"http://www.app.example", "", false,
					false, false, button, owner.activity);
		}
	}
}
