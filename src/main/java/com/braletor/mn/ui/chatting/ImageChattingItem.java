/*
 * Renders an image-message row. bindView looks up cached image info by message id, sizes the image
 * view from the image's stored dimensions via computeScaledSize, shows a local thumbnail if one
 * decodes, and for http URLs starts a Picasso load into an ImageLoadTarget. The targets stay in
 * activeTargets until they finish or fail, because Picasso holds targets only weakly. The row also
 * loads the sender avatar, sets the info indicator, and tags the content view so the adapter's
 * click and long-click listeners can find the message.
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
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.MenuItemT;
import com.braletor.mn.modelimage.CachedImageInfo;
import com.braletor.mn.modelimage.ImageCacheManager;
import com.braletor.mn.util.ScreenUtil;
import com.braletor.mn.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class ImageChattingItem extends ChattingItem {
    /**
     * Fallback sizes in dp for very flat or very narrow images: a quarter of the screen width and
     * a fifth of the screen height, divided by density. For example, 1080 px at density 3 gives
     * 1080/4/3 = 90 dp.
     */
    private static final int minWidth = (int) (ScreenUtil.getScreenWidth() / 4 / ScreenUtil.getDensity());
    private static final int minHeight = (int) (ScreenUtil.getScreenHeight() / 5 / ScreenUtil.getDensity());
    final Set<Target> activeTargets = new HashSet<>();
    private Context context;

    public ImageChattingItem(int viewTypes, Context context) {
        super(viewTypes);
        this.context = context;
    }

    // Maps the longer side of an image to the displayed bubble size.
    public static int computeScaledSize(int width) {
        // Anything up to 300 px maps to the base size of 120.
        if (width <= 300) {
            return 120;
        }
        // Integer division raises the size in steps of 500 px. For example, 800 gives 1*4+120 =
        // 124, and 301 to 499 stay at 120.
        if (width < 960) {
            return (width / 500) * 4 + 120;
        }
        // From 960 on, five extra steps are added: 960 gives (1+5)*4+120 = 144 and 1999 gives
        // (3+5)*4+120 = 152. Widths of 2000 and above are capped at 180.
        if (width < 2000) {
            return ((width / 500) + 5) * 4 + 120;
        }
        return 180;
    }

    @Override
    public boolean onItemClick(View view, ChattingUI ui, MsgDbRecord msg) {
        return false;
    }

    @Override
    public View createView(LayoutInflater inflater, View contentView) {
        // A null view, or one whose holder was built for another type, is inflated fresh and given
        // a new holder as its tag. That tag is what bindView later receives.
        if (contentView == null || ((ChattingItemHolder) contentView.getTag()).viewType != this.type) {
            contentView = inflater.inflate(2130903112, null);
            contentView.setTag(new ImageChattingHolder(this.type).init(contentView, true));
        }
        return contentView;
    }

    @Override
    public void bindView(ChattingItemHolder itemHolder, int position, ChattingUI ui, MsgDbRecord msg) {
        // The holder must be the ImageChattingHolder that createView set as the tag.
        ImageChattingHolder holder = (ImageChattingHolder) itemHolder;
        Bitmap bitmap;
        int newHeight;
        // Without ready account storage or cached info, a fixed resource image is shown and the
        // cache and network are skipped.
        CachedImageInfo info = MiniCore.getAccountStorage().isReady() ? ImageCacheManager.getInstance().getImageInfoByMsgId(msg.getMsgId()) : null;
        if (info != null) {
            holder.imageView.setScaleType(ScaleType.CENTER_CROP);
            bitmap = ImageCacheManager.getInstance().getBitmap(info.getThumbnailPath(), ScreenUtil.getDensity());
            if (bitmap != null) {
                // A ratio of 2 or more either way switches from center crop to FIT_START. For
                // example, a 400x150 thumbnail (2.67) is shown from its start.
                float whRatio = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());
                float hwRatio = ((float) bitmap.getHeight()) / ((float) bitmap.getWidth());
                if (whRatio >= 2.0f || hwRatio >= 2.0f) {
                    holder.imageView.setScaleType(ScaleType.FIT_START);
                }
                // Layout uses the stored dimensions from info, not the thumbnail's. The longer
                // side goes through computeScaledSize and the shorter side is scaled in
                // proportion. For example, 1200x600 gives (2+5)*4+120 = 148 and 148/1200*600 = 74,
                // so 148x74 dp.
                if (info.getWidth() >= info.getHeight()) {
                    int scaledWidth = computeScaledSize(info.getWidth());
                    newHeight = (int) ((((float) scaledWidth) / ((float) info.getWidth())) * ((float) info.getHeight()));
                    if (newHeight < 25) {
                        newHeight = minHeight;
                    }
                    holder.imageView.setLayoutParams(new LayoutParams(ScreenUtil.dpToPx(scaledWidth), ScreenUtil.dpToPx(newHeight)));
                } else if (info.getHeight() >= info.getWidth()) {
                    int h = computeScaledSize(info.getHeight());
                    newHeight = (int) ((((float) h) / ((float) info.getHeight())) * ((float) info.getWidth()));
                    if (newHeight < 25) {
                        newHeight = minWidth;
                    }
                    holder.imageView.setLayoutParams(new LayoutParams(ScreenUtil.dpToPx(newHeight), ScreenUtil.dpToPx(h)));
                }
            } else {
                // Without a decoded thumbnail, the same rules run on the stored sizes alone.
                // Ratios are taken only when both sizes are non-zero, and an unknown size gets a
                // fixed 250x250 dp box.
                if (info.getWidth() != 0 && info.getHeight() != 0) {
                    float whRatio = ((float) info.getWidth()) / ((float) info.getHeight());
                    float hwRatio = ((float) info.getHeight()) / ((float) info.getWidth());
                    if (whRatio >= 2.0f || hwRatio >= 2.0f) {
                        holder.imageView.setScaleType(ScaleType.FIT_START);
                    }
                }
                if (info.getWidth() == 0 || info.getHeight() == 0) {
                    holder.imageView.setLayoutParams(new LayoutParams(ScreenUtil.dpToPx(250), ScreenUtil.dpToPx(250)));
                } else if (info.getWidth() >= info.getHeight()) {
                    int scaledWidth = computeScaledSize(info.getWidth());
                    newHeight = (int) ((((float) scaledWidth) / ((float) info.getWidth())) * ((float) info.getHeight()));
                    if (newHeight < 25) {
                        newHeight = minHeight;
                    }
                    holder.imageView.setLayoutParams(new LayoutParams(ScreenUtil.dpToPx(scaledWidth), ScreenUtil.dpToPx(newHeight)));
                } else if (info.getHeight() >= info.getWidth()) {
                    int h = computeScaledSize(info.getHeight());
                    newHeight = (int) ((((float) h) / ((float) info.getHeight())) * ((float) info.getWidth()));
                    if (newHeight < 25) {
                        newHeight = minWidth;
                    }
                    holder.imageView.setLayoutParams(new LayoutParams(ScreenUtil.dpToPx(newHeight), ScreenUtil.dpToPx(h)));
                }
            }
            // When no thumbnail decoded, bitmap is null and this clears whatever the recycled view
            // showed.
            holder.imageView.setImageBitmap(bitmap);
            // ImageLoadTarget captures this URL tag and later compares it to decide whether the
            // view still belongs to this message.
            holder.imageView.setTag(info.getUrl());
            // Only URLs starting with http are fetched. The target is added to activeTargets
            // before loading, so it stays referenced until its callback removes it.
            if (!(info.getUrl() == null || !info.getUrl().startsWith("http"))) {
                ImageLoadTarget loadTarget = new ImageLoadTarget(this, holder.imageView, info);
                this.activeTargets.add(loadTarget);
                Picasso.with(ui).load(info.getUrl()).into(loadTarget);
            }
        } else {
            // Clearing the tag means no pending ImageLoadTarget for an earlier message will match
            // this view and draw into it.
            bitmap = BitmapFactory.decodeResource(ui.getResources(), 2130838384);
            holder.imageView.setImageBitmap(bitmap);
            holder.imageView.setTag(null);
        }
        holder.nicknameView.setVisibility(View.GONE);
        holder.avatar.setVisibility(View.VISIBLE);
        holder.avatar.setTag(new ItemTag(msg, msg.getSenderId(), 1));
        holder.avatar.setOnClickListener(ui.adapter.clickListener);
        if (!StringUtil.isEmpty(msg.getSenderAvatar())) {
            // Avatar requests are tagged with this item, so Picasso can pause or cancel them as a
            // group. With no avatar URL, any pending request for the view is cancelled so that a
            // late result cannot replace the default avatar.
            Picasso.with(AppContext.getContext()).load(msg.getSenderAvatar()).resize(180, 180).tag(this).into(holder.avatar);
        } else {
            Picasso.with(AppContext.getContext()).cancelRequest(holder.avatar);
            holder.avatar.setImageResource(R.drawable.default_avatar);
        }
        holder.nicknameView.setText(msg.getSenderNickname());
        // The indicator shows only when msgInfo is non-null and non-empty.
        if (msg.getMsgInfo() == null || msg.getMsgInfo().length() == 0) {
            holder.infoIndicator.setVisibility(View.GONE);
        } else if (msg.getMsgInfo() == null || msg.getMsgInfo().length() == 0) {
            holder.infoIndicator.setVisibility(View.GONE);
        } else {
            holder.infoIndicator.setVisibility(View.VISIBLE);
        }
        // The ItemTag on the content view is what the shared click and long-click listeners read
        // to find the message and its position.
        holder.contentView.setTag(new ItemTag(msg, false, position, msg.getSenderNickname(), msg.getSenderId(), 0));
        holder.contentView.setOnClickListener(ui.adapter.clickListener);
        holder.contentView.setOnLongClickListener(ui.adapter.longClickListener);
    }

    @Override
    public boolean onMenuItemClick(MenuItemT item, ChattingUI ui, MsgDbRecord msg) {
        return false;
    }

    @Override
    public boolean populateContextMenu(List<MenuItemT> menu, View view, MsgDbRecord msg) {
        // The entry is added only when account storage is ready. Its group id is the row position
        // read from the view's ItemTag, so the view must carry one. The method returns true either
        // way.
        if (MiniCore.getAccountStorage().isReady()) {
            menu.add(ChattingItem.createMenuItem(((ItemTag) view.getTag()).position, 1, 0, view.getContext().getString(2131034338)));
        }
        return true;
    }
}
