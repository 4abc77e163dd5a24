/*
 * Shares an item to an external app's timeline. With no memo and no photos, a message dialog is
 * shown instead, with different text when the item has a voice clip. With photos, the cached image
 * files are sent by an explicit SEND_MULTIPLE intent, with the memo in the Kdescription extra.
 * With only a memo, ShareUtil.share does the work.
 */
package com.braletor.mn.ui.fragment.main;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import com.braletor.mn.app.AppContext;
import com.braletor.mn.model.FindWantFindYou;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;
import com.braletor.mn.util.ShareUtil;
import com.braletor.mn.util.StringUtil;
import com.squareup.okhttp.internal.Util;

import java.io.File;
import java.util.ArrayList;

class ShareMomentsClickListener implements View.OnClickListener {

    final FindWantAdapter adapter;
    final FindWantFindYou item;
    final ImageButton voiceButton;

    ShareMomentsClickListener(FindWantAdapter adapter, FindWantFindYou item, ImageButton voiceButton) {

        this.adapter = adapter;
        this.item = item;
        this.voiceButton = voiceButton;
    }

    @Override
    public void onClick(View v) {

        // StringUtil.isEmpty tests the memo; a null photo list and an empty one both count as no
        // photos.
        if (StringUtil.isEmpty(item.getMemo()) && (item.getPhotoUrlList() == null || item.getPhotoUrlList().size() == 0)) {
            if (!StringUtil.isEmpty(item.getVoiceUrl())) {
                DialogModel dialog = DialogBuilder.createMessageDialog(adapter.activity, "提示", "微信暂不支持声音发布朋友圈哦");
                dialog.setCancelable(true);
                dialog.show(adapter.fragmentManager);

            } else {
                DialogModel dialog = DialogBuilder.createMessageDialog(adapter.activity, "提示", "主人，没有内容可以发布哇");
                dialog.setCancelable(true);
                dialog.show(adapter.fragmentManager);
            }

        } else {
            if (item.getPhotoUrlList() != null && item.getPhotoUrlList().size() > 0) {
                Intent shareIntent = new Intent();

                // The explicit component targets one app's share screen; if that app is not
                // installed, startActivity throws ActivityNotFoundException.
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                shareIntent.setComponent(comp);
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putExtra("Kdescription", item.getMemo());
                shareIntent.setType("image/*");
                ArrayList<Uri> imageUris = new ArrayList<>();
                File[] fileArray = new File[item.getPhotoUrlList().size()];
                // cached image files are named after the hashed photo URL
                for (int i = 0; i < item.getPhotoUrlList().size(); i++) {
                    // Each path is the image cache directory plus the MD5 hex of the photo URL
                    // plus the suffix .1. Paths come only from the URL, so the images must already
                    // be cached.
                    fileArray[i] = new File(FindWantAdapter.getImageCacheDir(AppContext.getContext()), Util
                            .md5Hex(item.getPhotoUrlList().get(i).getPhotoUrl()) + ".1");
                }

                for (File file : fileArray) {
                    imageUris.add(Uri.fromFile(file));
                }
                // The file URIs go into EXTRA_STREAM in the same order as the photo list.
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                adapter.activity.startActivity(shareIntent);
            } else {

                // Memo-only branch: the memo is passed twice, as the fourth and the ninth
                // argument, with the voice button and activity last.
                ShareUtil.share("WechatMoments", "悦享应用", "http://www.sharehost.example", item.getMemo(), "", "", "", "", item
                        .getMemo(), "悦享", "http://www.sharehost.example", "", false, false, false, voiceButton, adapter.activity);

            }
        }
    }
}
