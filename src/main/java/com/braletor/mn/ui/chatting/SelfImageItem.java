/*
 * Shows an image message in the chat list. bindView looks up the message's CachedImageInfo and
 * sizes the image view from the cached bitmap or the stored dimensions, then either shows local
 * transfer progress or starts a network load, falling back to placeholders. Network loads finish
 * in ThumbnailLoadCallback, which saves the result to ImageCacheManager and sets it on the same
 * holder. getThumbnailSize maps a pixel dimension to the dp length of the longer side, and the two
 * static screen fractions replace a short side under 25 dp.
 */
package com.braletor.mn.ui.chatting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView.ScaleType;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.MenuItemT;
import com.braletor.mn.modelimage.CachedImageInfo;
import com.braletor.mn.modelimage.ImageCacheManager;
import com.braletor.mn.modelimage.ImageProgress;
import com.braletor.mn.util.ScreenUtil;
import com.braletor.mn.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

final class SelfImageItem extends ChattingItem {
    private Context context;

    /**
     * A quarter of the screen width, divided by the display density so it can go through dpToPx
     * like the other sizes; computed once when the class loads.
     */
    private static final int quarterScreenWidth = (int) ((ScreenUtil.getScreenWidth() / 4) / ScreenUtil.getDensity());
    /**
     * A fifth of the screen height, scaled the same way; used when a wide image would get a height
     * under 25.
     */
    private static final int fifthScreenHeight = (int) ((ScreenUtil.getScreenHeight() / 5) / ScreenUtil.getDensity());

    public SelfImageItem(int type, Context context) {
        super(type);
        this.context = context;
    }

