/*
 * Shares a message to an external social feed, choosing the route by content. A message with no
 * text and no photos only gets a notice dialog, with one wording when it has a voice URL and
 * another when it is empty. A message with photos sends the cached image files directly to a fixed
 * external share screen. A message with text only goes through ShareUtil.
 */
package com.braletor.mn.ui.fragment.main;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import com.braletor.mn.app.AppContext;
import com.braletor.mn.model.ZoneMsg;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;
import com.braletor.mn.util.ShareUtil;
import com.braletor.mn.util.StringUtil;

import java.io.File;
import java.util.ArrayList;

class MomentsShareListener implements View.OnClickListener {

    final ZoneMsgAdapter adapter;
    final ZoneMsg msg;
    final ImageButton button;

    MomentsShareListener(ZoneMsgAdapter adapter, ZoneMsg msg, ImageButton button) {
        this.adapter = adapter;
        this.msg = msg;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // Nothing is shared on this path; only the notice text depends on whether a voice URL is
        // present.
        if (StringUtil.isEmpty(msg.getMsgInfo())
                && (msg.getPhotoUrlList() == null || msg.getPhotoUrlList().size() == 0)) {
            if (!StringUtil.isEmpty(msg.getVoiceUrl())) {
                final DialogModel dialog = DialogBuilder.createMessageDialog(adapter.activity, "提示", "微信暂不支持声音发布朋友圈哦");
                dialog.setCancelable(true);
                dialog.show(adapter.fragmentManager);
            } else {
                final DialogModel dialog = DialogBuilder.createMessageDialog(adapter.activity, "提示", "主人，没有内容可以发布哇");
                dialog.setCancelable(true);
                dialog.show(adapter.fragmentManager);
            }
        } else if (msg.getPhotoUrlList() != null && msg.getPhotoUrlList().size() > 0) {
            // Targets the external app's timeline screen by exact component name; the message text
            // goes in the "Kdescription" extra and the photos go in a multi-item stream.
            Intent share = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            share.setComponent(comp);
            share.setAction(Intent.ACTION_SEND_MULTIPLE);
            share.putExtra("Kdescription", msg.getMsgInfo());
            share.setType("image/*");
            final ArrayList<Uri> files = new ArrayList<>();
            // Each photo maps to a file in the adapter's image cache directory named with the MD5
            // hex of its URL plus ".1", so two photos give two files in list order. Only the paths
            // are built here; nothing is downloaded or checked.
            final File[] images = new File[msg.getPhotoUrlList().size()];
            for (int i = 0; i < msg.getPhotoUrlList().size(); i++) {
                images[i] = new File(ZoneMsgAdapter.getImageCacheDir(AppContext.getContext()),
                        com.squareup.okhttp.internal.Util.md5Hex(msg.getPhotoUrlList().get(i).getPhotoUrl()) + ".1");
            }
            for (File f : images) {
                files.add(Uri.fromFile(f));
            }
            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            adapter.activity.startActivity(share);
        } else {
            // Text-only messages go through ShareUtil, which receives the message text twice along
            // with the tapped button and the activity.
            ShareUtil.share("WechatMoments", "示例移动",
                    "http://www.app-home.example", msg.getMsgInfo(), "", "", "", "", msg.getMsgInfo(), "示例",
                    "http://www.app-home.example", "", false, false, false, button,
                    adapter.activity);
        }
    }

}
