/*
 * Shares one zone message to an external app's timeline. A message with no text and no photos gets
 * a message dialog instead, with different wording when it has a voice URL. With photos, it sends
 * an ACTION_SEND_MULTIPLE intent to one fixed component, attaching file URIs of the locally cached
 * images. With text only, it hands the text to ShareUtil.share.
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

import java.io.File;
import java.util.ArrayList;

class MomentsShareClickListener
        implements View.OnClickListener {
    MomentsShareClickListener(UserZoneMsgAdapter holder, ZoneMsg msg, ImageButton imageButton) {
        this.holder = holder;
        this.msg = msg;
        this.button = imageButton;
    }

    public void onClick(View view) {
        // A message counts as empty when StringUtil.isEmpty holds for its text and its photo list
        // is null or has no entries.
        if (StringUtil.isEmpty(msg.getMsgInfo()) && (msg.getPhotoUrlList() == null || msg.getPhotoUrlList().size() == 0)) {
            if (!StringUtil.isEmpty(msg.getVoiceUrl())) {
                DialogModel dialogBuilder = DialogBuilder.createMessageDialog(holder.activity, "提示", "微信暂不支持声音发布朋友圈哦");
                dialogBuilder.setCancelable(true);
                dialogBuilder.show(holder.fragmentManager);
            } else {
                DialogModel dialogBuilder = DialogBuilder.createMessageDialog(holder.activity, "提示", "主人，没有内容可以发布哇");
                dialogBuilder.setCancelable(true);
                dialogBuilder.show(holder.fragmentManager);
            }
        } else if (msg.getPhotoUrlList() != null && msg.getPhotoUrlList().size() > 0) {
            Intent intent = new Intent();
            // Naming the component directly sends the intent to that one activity instead of
            // showing a chooser.
            ComponentName componentName = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(componentName);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            // The "Kdescription" extra carries the message text alongside the images.
            intent.putExtra("Kdescription", msg.getMsgInfo());
            intent.setType("image/*");
            ArrayList<Uri> uris = new ArrayList<Uri>();
            // 分享多张图片
            File[] photoFiles = new File[msg.getPhotoUrlList().size()];
            for (int i = 0; i < msg.getPhotoUrlList().size(); i++) {
                // Each photo URL is hashed with md5Hex, and the cached file is that hex string
                // plus ".1" inside UserZoneMsgAdapter's image cache directory.
                String url = com.squareup.okhttp.internal.Util.md5Hex(((PhotoUrl) msg.getPhotoUrlList()
                        .get(i))
                        .getPhotoUrl());
                photoFiles[i] = new File(UserZoneMsgAdapter.getImageCacheDir(AppContext.getContext()),
                        url + ".1");

            }
            // Uri.fromFile gives one file URI per photo, in list order.
            for (File f : photoFiles) {
                Uri u = Uri.fromFile(f);
                uris.add(u);
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            holder.activity.startActivity(intent);
        } else {

            // Text-only branch: the message text fills two of the text arguments, and the button
            // and activity are passed along to ShareUtil.
            ShareUtil.share("WechatMoments", "星光科技", "http://www.share-app.example", msg.getMsgInfo(),
                    "", "", "", "", msg.getMsgInfo(), "星光", "http://www.share-app.example", "", false, false, false, button, holder.activity);

        }
    }

    /**
     * The adapter supplies the activity and fragment manager used for dialogs and for starting the
     * share.
     */
    final UserZoneMsgAdapter holder;
    final ZoneMsg msg;
    final ImageButton button;

}
