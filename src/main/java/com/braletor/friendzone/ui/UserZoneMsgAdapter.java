/*
 * Binds zone messages to list rows in two layouts: a text-and-photos row with hit, comment, share
 * and reply controls for types 0, 1 and 2, and a single-image row for types 6 and 7. getView
 * inflates a row or reuses a recycled one, keeps its child views in a holder stored as the view
 * tag, then rebinds the views from the current message. bindPhotos and bindReplies rebuild the
 * photo grid and reply lines from scratch on each bind. Taps go to small listener classes that
 * reach back into this adapter's package-private msgs, activity and callback, and reply deletion
 * edits msgs in place before refreshing.
 */
package com.braletor.friendzone.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.image.ImageItem;
import com.braletor.mn.model.PhotoUrl;
import com.braletor.mn.model.ZoneMsg;
import com.braletor.mn.model.ZoneMsgReply;
import com.braletor.mn.platformtools.EmojiTextUtil;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.ui.widget.CircleImageView;
import com.braletor.mn.ui.widget.MNWrapFlowLayout;
import com.braletor.mn.ui.widget.clickcallback.UserClickHelper;
import com.braletor.mn.ui.widget.clickcallback.ClickCallbackManager;
import com.braletor.mn.ui.widget.clickcallback.UserNameSpan;
import com.braletor.mn.ui.widget.shapeimage.RoundRectImageView;
import com.braletor.mn.util.DateUtil;
import com.braletor.mn.util.ResourceUtil;
import com.braletor.mn.util.ScreenUtil;
import com.braletor.mn.util.StringUtil;
import com.braletor.mn.util.TimeUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserZoneMsgAdapter extends BaseAdapter {

    /**
     * Rows read this list directly on every bind; getCount and getItemViewType assume it is
     * non-null.
     */
    List<ZoneMsg> msgs;
    /**
     * Serves as the Context for inflation, new views and Picasso, as the tag on every Picasso
     * load, and as the activity the listeners use to start screens and send broadcasts.
     */
    Activity activity;
    /**
     * Receives hit and comment taps through HitClickListener and CommentClickListener.
     */
    ZoneActionCallback callback;
    FragmentManager fragmentManager;
    private LayoutInflater inflater;
    /**
     * One helper shared by every UserNameSpan built in bindReplies; release() releases it.
     */
    private UserClickHelper clickCallback;
    /**
     * -1 marks the color as not yet loaded; bindReplies resolves it on first use and keeps it for
     * later rows.
     */
    private int replyTextColor = -1;
    /**
     * Resolved once when the class loads. UserZoneReplyMenuListener relies on copy being item 0 and
     * delete item 1.
     */
    public static final CharSequence COPY_LABEL = AppContext.getContext().getString(2131034291);
    public static final CharSequence DELETE_LABEL = AppContext.getContext().getString(2131034292);

    public UserZoneMsgAdapter(Activity activity, List<ZoneMsg> msgs, FragmentManager fragmentManager, ZoneActionCallback callback) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.inflater = LayoutInflater.from(activity);
        // The list is held by reference; UserZoneReplyDeleteCallback edits it in place before
        // notifyDataSetChanged.
        this.msgs = msgs;
        this.callback = callback;
        this.clickCallback = new UserClickHelper(this.activity);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public int getCount() {
        return msgs.size();
    }

    /**
     * The message type doubles as the view type, so ListView only recycles rows between messages
     * of the same type; it must stay below getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        return msgs.get(position).getMsgType();
    }

    @Override
    public int getViewTypeCount() {
        // Nine types allow msgType values 0 to 8.
        return 9;
    }


    @Override
    public Object getItem(int params) {
        return null;
    }

    @Override
    public long getItemId(int params) {
        return 0;
    }

    /**
     * 朋友圈列表分类：
     * 分类码为0、1、2时使用图文布局，带有点赞和评论
     * 分类码为6、7时使用单张图片布局
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder that matches the view type is set; the other stays null.
        ZoneMsgTextViewHolder zoneMsgTextViewHolder = null;
        ZoneMsgViewHolder zoneMsgViewHolder = null;
        int viewType = getItemViewType(position);

        if (convertView == null) {
            //首次加载，或者没有重用的view，则需要加载view，并填充
            switch (viewType) {
                case 0:
                case 1:
                case 2:
                    // The holder caches each child view once so that later rebinds of this row
                    // skip findViewById.
                    convertView = getInflater().inflate(2130903219, null);
                    zoneMsgTextViewHolder = new ZoneMsgTextViewHolder(this);
                    zoneMsgTextViewHolder.container = (LinearLayout) convertView.findViewById(R.id.timeline_msg_container);
                    zoneMsgTextViewHolder.avatarView = (CircleImageView) convertView.findViewById(R.id.img_head);
                    zoneMsgTextViewHolder.moreButton = (ImageButton) convertView.findViewById(R.id.button_more);
                    zoneMsgTextViewHolder.photosLayout = (MNWrapFlowLayout) convertView.findViewById(R.id.photos_layout);
                    zoneMsgTextViewHolder.nameView = (TextView) convertView.findViewById(R.id.text_name);
                    zoneMsgTextViewHolder.timeView = (TextView) convertView.findViewById(R.id.text_time);
                    zoneMsgTextViewHolder.contentView = (TextView) convertView.findViewById(R.id.text_content);
                    zoneMsgTextViewHolder.actionView = (TextView) convertView.findViewById(R.id.text_action);
                    zoneMsgTextViewHolder.hitView = (TextView) convertView.findViewById(R.id.text_hit);
                    zoneMsgTextViewHolder.commentView = (TextView) convertView.findViewById(R.id.text_comment);
                    zoneMsgTextViewHolder.repliesLayout = (LinearLayout) convertView.findViewById(R.id.replies_layput);
                    zoneMsgTextViewHolder.extraView = (TextView) convertView.findViewById(R.id.text_extra);
                    zoneMsgTextViewHolder.shareButton = (ImageButton) convertView.findViewById(R.id.button_share);
                    // The holder is kept in the view's tag; the reuse branch below reads it back.
                    convertView.setTag(zoneMsgTextViewHolder);
                    break;
                case 6:
                case 7:
                    convertView = getInflater().inflate(2130903221, null);
                    zoneMsgViewHolder = new ZoneMsgViewHolder(this);
                    zoneMsgViewHolder.container = (LinearLayout) convertView.findViewById(R.id.timeline_msg_container);
                    zoneMsgViewHolder.avatarView = (CircleImageView) convertView.findViewById(R.id.img_head);
                    zoneMsgViewHolder.imageView = (RoundRectImageView) convertView.findViewById(R.id.timeline_image);
                    zoneMsgViewHolder.nameView = (TextView) convertView.findViewById(R.id.text_name);
                    zoneMsgViewHolder.timeView = (TextView) convertView.findViewById(R.id.text_time);
                    zoneMsgViewHolder.contentView = (TextView) convertView.findViewById(R.id.text_content);
                    zoneMsgViewHolder.actionView = (TextView) convertView.findViewById(R.id.text_action);
                    zoneMsgViewHolder.extraView = (TextView) convertView.findViewById(R.id.text_extra);
                    convertView.setTag(zoneMsgViewHolder);
                    break;
            }
        } else {
            //view存在可直接使用
            switch (viewType) {
                case 0:
                case 1:
                case 2:
                    // The cast holds because ListView only hands back a convertView that was
                    // created for the same view type.
                    zoneMsgTextViewHolder = (ZoneMsgTextViewHolder) convertView.getTag();
                    break;
                case 6:
                case 7:
                    zoneMsgViewHolder = (ZoneMsgViewHolder) convertView.getTag();
                    break;
            }

        }
        //初始化viewholder，该方法里因为会重用，所以尽可能的缩减操作
        switch (viewType) {
            //图文信息，并带有点赞等
            case 0:
            case 1:
            case 2: {
                ZoneMsg msg = msgs.get(position);
                // The hit icon shows whether the current user has already hit this message.
                Drawable drawable = msg.getMyselfHitFlag() ? ResourceUtil.getDrawable(2130838383) : ResourceUtil
                        .getDrawable(2130838382);
                zoneMsgTextViewHolder.hitView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                zoneMsgTextViewHolder.hitView.setText(String.format(activity.getString(2131034505), msg.getHitCount()));
                zoneMsgTextViewHolder.commentView.setText(String.format(activity.getString(2131034358), msg.getReplyCount()));
                // Listeners are recreated on every bind so a recycled row never reports the
                // previous message's position or id.
                zoneMsgTextViewHolder.hitView.setOnClickListener(new HitClickListener(this, position, msg));

                // Reply menus read holder.msgId when an item is picked, so they see the message
                // the row shows at that moment.
                zoneMsgTextViewHolder.msgId = msg.getMsgId();
                zoneMsgTextViewHolder.view = convertView;

                // The row view is passed so its height and top are read at tap time, after layout.
                zoneMsgTextViewHolder.commentView.setOnClickListener(new CommentClickListener(this, position, msg, convertView));
                zoneMsgTextViewHolder.avatarView.getRecycleBitmap();
                // Clearing the old avatar first keeps the previous message's picture from showing
                // while the new one loads.
                zoneMsgTextViewHolder.avatarView.setImageBitmap(null);
                // The resize target is 80 * 2 + 20 = 180 px square, and every load is tagged with
                // the activity.
                Picasso.with(activity).load(msg.getAvatar()).tag(activity).resize(80 * 2 + 20, 80 * 2 + 20).into(zoneMsgTextViewHolder.avatarView);
                // Only other users' avatars and names get the chat listener; the explicit null
                // clears a listener left on a recycled row.
                if (msg.getUserId() != MiniApplication.getCurrentUser().getUserId()) {
                    zoneMsgTextViewHolder.avatarView.setOnClickListener(new ZoneMsgChatClickListener(this, msg));
                    zoneMsgTextViewHolder.nameView.setOnClickListener(new ZoneMsgChatClickListener(this, msg));
                } else {
                    zoneMsgTextViewHolder.avatarView.setOnClickListener(null);
                    zoneMsgTextViewHolder.nameView.setOnClickListener(null);
                }
                zoneMsgTextViewHolder.nameView.setText(EmojiTextUtil.parseEmoji(AppContext.getContext(), msg.getNickname(), (int) zoneMsgTextViewHolder.nameView.getTextSize(), false));
                // A null creation time is formatted as 0.
                zoneMsgTextViewHolder.timeView.setText(DateUtil.format(activity, msg.getGmtCreated() != null ? msg.getGmtCreated() : 0));
                final ImageButton shareView = zoneMsgTextViewHolder.shareButton;
                zoneMsgTextViewHolder.shareButton.setOnClickListener(new MomentsShareClickListener(this, msg, shareView));

                // A message with no text hides the content view, and its long-press listener is
                // set only when text is shown.
                if (StringUtil.isEmpty(msg.getMsgInfo())) {
                    zoneMsgTextViewHolder.contentView.setVisibility(View.GONE);
                } else {
                    zoneMsgTextViewHolder.contentView.setVisibility(View.VISIBLE);
                    zoneMsgTextViewHolder.contentView.setText(EmojiTextUtil
                            .parseEmoji(AppContext.getContext(), msg.getMsgInfo(), (int) zoneMsgTextViewHolder.contentView.getTextSize(), false));
                    zoneMsgTextViewHolder.contentView.setOnLongClickListener(new ZoneMsgLongClickListener(this, msg));
                }

                // Old thumbnails have their bitmaps cleared before the views are removed.
                int chdName = zoneMsgTextViewHolder.photosLayout.getChildCount();
                for (int i = 0; i < chdName; i++) {
                    RoundRectImageView riv = (RoundRectImageView) zoneMsgTextViewHolder.photosLayout.getChildAt(i);
                    riv.getRecycleBitmap();
                    riv.setImageBitmap(null);
                }

                zoneMsgTextViewHolder.photosLayout.removeAllViews();
                // A null photo list hides the grid; an empty list keeps it visible but adds no
                // children.
                if (msg.getPhotoUrlList() == null) {
                    zoneMsgTextViewHolder.photosLayout.setVisibility(View.GONE);
                } else {
                    zoneMsgTextViewHolder.photosLayout.setVisibility(View.VISIBLE);
                    // Builds the preview list shared by every thumbnail's listener: imageId is the
                    // photo's position as text ("0", "1", ...), and one URL fills data, path and
                    // thumbnail.
                    List<ImageItem> imageItems = new ArrayList<ImageItem>();
                    int i = 0;
                    for (PhotoUrl photoUrl : msg.getPhotoUrlList()) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.imageData = photoUrl.getPhotoUrl();
                        imageItem.imageId = String.valueOf(i++);
                        imageItem.imagePath = photoUrl.getPhotoUrl();
                        imageItem.thumbnailPath = photoUrl.getPhotoUrl();
                        imageItem.isSelected = false;
                        imageItems.add(imageItem);
                    }

                    bindPhotos(zoneMsgTextViewHolder.photosLayout, msg.getPhotoUrlList(), imageItems);
                }

                // The text is set even when empty, and visibility then decides whether it shows.
                zoneMsgTextViewHolder.actionView.setText(msg.getStreetInfo());
                if (StringUtil.isEmpty(msg.getStreetInfo())) {
                    zoneMsgTextViewHolder.actionView.setVisibility(View.GONE);
                } else {
                    zoneMsgTextViewHolder.actionView.setVisibility(View.VISIBLE);
                }

                bindReplies(position, msg.getZoneMsgReplyList(), zoneMsgTextViewHolder);
                break;
            }
            //单张图片信息
            case 6:
            case 7: {
                ZoneMsg msg = msgs.get(position);
                zoneMsgViewHolder.avatarView.getRecycleBitmap();
                zoneMsgViewHolder.avatarView.setImageBitmap(null);
                Picasso.with(activity).load(msg.getAvatar()).tag(activity).resize(80 * 2 + 20, 80 * 2 + 20).into(zoneMsgViewHolder.avatarView);
                zoneMsgViewHolder.nameView.setText(EmojiTextUtil.parseEmoji(AppContext.getContext(), msg.getNickname(), (int) zoneMsgViewHolder.nameView.getTextSize(), false));
                if (msg.getUserId() != MiniApplication.getCurrentUser().getUserId()) {
                    zoneMsgViewHolder.avatarView.setOnClickListener(new ZoneMsgChatClickListener(this, msg));
                    zoneMsgViewHolder.nameView.setOnClickListener(new ZoneMsgChatClickListener(this, msg));
                } else {
                    zoneMsgViewHolder.avatarView.setOnClickListener(null);
                    zoneMsgViewHolder.nameView.setOnClickListener(null);
                }
                zoneMsgViewHolder.timeView.setText(DateUtil.format(activity, msg.getGmtCreated() != null ? msg.getGmtCreated() : 0));
                if (StringUtil.isEmpty(msg.getMsgInfo())) {
                    zoneMsgViewHolder.contentView.setVisibility(View.GONE);
                } else {
                    zoneMsgViewHolder.contentView.setVisibility(View.VISIBLE);
                    zoneMsgViewHolder.contentView.setText(EmojiTextUtil.parseEmoji(AppContext.getContext(), msg.getMsgInfo(), (int) zoneMsgViewHolder.contentView.getTextSize(), false));
                }
                // The corner radius uses the same dimension resource that rounds the thumbnails in
                // bindPhotos.
                zoneMsgViewHolder.imageView.setRadius(ResourceUtil.getDimension(2131099801));
                zoneMsgViewHolder.imageView.getRecycleBitmap();
                zoneMsgViewHolder.imageView.setImageBitmap(null);
                // Only the first photo is shown, over a placeholder drawable until Picasso
                // replaces it; a different drawable stands in when there is no photo.
                if (msg.getPhotoUrlList() != null && msg.getPhotoUrlList().size() > 0) {
                    zoneMsgViewHolder.imageView.setImageResource(2130838733);
                    Picasso.with(activity).load(msg.getPhotoUrlList().get(0).getPhotoUrl()).tag(activity).into(zoneMsgViewHolder.imageView);
                } else {
                    zoneMsgViewHolder.imageView.setImageResource(2130838728);
                }
                zoneMsgViewHolder.actionView.setText(msg.getStreetInfo());
                if (StringUtil.isEmpty(msg.getStreetInfo())) {
                    zoneMsgViewHolder.actionView.setVisibility(View.GONE);
                } else {
                    zoneMsgViewHolder.actionView.setVisibility(View.VISIBLE);
                }

                // In this layout the whole container is the tap target, and there are no hit,
                // comment or reply controls.
                zoneMsgViewHolder.container.setOnClickListener(new ZoneMsgSeekInfoClickListener(this, msg));
                break;
            }
        }
        return convertView;
    }

    /**
     * Package-private so UserZoneReplyMenuListener can build the delete callback; no status array is
     * passed.
     */
    TaskCallback<Void> createReplyDeleteTask(int position, int msgId, int replyIndex, int replyId) {
        // The constructor takes replyIndex before msgId, so the arguments are reordered here.
        return new UserZoneReplyDeleteCallback(this, null, position, replyIndex, msgId, replyId);
    }

    /**
     * Adds one image view per photo to the flow layout. A single photo is sized from its own
     * dimensions, two or more become square cells of childWidth, and an empty list adds nothing.
     */
    private void bindPhotos(MNWrapFlowLayout mnwfl, List<PhotoUrl> photoUrls, List<ImageItem> imageItems) {
        // Cell width for a three-column grid: screen width minus 2 × 29 dp and 10 dp of margins
        // and three spacing gaps, divided by 3; on a 1080 px screen at density 3 with 10 px
        // spacing, (1080 - 174 - 30 - 30) / 3 = 282.
        int childWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(29 * 2) - ScreenUtil.dpToPx(10)
                - (mnwfl.getVerticalSpacing() * 3)) / 3;
        if (photoUrls.size() == 1) {

            // The single photo is capped at 160 dp high and at the display width minus 20 dp wide.
            int maxImageHeight = ScreenUtil.dpToPx(160);

            int maxImagewidth = ScreenUtil.getDisplay().getWidth() - ScreenUtil.dpToPx(20);

            RoundRectImageView imageView = new RoundRectImageView(activity);
            imageView.setAdjustViewBounds(true);
            imageView.setMaxHeight(maxImageHeight);

            MNWrapFlowLayout.LayoutParams params2;
            imageView.setImageResource(2130838733);
            // Both sizes zero means the photo size is unknown, so the view wraps its content and
            // the photo is loaded without a resize.
            if (photoUrls.get(0).getHeight() == 0 && photoUrls.get(0).getWidth() == 0) {
                params2 = new MNWrapFlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                maxImagewidth = 0;
                maxImageHeight = 0;
            } else if (photoUrls.get(0).getHeight() > maxImageHeight) {
                // Too tall: scale to the height cap, then shrink both sides again if the width
                // still overflows. With caps of 480 high and 1020 wide, 1000 × 2000 becomes 240 ×
                // 480, while 6000 × 1000 gives scale 2.083 and width 2880, then is rescaled by
                // 2.824 to 1020 × 170.
                float scale = (float) photoUrls.get(0).getHeight() / maxImageHeight;
                int scaledWidth = Math.round(photoUrls.get(0).getWidth() / scale);
                if (scaledWidth > maxImagewidth) {
                    scale = (float) scaledWidth / maxImagewidth;
                    maxImageHeight = Math.round(maxImageHeight / scale);
                    scaledWidth = maxImagewidth;
                }
                params2 = new MNWrapFlowLayout.LayoutParams(scaledWidth, maxImageHeight);
                maxImagewidth = scaledWidth;
            } else {
                // Too wide: the width is capped and the height scaled down, so 2040 × 400 with a
                // 1020 cap becomes 1020 × 200.
                if (photoUrls.get(0).getWidth() > maxImagewidth) {
                    float scale = (float) photoUrls.get(0).getWidth() / maxImagewidth;
                    maxImageHeight = Math.round(photoUrls.get(0).getHeight() / scale);
                } else if (photoUrls.get(0).getWidth() < childWidth) {
                    // Narrower than a grid cell: the photo is widened to childWidth and its height
                    // scaled up in step, so 141 × 100 with childWidth 282 becomes 282 × 200.
                    float scale = (float) photoUrls.get(0).getWidth() / childWidth;
                    maxImageHeight = Math.round(photoUrls.get(0).getHeight() / scale);
                    maxImagewidth = childWidth;
                } else {
                    // Otherwise the photo keeps its own size.
                    maxImagewidth = photoUrls.get(0).getWidth();
                    maxImageHeight = photoUrls.get(0).getHeight();
                }
                params2 = new MNWrapFlowLayout.LayoutParams(maxImagewidth, maxImageHeight);
            }
            imageView.setLayoutParams(params2);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setRadius(ResourceUtil.getDimension(2131099801));

            // The single-photo listener opens the preview at index 0.
            imageView.setOnClickListener(new UserZonePhotoListClickListener(this, imageItems));

            // The photo is resized and cropped only when both target sizes are known; the
            // zero-size branch loads it as is.
            if (maxImagewidth > 0 && maxImageHeight > 0) {
                Picasso.with(activity).load(photoUrls.get(0).getPhotoUrl()).
                        tag(activity).resize(maxImagewidth, maxImageHeight).centerCrop().into(imageView);
            } else {
                Picasso.with(activity).load(photoUrls.get(0).getPhotoUrl()).
                        tag(activity).into(imageView);
            }

            mnwfl.addView(imageView, mnwfl.getChildCount());
        } else {
            // i is both the ImageItem index and the preview start index for each thumbnail.
            int i = 0;
            for (PhotoUrl photoUrl : photoUrls) {
                RoundRectImageView imageView = new RoundRectImageView(activity);
                imageView.setImageResource(2130838733);
                Picasso.with(activity).load(photoUrl.getPhotoUrl())
                        .tag(activity).resize(childWidth, childWidth).centerCrop().into(imageView);

                MNWrapFlowLayout.LayoutParams params = new MNWrapFlowLayout.LayoutParams(childWidth,
                        childWidth);
                // With exactly four photos the third (index 2) is flagged to start a new line, so
                // they fall two and two rather than three and one.
                if (photoUrls.size() == 4 && i == 2) {
                    params.setNewLine(true);
                }
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setRadius(ResourceUtil.getDimension(2131099801));
                // Each thumbnail shares imageItems and opens the preview at its own index.
                imageView.setOnClickListener(new PhotoClickListener(this, imageItems, i));
                mnwfl.addView(imageView, mnwfl.getChildCount());
                i++;
            }
        }
    }

    /**
     * Rebuilds the reply lines for one message, one new TextView per reply with name spans, tap
     * and long-press listeners. It returns false and hides the layout when the list is null or
     * empty.
     */
    private boolean bindReplies(int position, List<ZoneMsgReply> zoneMsgReplyList, ZoneMsgTextViewHolder holder) {

        LinearLayout replyLayout = holder.repliesLayout;

        replyLayout.removeAllViews();

        if (zoneMsgReplyList == null || zoneMsgReplyList.size() == 0) {
            replyLayout.setVisibility(View.GONE);
            return false;
        }

        replyLayout.setVisibility(View.VISIBLE);

        int flag = 0;
        for (ZoneMsgReply zoneMsgReply : zoneMsgReplyList) {
            // The sender label is the nickname when it is non-null, else the user name.
            String cp = zoneMsgReply.getSenderNickname() != null ? zoneMsgReply.getSenderNickname() : zoneMsgReply.getSenderUserName();
            String replyFull = "";
            int otherNameLength = 0;

            // When the reply flag is false and there is a receiver nickname, the line reads sender
            // + title + receiver. otherNameLength records where the receiver name starts, so
            // sender "Ann" with a four-character title puts it at offset 7.
            if (!zoneMsgReply.getIsReply() && !TimeUtil.isEmpty(zoneMsgReply.getReceiverNickname())) {
                String replyTitle = AppContext.getContext().getString(2131034601);
                replyFull = cp + replyTitle;
                otherNameLength = replyFull.length();
                cp = replyFull + zoneMsgReply.getReceiverNickname();
            }
            // Type 0 replies show their text after "name: "; other types show a fixed string
            // resource instead.
            replyFull = cp + ": ";
            if (zoneMsgReply.getMsgType() == 0) {
                cp = replyFull + zoneMsgReply.getMsgInfo();
            } else {
                cp = replyFull + ResourceUtil.getString(2131034515);
            }
            TextView textView = new TextView(activity);
            textView.setBackgroundResource(2130838672);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            if (replyTextColor == -1) {
                replyTextColor = ResourceUtil.getColor(2131427498);
            }
            textView.setTextColor(replyTextColor);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(0, ScreenUtil.dpToPx(1), 0, ScreenUtil.dpToPx(1));
            textView.setText(cp);
            // This picks the same label as the sender label above, so the sender span covers
            // offsets 0 to nameLength.
            int nameLength = (zoneMsgReply.getSenderNickname() != null ? zoneMsgReply.getSenderNickname() : zoneMsgReply.getSenderUserName()).length();

            // Span offsets are counted on the plain text cp, so they line up only while parseEmoji
            // keeps character positions.
            SpannableString spannableString = new SpannableString(EmojiTextUtil.parseEmoji(AppContext.getContext(), cp, (int) textView.getTextSize(), false));
            spannableString.setSpan(new UserNameSpan(activity, zoneMsgReply.getSenderId(), clickCallback), 0, nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            UserNameSpan usnTo;
            if (!zoneMsgReply.getIsReply() && !TimeUtil.isEmpty(zoneMsgReply.getReceiverNickname())) {
                usnTo = new UserNameSpan(activity, zoneMsgReply.getReceiverId(), clickCallback);
                // The receiver span is added under the same condition that inserted the receiver
                // name.
                spannableString.setSpan(usnTo, otherNameLength, otherNameLength + zoneMsgReply.getReceiverNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            textView.setText(spannableString, TextView.BufferType.SPANNABLE);
            textView.setOnTouchListener(new ClickCallbackManager());

            //设置回复click事件
            final int senderId = zoneMsgReply.getSenderId();
            final int replyId = zoneMsgReply.getReplyId();
            final String senderNickname = zoneMsgReply.getSenderNickname();

            // Each TextView is new, so a reply from the current user simply gets no tap listener.
            if (senderId != MiniApplication.getCurrentUser().getUserId()) {
                textView.setOnClickListener(new UserZoneReplyClickListener(this, position, holder, senderId, senderNickname, textView, replyId));
            }
            //设置回复长按事件
            final ZoneMsgReply reply = zoneMsgReply;
            // flag is this reply's index in zoneMsgReplyList. UserZoneReplyDeleteCallback removes by this
            // index, so the list must not be reordered between binding and deletion.
            final int i = flag;
            textView.setOnLongClickListener(new UserZoneReplyLongClickListener(this, senderId, reply, holder, i, replyId, position));
            // The raw reply text is kept as the view's tag.
            textView.setTag(zoneMsgReply.getMsgInfo());

            replyLayout.addView(textView);
            flag++;
        }
        return true;
    }

    /**
     * Releases the UserClickHelper shared by the reply name spans.
     */
    public void release() {
        if (clickCallback != null) {
            clickCallback.release();
        }
    }

    /**
     * Picks an image cache directory: a fixed folder under external storage when its root exists,
     * is mounted and is writable, otherwise a "Mini-cache" folder in the app's cache directory. A
     * missing folder is created before it is returned.
     */
    static File getImageCacheDir(Context context) {
        boolean mExternalStorageWriteable = false;
        if (new File(Environment.getExternalStorageDirectory().getAbsolutePath()).exists() &&
                Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            if (new File(Environment.getExternalStorageDirectory().getAbsolutePath()).canWrite()) {
                mExternalStorageWriteable = true;
            }
        }
        File cacheDir;
        if (mExternalStorageWriteable) {
            cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/mini/MiniMsg/image1/");
        } else {
            cacheDir = new File(context.getApplicationContext().getCacheDir(), "Mini-cache");
        }

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cacheDir;
    }

}
