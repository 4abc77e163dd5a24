/*
 * Shares the current post (wantFindYou) to a social timeline when the share button is tapped. With
 * neither memo nor photos, it only shows a message dialog whose text depends on whether the post
 * has a voice clip. With photos, it starts a multi-image send to an external app's timeline screen
 * by explicit component name, attaching cached image files and the memo. With a memo but no
 * photos, it shares the text through ShareUtil.
 */
package com.braletor.friendzone.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import com.braletor.mn.app.AppContext;
import com.braletor.mn.model.PhotoUrl;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;
import com.braletor.mn.util.ShareUtil;
import com.braletor.mn.util.StringUtil;

import java.io.File;
import java.util.ArrayList;

class ShareMomentsClickListener implements View.OnClickListener {

    final SeekYouInfoLoadCallback owner;
    final ImageButton shareButton;

    ShareMomentsClickListener(SeekYouInfoLoadCallback owner, ImageButton shareButton) {
        this.owner = owner;
        this.shareButton = shareButton;
    }

    @Override
    public void onClick(View v) {

        // A post with only a voice URL lands in this branch, and the voice URL is ignored whenever
        // a memo or photos exist.
        if (StringUtil.isEmpty(this.owner.activity.wantFindYou.getMemo()) && (this.owner.activity.wantFindYou.getPhotoUrlList() == null || this.owner.activity.wantFindYou.getPhotoUrlList().size() == 0)) {
            if (!StringUtil.isEmpty(this.owner.activity.wantFindYou.getVoiceUrl())) {//声音
                DialogModel dialog = DialogBuilder.createMessageDialog(this.owner.activity.context, "提示", "微信暂不支持声音发布朋友圈哦");
                dialog.setCancelable(true);
                dialog.show(this.owner.activity.getSupportFragmentManager());
            } else {
                DialogModel dialog = DialogBuilder.createMessageDialog(this.owner.activity.context, "提示", "主人，没有内容可以发布哇");
                dialog.setCancelable(true);
                dialog.show(this.owner.activity.getSupportFragmentManager());
            }
        } else {
            if (this.owner.activity.wantFindYou.getPhotoUrlList() != null && this.owner.activity.wantFindYou.getPhotoUrlList().size() > 0) {
                Intent intent = new Intent();
                // The explicit component targets that app's timeline screen directly, so no app
                // chooser is shown.
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools" + ".ShareToTimeLineUI");
                intent.setComponent(comp);
                intent.setAction(android.content.Intent.ACTION_SEND_MULTIPLE);
                intent.putExtra("Kdescription", this.owner.activity.wantFindYou.getMemo());
                intent.setType("image/*");
                ArrayList<Uri> files = new ArrayList<Uri>();
                File[] fileList = new File[this.owner.activity.wantFindYou.getPhotoUrlList().size()];
                for (int i = 0; i < this.owner.activity.wantFindYou.getPhotoUrlList().size(); i++) {
                    // Each photo maps to a cached file named by the MD5 hex of its URL plus ".1"
                    // in the voice cache directory; for example, a URL with digest d becomes d.1.
                    // The share sends these local copies, not the URLs.
                    fileList[i] = new File(SeekYouInfoActivity.getVoiceCacheDir(AppContext.getContext()), String.format("%s.1", com.squareup.okhttp.internal.Util.md5Hex(((PhotoUrl) this.owner.activity.wantFindYou.getPhotoUrlList().get(i)).getPhotoUrl())));
                }
                for (File f : fileList) {
                    Uri u = Uri.fromFile(f);
                    files.add(u);
                }
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                this.owner.activity.context.startActivity(intent);
            } else {
                // Text-only share through ShareUtil under the moments platform key, with the memo
                // as content and the share button passed along.
                ShareUtil.share("WechatMoments", "样例科技"
                        , "http://www.share.example"
                        , this.owner.activity.wantFindYou.getMemo(), "", "",
                        "", "", this.owner.activity.wantFindYou.getMemo(), "样例", "http://www.share.example"
                        , "", false, false, false, shareButton, this.owner.activity.context);
            }

        }
    }

}