    /**
     * Steps: up to 300 gives 120, and below 960 adds 4 per whole 500, so 800 gives 124. From 960
     * to 1999 it adds 4 × (5 + size/500), so 960 gives 144 and 1500 gives 152. 2000 and above
     * gives 180, so results stay between 120 and 180.
     */
    static public int getThumbnailSize(int imageSize) {
        if (imageSize <= 300) {
            return 120;
        } else {
            return imageSize < 960 ? 120 + (imageSize / 500) * 4 : (imageSize < 2000 ? 120 + (5 + imageSize / 500) * 4 : 180);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, View v) {
        if (null == v || ((ChattingItemHolder)v.getTag()).viewType != type) {
            v = inflater.inflate(R.layout.chatting_item_to_image, null);
            v.setTag(new ImageChattingHolder(type).init(v, false));
        }
        return v;
    }

    @Override
    public void bindView(ChattingItemHolder holder, int position, ChattingUI ui, MsgDbRecord msgRecord) {
        ImageChattingHolder imgHolder = (ImageChattingHolder)holder;

        // set avatar
        imgHolder.avatar.setVisibility(View.VISIBLE);
        imgHolder.avatar.setTag(new ItemTag(msgRecord, MiniApplication.getCurrentUser().getUserId(), 1));
        imgHolder.avatar.setOnClickListener(ui.adapter.clickListener);

        if (!StringUtil.isEmpty(MiniApplication.getCurrentUser().getAvatar())) {
            Picasso.with(AppContext.getContext())
                    .load(MiniApplication.getCurrentUser().getAvatar())
                    .resize(180, 180)
                    .tag(this)
                    .into(imgHolder.avatar);
        }

        // show image
        final MiniCore core = MiniCore.requireInstance();
        // Without a cache entry for the message, only the placeholder is shown.
        CachedImageInfo info = core.isEnabled() ? ImageCacheManager.getInstance().getImageInfoByMsgId(msgRecord.getMsgId()) : null;
        if (info != null) {
            // CENTER_CROP is the default; very elongated images switch to FIT_START below.
            imgHolder.imageView.setScaleType(ScaleType.CENTER_CROP);
            Bitmap bitmap = ImageCacheManager.getInstance().getBitmap(info.getKey(),
                    ScreenUtil.getDensity());

            if (bitmap != null) {
                float ratio1 = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                float ratio2 = (float) bitmap.getHeight() / (float) bitmap.getWidth();
                // An aspect ratio of 2:1 or more either way, such as 400 by 200, counts as
                // elongated.
                if (ratio1 >= 2.0f || ratio2 >= 2.0f) {
                    imgHolder.imageView.setScaleType(ScaleType.FIT_START);
                }
                // Sizes come from the cached info, not the bitmap. For 1200 by 600 the width is
                // getThumbnailSize(1200) = 148 and the height is 148 / 1200 × 600 = 74, both in dp
                // before dpToPx.
                if (info.getWidth() >= info.getHeight()) {
                    int width = getThumbnailSize(info.getWidth());
                    int height = (int) (((float) width) / info.getWidth() * info.getHeight());
                    // For 1000 by 100 the height would be 14, so the fifth-screen height is used
                    // instead.
                    if (height < 25) height = fifthScreenHeight;

                    imgHolder.imageView.setLayoutParams(new LayoutParams(ScreenUtil.dpToPx(width), ScreenUtil.dpToPx(height)));
                } else if (info.getHeight() >= info.getWidth()) {
                    // Portrait images are sized by height the same way, with quarterScreenWidth
                    // replacing a width under 25.
                    int height = getThumbnailSize(info.getHeight());
                    int width = (int) (((float) height) / info.getHeight() * info.getWidth());
                    if (width < 25) width = quarterScreenWidth;

                    imgHolder.imageView.setLayoutParams(new LayoutParams(ScreenUtil.dpToPx(width), ScreenUtil.dpToPx(height)));
                }
            } else {
                // Without a bitmap, the ratio test and the sizing use only the stored dimensions,
                // and both are checked for zero so the divisions are well defined.
                if (info.getWidth() != 0 && info.getHeight() != 0) {
                    float ratio1 = (float) info.getWidth() / (float) info.getHeight();
                    float ratio2 = (float) info.getHeight() / (float) info.getWidth();
                    if (ratio1 >= 2.0f || ratio2 >= 2.0f) {
                        imgHolder.imageView.setScaleType(ScaleType.FIT_START);
                    }
                }
                if (info.getWidth() != 0 && info.getHeight() != 0) {
                    if (info.getWidth() >= info.getHeight()) {
                        int width = getThumbnailSize(info.getWidth());
                        int height = (int) (((float) width) / info.getWidth() * info.getHeight());
                        if (height < 25) height = fifthScreenHeight;

                        imgHolder.imageView.setLayoutParams(new LayoutParams(ScreenUtil.dpToPx(width), ScreenUtil.dpToPx(height)));
                    } else if (info.getHeight() >= info.getWidth()) {
                        int height = getThumbnailSize(info.getHeight());
                        int width = (int) (((float) height) / info.getHeight() * info.getWidth());
                        if (width < 25) width = quarterScreenWidth;

                        imgHolder.imageView.setLayoutParams(new LayoutParams(ScreenUtil.dpToPx(width), ScreenUtil.dpToPx(height)));
                    }
                } else {
                    // Unknown dimensions get a fixed 250 by 250 dp box.
                    imgHolder.imageView.setLayoutParams(new LayoutParams(ScreenUtil.dpToPx(250), ScreenUtil.dpToPx(250)));
                }
            }

            if (bitmap == null) {
                // The image_holder drawable is decoded as a placeholder when no cached bitmap
                // exists yet.
                bitmap = BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.drawable.image_holder);
            }
            imgHolder.imageView.setImageBitmap(bitmap);

            if (msgRecord.getImgPath() != null
                    && msgRecord.getImgPath().startsWith("THUMBNAIL://")
                    && (info.getUrl() == null || !info.getUrl().startsWith("http"))) {
                // The info is fetched again from the cache at this point to read its current
                // progress.
                CachedImageInfo mdocInfo = ImageCacheManager.getInstance().getImageInfoByMsgId(msgRecord.getMsgId());
                if (mdocInfo != null) {
                    // Progress is hidden once ImageProgress reports the entry finished or the
                    // message has status 5, the status for which the menu offers the failed-status
                    // entry. Until then the image is drawn with alpha 230 of 255.
                    boolean finished = ImageProgress.isFinished(mdocInfo) || (msgRecord.getStatus() == 5);
                    imgHolder.progressText.setText(ImageProgress.getProgress(mdocInfo) + "%");
                    imgHolder.progressLayout.setVisibility(finished ? View.INVISIBLE : View.VISIBLE);
                    imgHolder.progressText.setVisibility(finished ? View.INVISIBLE : View.VISIBLE);

                    if (finished) {
                        imgHolder.imageView.setAlpha(255);
                    } else {
                        imgHolder.imageView.setAlpha(230);
                    }
                } else {
                    // With no entry, the progress views are removed and full opacity is restored,
                    // so a recycled row keeps no old progress.
                    imgHolder.progressLayout.setVisibility(View.GONE);
                    imgHolder.progressText.setVisibility(View.GONE);
                    imgHolder.imageView.setAlpha(255);
                }
            } else if (info.getUrl() != null && info.getUrl().startsWith("http")) {
                // An http url means a remote thumbnail: progress is hidden, and Picasso loads the
                // image into a ThumbnailLoadCallback bound to this holder, tagged with the
                // application context.
                imgHolder.progressLayout.setVisibility(View.GONE);
                imgHolder.progressText.setVisibility(View.GONE);
                imgHolder.imageView.setAlpha(255);

                Picasso.with(AppContext.getContext())
                        .load(info.getUrl())
                        .tag(AppContext.getContext()).into(new ThumbnailLoadCallback(this, info, imgHolder));

            }
        } else {
            // show placeholder only
            imgHolder.imageView.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.ic_image_holder));
        }

        // The content view's tag adds the current user's nickname to the record, position and
        // sender id, for the adapter's listeners.
        imgHolder.contentView.setTag(new ItemTag(msgRecord, false, position, MiniApplication.getCurrentUser().getNickName(),
                msgRecord.getSenderId(), 0));
        imgHolder.contentView.setOnClickListener(ui.adapter.clickListener);
        imgHolder.contentView.setOnLongClickListener(ui.adapter.longClickListener);

        // bind state
        bindMsgState(position, imgHolder, msgRecord, ui.adapter.clickListener);
    }

    @Override
    public boolean onItemClick(View v, ChattingUI ui, MsgDbRecord msgRecord) {
        return false;
    }

    /**
     * Building the menu also deletes the cached file when the entry is ready and in state 0. The
     * entry is looked up by msgRecord.msgId, and only when that id is positive. The method returns
     * true even when nothing was added.
     */
    @Override
    public boolean populateContextMenu(List<MenuItemT> menuList, View v, MsgDbRecord msgRecord) {
        final MiniCore core = MiniCore.requireInstance();
        if (core.isEnabled()) {
            int position = ((ItemTag) v.getTag()).position;
            // Delete (id 1) is added whenever the core is enabled.
            menuList.add(createMenuItem(position, 1, 0, v.getContext().getString(R.string.chatting_long_click_menu_delete_title)));

            CachedImageInfo info = null;
            if (msgRecord.msgId > 0) {
                info = ImageCacheManager.getInstance().getImageInfoByMsgId(msgRecord.msgId.longValue());
            }
            if (info != null && info.isDownloaded()) {
                if (0 == info.getStatus()) {
                    ImageCacheManager.getInstance().deleteCache(info.getKey());
                }
            }

            if (msgRecord.getStatus() == 5) {
                menuList.add(createMenuItem(position, 3, 0, v.getContext().getString(R.string.msg_status_fail)));
            }
        }

        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItemT item, ChattingUI ui, MsgDbRecord msgRecord) {
        return false;
    }

}
