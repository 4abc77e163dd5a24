/*
 * Binds a list of ZoneMsg items to list rows and picks each row's layout by the message type.
 * Types 0–2 get a full post row with avatar, photo grid, hit and reply counts, and inline replies.
 * Types 6–7 get a single-photo row that opens a detail screen. Type -1 gets a delete row that
 * opens a delete dialog. Row views are reused through holders kept as view tags, so every bind
 * first clears the photos, replies and images left by the previous item. Delete spans call back
 * into onAction, which broadcasts a delete intent; the package's listener classes read the
 * package-private fields activity, fragmentManager, msgList and actionListener.
 */
package com.braletor.mn.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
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
import com.braletor.mn.ui.widget.clickcallback.ClickCallback;
import com.braletor.mn.ui.widget.clickcallback.UserClickHelper;
import com.braletor.mn.ui.widget.clickcallback.DeleteClickHelper;
import com.braletor.mn.ui.widget.clickcallback.ClickCallbackManager;
import com.braletor.mn.ui.widget.clickcallback.DeleteSpan;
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

public class ZoneMsgAdapter extends BaseAdapter implements ClickCallback {

    /**
     * The labels are read through AppContext once, when the class is first loaded, so that context
     * must exist by then, and a later locale change leaves them as they were.
     * DeleteDialogItemListener depends on delete being at index 0 and cancel at index 1.
     */
    public final static CharSequence[] DELETE_OPTIONS = new CharSequence[]{
            AppContext.getContext().getString(R.string.string_delete),
            AppContext.getContext().getString(R.string.string_cancel)
    };

    public final static CharSequence DELETE_REPLY_TITLE = AppContext.getContext().getString(R.string.delete_leaving_msg);

    public final static CharSequence REPLY_TITLE = AppContext.getContext().getString(R.string.string_reply);
    /**
     * Used by the helper listeners to start activities, as the Picasso request tag, and to send
     * the delete broadcasts in onAction.
     */
    FragmentActivity activity;
    FragmentManager fragmentManager;
    /**
     * Holds the caller's list itself, not a copy: ZoneReplyDeleteCallback edits it in place, and
     * the caller's changes appear after notifyDataSetChanged.
     */
    List<ZoneMsg> msgList;
    private LayoutInflater inflater;
    private boolean showOwnerActions = false;
    /**
     * -1 means the color has not been loaded yet; the first addReplies call fetches it from
     * resources and caches it for every later reply row.
     */
    private int replyTextColor = -1;
    /**
     * One helper instance is shared by every UserNameSpan this adapter creates. It stays alive
     * until releaseCallbacks.
     */
    private UserClickHelper replyCallback;
    /**
     * Shared by every DeleteSpan; it is built with this adapter as its callback target, so delete
     * taps come back through onAction.
     */
    private DeleteClickHelper photoCallback;
    /**
     * Receives the codes sent from the delete dialog's item listener.
     */
    ZoneEventListener actionListener;


    public ZoneMsgAdapter(FragmentActivity aActivity,
                          List<ZoneMsg> aMsgList,
                          FragmentManager fragmentManager,
                          ZoneEventListener actionListener,
                          boolean showOwnerActions) {
        activity = aActivity;
        this.showOwnerActions = showOwnerActions;
        inflater = LayoutInflater.from(aActivity);
        msgList = aMsgList;
        this.fragmentManager = fragmentManager;
        this.actionListener = actionListener;
        replyCallback = new UserClickHelper(activity);
        photoCallback = new DeleteClickHelper(activity,this);
    }

    public void setShowOwnerActions(boolean aShowOwnerActions) {
        showOwnerActions = aShowOwnerActions;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        if (msgList == null) return 0;
        return msgList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {

        // The message type is also the view type. A value of -1 equals
        // AdapterView.ITEM_VIEW_TYPE_IGNORE, so delete rows are not put in the recycler.
        // Non-negative types must stay below the count of 9 returned next.
        return msgList.get(position).getMsgType();
    }

    @Override
    public int getViewTypeCount() {
        // Nine recycling slots cover types 0 through 8; of these, getView handles 0, 1, 2, 6 and
        // 7.
        return 9;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder that matches the row type is set below; the other two stay null and are
        // never touched for that row.
        ZoneMsgHolder holder = null;
        ZoneViewHolder holder1 = null;
        LayoutHolder layoutHolder = null;
        int type = getItemViewType(position);

        // A new row inflates the layout for its type, looks up its child views once, and stores
        // the holder as the view tag so later binds skip findViewById.
        if (convertView == null) {
            switch (type) {
                case 0:
                case 1:
                case 2:
                    convertView = getInflater().inflate(R.layout.zone_msg_row, null);
                    holder = new ZoneMsgHolder(this);
                    holder.root = (LinearLayout) convertView.findViewById(R.id.root);
                    holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
                    holder.userImage = (ImageButton) convertView.findViewById(R.id.user_image);

                    holder.photoLayout = (MNWrapFlowLayout) convertView.findViewById(R.id.snap_frame);
                    holder.nicknameView = (TextView) convertView.findViewById(R.id.user_screen_name);
                    holder.dateView = (TextView) convertView.findViewById(R.id.status_date_headline);
                    holder.contentView = (TextView) convertView.findViewById(R.id.status_text_short);
                    holder.streetView = (TextView) convertView.findViewById(R.id.from_device);
                    holder.hitView = (TextView) convertView.findViewById(R.id.hits);
                    holder.replyCountView = (TextView) convertView.findViewById(R.id.replies);
                    holder.replyListLayout = (LinearLayout) convertView.findViewById(R.id.reply_list);
                    holder.deleteView = (TextView) convertView.findViewById(R.id.reply);
                    holder.shareButton = (ImageButton) convertView.findViewById(R.id.share);
                    convertView.setTag(holder);
                    break;

                case 6:
                case 7:
                    convertView = getInflater().inflate(R.layout.zone_msg_row_single_holder, null);
                    holder1 = new ZoneViewHolder(this);
                    holder1.root = (LinearLayout) convertView.findViewById(R.id.root);
                    holder1.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
                    holder1.photoView = (RoundRectImageView) convertView.findViewById(R.id.find_image);
                    holder1.nicknameView = (TextView) convertView.findViewById(R.id.user_screen_name);
                    holder1.dateView = (TextView) convertView.findViewById(R.id.status_date_headline);
                    holder1.contentView = (TextView) convertView.findViewById(R.id.status_text_short);
                    holder1.streetView = (TextView) convertView.findViewById(R.id.from_device);
                    holder1.deleteView = (TextView) convertView.findViewById(R.id.reply);
                    convertView.setTag(holder1);
                    break;

                case -1:
                    convertView = getInflater().inflate(R.layout.list_item_delete, null);
                    layoutHolder = new LayoutHolder(this);
                    layoutHolder.layout = (LinearLayout) convertView.findViewById(R.id.root);
                    convertView.setTag(layoutHolder);
                    break;

            }
        } else {

            // A reused view comes from the same type slot, so the tag cast matches the holder
            // class created for that layout.
            switch (type) {
                case 0:
                case 1:
                case 2:
                    holder = (ZoneMsgHolder) convertView.getTag();
                    break;

                case 6:
                case 7:
                    holder1 = (ZoneViewHolder) convertView.getTag();
                    break;

                case -1:
                    layoutHolder = (LayoutHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case 0:
            case 1:
            case 2: {
                final ZoneMsg msg = msgList.get(position);

                // A light star shows that the current user has already hit this message; otherwise
                // a dark star is shown.
                Drawable cloudIcon = msg.getMyselfHitFlag() ? ResourceUtil
                        .getDrawable(R.drawable.star_light) : ResourceUtil.getDrawable(R.drawable.star_dark);

                holder.hitView.setCompoundDrawablesWithIntrinsicBounds(cloudIcon, null, null, null);
                holder.hitView.setText(String.format(activity.getString(R.string.meng_count), msg.getHitCount()));
                holder.replyCountView.setText(String.format(activity.getString(R.string.reply_massage_count), msg
                        .getReplyCount()));

                // Listeners are rebuilt on every bind, so they carry the position and message now
                // shown rather than those the reused view held before.
                holder.hitView.setOnClickListener(new ZoneMsgActionClickListener(this, position, msg));
                holder.msgId = msg.getMsgId();
                holder.itemView = convertView;

                holder.replyCountView.setOnClickListener(new ZoneMsgItemClickListener(this, position, msg, convertView));
                holder.avatar.getRecycleBitmap();
                // Clearing the image before the Picasso load keeps a reused row from showing the
                // previous user's avatar while the new one loads.
                holder.avatar.setImageBitmap(null);
                // Requests are tagged with the activity and scaled to 180×180 pixels before
                // display.
                Picasso.with(activity).load(msg.getAvatar()).tag(activity).resize(180,180).into(holder.avatar);
                holder.avatar.setOnClickListener(new ZoneMsgUserInfoClickListener(this, msg));
                holder.nicknameView.setText(
                        EmojiTextUtil.parseEmoji(AppContext.getContext(), msg.getNickname(), (int) holder.nicknameView.getTextSize(), false));
                holder.nicknameView.setOnClickListener(new ZoneMsgUserInfoClickListener(this, msg));
                // A missing creation time is formatted as 0.
                holder.dateView.setText(DateUtil.format(activity,
                        msg.getGmtCreated() != null ? msg.getGmtCreated() : 0));
                // The delete text is visible only when the message's user id equals the current
                // user's id.
                holder.deleteView.setVisibility(msg.getUserId() == MiniApplication.getCurrentUser().getUserId() ? View.VISIBLE
                                                                                                       : View.GONE);
                String replyText = AppContext.getContext().getString(R.string.string_reply);
                SpannableString replySpan = new SpannableString(replyText);

                // Action id 0 reaches onAction, which broadcasts the zone delete intent; the
                // single-photo rows use action id 2 instead.
                DeleteSpan deleteSpan = new DeleteSpan(activity, 0, position, msg.getMsgId(),
                        photoCallback);
                replySpan.setSpan(deleteSpan, 0, replyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.deleteView.setText(replySpan, TextView.BufferType.SPANNABLE);
                holder.deleteView.setOnTouchListener(new ClickCallbackManager());
                holder.shareButton.setOnClickListener(new MomentsShareListener(this, msg, holder.shareButton));
                // Empty content hides the text view, so a long-click listener left by a reused row
                // cannot fire on it.
                if (StringUtil.isEmpty(msg.getMsgInfo())) {
                    holder.contentView.setVisibility(View.GONE);
                } else {
                    holder.contentView.setVisibility(View.VISIBLE);
                    holder.contentView.setText(EmojiTextUtil.parseEmoji(AppContext.getContext(), msg.getMsgInfo(),
                            (int) holder.contentView.getTextSize(), false));
                    holder.contentView.setOnLongClickListener(new MomentsLongClickListener(this, msg));
                }
                // Every child is a RoundRectImageView because addPhotoViews adds only that class.
                // Each child's image is cleared before the frame is emptied for the new message.
                int count = holder.photoLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    RoundRectImageView iv = (RoundRectImageView) holder.photoLayout.getChildAt(i);
                    iv.getRecycleBitmap();
                    iv.setImageBitmap(null);
                }
                holder.photoLayout.removeAllViews();
                // A null list hides the frame. A non-null empty list keeps it visible but adds no
                // images, because addPhotoViews takes its loop branch with nothing to iterate.
                if (msg.getPhotoUrlList() == null) {

                    holder.photoLayout.setVisibility(View.GONE);
                } else {
                    holder.photoLayout.setVisibility(View.VISIBLE);
                    // One ImageItem is built per photo, with ids "0", "1" and so on in list order,
                    // and the same URL used as data, path and thumbnail. The click listeners
                    // receive this list.
                    List<ImageItem> itemList = new ArrayList<ImageItem>();
                    int i = 0;
                    for (PhotoUrl photoUrl : msg.getPhotoUrlList()) {
                        ImageItem item = new ImageItem();
                        item.imageData = photoUrl.getPhotoUrl();
                        item.imageId = String.valueOf(i);
                        item.imagePath = photoUrl.getPhotoUrl();
                        item.thumbnailPath = photoUrl.getPhotoUrl();
                        item.isSelected = false;
                        itemList.add(item);
                        i++;
                    }
                    addPhotoViews(holder.photoLayout, msg.getPhotoUrlList(), itemList);
                }

                holder.streetView.setText(msg.getStreetInfo());
                if (StringUtil.isEmpty(msg.getStreetInfo())) {
                    holder.streetView.setVisibility(View.GONE);
                } else {
                    holder.streetView.setVisibility(View.VISIBLE);
                }
                // Replies are rebuilt from scratch on every bind; see addReplies.
                addReplies(position, msg.getZoneMsgReplyList(), holder);
                break;
            }
            case 6:
            case 7: {
                final ZoneMsg msg = msgList.get(position);
                holder1.avatar.getRecycleBitmap();
                holder1.avatar.setImageBitmap(null);
                Picasso.with(activity).load(msg.getAvatar()).tag(activity).resize(180,180).into(holder1.avatar);
                // These rows use UserInfoClickListener for the avatar and nickname, where the full
                // rows use ZoneMsgUserInfoClickListener.
                holder1.avatar.setOnClickListener(new UserInfoClickListener(this, msg));
                holder1.nicknameView.setText(EmojiTextUtil.parseEmoji(AppContext.getContext(), msg.getNickname(),
                        (int) holder1.nicknameView.getTextSize(), false));
                holder1.nicknameView.setOnClickListener(new UserInfoClickListener(this, msg));
                holder1.dateView.setText(DateUtil.format(activity, msg.getGmtCreated() != null ? msg.getGmtCreated() : 0));
                holder1.deleteView.setVisibility(msg.getUserId() == MiniApplication.getCurrentUser().getUserId() ? View.VISIBLE
                                                                                                        : View.GONE);
                String replyText = AppContext.getContext().getString(R.string.string_reply);
                SpannableString replySpan = new SpannableString(replyText);

                // Action id 2 makes onAction broadcast the seek-delete intent, which carries both
                // the message id and the find id.
                DeleteSpan deleteSpan = new DeleteSpan(activity, 2, position, msg.getMsgId(),
                        photoCallback);
                replySpan.setSpan(deleteSpan, 0, replyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder1.deleteView.setText(replySpan, TextView.BufferType.SPANNABLE);
                holder1.deleteView.setOnTouchListener(new ClickCallbackManager());
                if (StringUtil.isEmpty(msg.getMsgInfo())) {
                    holder1.contentView.setVisibility(View.GONE);
                } else {
                    holder1.contentView.setVisibility(View.VISIBLE);
                    holder1.contentView.setText(EmojiTextUtil.parseEmoji(AppContext.getContext(), msg.getMsgInfo(),
                            (int) holder1.contentView.getTextSize(), false));
                }

                holder1.photoView.setRadius(ResourceUtil.getDimension(R.dimen.image_round_radius));
                holder1.photoView.getRecycleBitmap();
                holder1.photoView.setImageBitmap(null);
                // Only the first photo is shown. lost_find_bg shows while it loads, and
                // lost_find_default_bg is used when the message has no photos.
                if (msg.getPhotoUrlList() != null && msg.getPhotoUrlList().size() > 0) {
                    holder1.photoView.setImageResource(R.drawable.lost_find_bg);
                    Picasso.with(AppContext.getContext()).load(msg.getPhotoUrlList().get(0).getPhotoUrl()).tag(activity).into(holder1.photoView);

                } else {
                    holder1.photoView.setImageResource(R.drawable.lost_find_default_bg);
                }
                holder1.streetView.setText(msg.getStreetInfo());
                if (StringUtil.isEmpty(msg.getStreetInfo())) {
                    holder1.streetView.setVisibility(View.GONE);
                } else {
                    holder1.streetView.setVisibility(View.VISIBLE);
                }
                // A tap anywhere on the row opens the detail screen for this message's find id.
                holder1.root.setOnClickListener(new SeekYouInfoClickListener(this, msg));
                break;
            }
            case -1:

                // Delete rows bind no message data; they only get fresh click and long-click
                // listeners that point back to this adapter.
                layoutHolder.layout.setOnClickListener(new DeleteClickListener(this));
                layoutHolder.layout.setOnLongClickListener(new ZoneWordLongClickListener(this));

                break;

        }
        return convertView;
    }

    final TaskCallback<Void> createReplyTask(int adapterPosition, int replyCount, int replyIndex, int zoneMessageId) {
        // The returned callback has no listener array. When the task succeeds, it removes the
        // reply at replyIndex from the message at adapterPosition.
        return new ZoneReplyDeleteCallback(this, null, adapterPosition, replyIndex);
    }

    /**
     * 相册
     */
    private void addPhotoViews(MNWrapFlowLayout frame, List<PhotoUrl> photoUrls, List<ImageItem> imageItems) {


        // Grid cell side = (screen width − 58dp − 10dp − 3 × spacing) / 3. For example, if the
        // screen is 1080 px, 58dp is 174 px, 10dp is 30 px and the spacing is 12 px: 1080 − 174 −
        // 30 − 36 = 840, and 840 / 3 gives a 280 px cell.
        int screenWidth = ScreenUtil.getScreenWidth();
        int width = screenWidth - ScreenUtil.dpToPx(58) - ScreenUtil.dpToPx(10) - frame.getVerticalSpacing() * 3;
        int length = width / 3;
        int count = 0;
        // A single photo is sized by its reported dimensions inside a box at most 160dp high and
        // the display width minus 20dp wide. Two or more photos become square grid cells.
        if (photoUrls.size() == 1) {

            int maxHeight = ScreenUtil.dpToPx(160);
            int maxWidth = ScreenUtil.getDisplay().getWidth() - ScreenUtil.dpToPx(20);
            RoundRectImageView imageView = new RoundRectImageView(activity);
            imageView.setAdjustViewBounds(true);
            imageView.setMaxHeight(maxHeight);
            imageView.setImageResource(R.drawable.lost_find_bg);
            MNWrapFlowLayout.LayoutParams params = null;
            // Unknown dimensions (both 0) use wrap-content, and both limits are set to 0 as a
            // marker, so the load below is not resized.
            if (photoUrls.get(count).getHeight()==0 && photoUrls.get(count).getWidth()==0) {
                params = new MNWrapFlowLayout.LayoutParams(MNWrapFlowLayout.LayoutParams.WRAP_CONTENT,
                        MNWrapFlowLayout.LayoutParams.WRAP_CONTENT);
                maxWidth = maxHeight = 0;
            } else if(photoUrls.get(count).getHeight()>maxHeight){
                float scale = (float)photoUrls.get(count).getHeight()/maxHeight;
                int changeWidth = Math.round(photoUrls.get(count).getWidth()/scale);
                if(changeWidth>maxWidth){
                    float scale2 = (float)changeWidth/maxWidth;
                    int changeHeight = Math.round(maxHeight/scale2);
                    maxHeight = changeHeight;
                }else{
                    maxWidth = changeWidth;
                }
                params = new MNWrapFlowLayout.LayoutParams(maxWidth,maxHeight);
            }else{
                // A photo no taller than the box but wider than it is scaled down to maxWidth; for
                // example, 2040×400 with maxWidth 1020 gives 1020×200.
                if(photoUrls.get(count).getWidth()>maxWidth){
                    float scale = (float)photoUrls.get(count).getWidth()/maxWidth;
                    int changeHeight = Math.round(photoUrls.get(count).getHeight()/scale);
                    maxHeight = changeHeight;
                }else if(photoUrls.get(count).getWidth()<length){
                    float scale = (float)photoUrls.get(count).getWidth()/length;
                    int changeHeight = Math.round(photoUrls.get(count).getHeight()/scale);
                    maxWidth = length;
                    maxHeight = changeHeight;
                }else{
                    maxWidth = photoUrls.get(count).getWidth();
                    maxHeight = photoUrls.get(count).getHeight();
                }
                params = new MNWrapFlowLayout.LayoutParams(maxWidth,maxHeight);
            }
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setRadius(ResourceUtil.getDimension(R.dimen.image_round_radius));
            imageView.setOnClickListener(new PhotoListClickListener(activity, imageItems));
            // Both limits are 0 only in the unknown-size case, which loads at natural size; every
            // other case is resized and center-cropped to the computed box.
            if (maxWidth == 0 && maxHeight == 0) {
                Picasso.with(activity).load(photoUrls.get(count).getPhotoUrl()).tag(activity).into(imageView);
            } else {
                Picasso.with(activity).load(photoUrls.get(count).getPhotoUrl()).tag(activity).resize(maxWidth, maxHeight).centerCrop().into(imageView);
            }
            frame.addView(imageView, frame.getChildCount());

        } else {

            // Each photo becomes a square cell of length pixels. Only the third of exactly four
            // photos (count 2) is flagged with setNewLine.
            for (PhotoUrl photoUrl : photoUrls) {
                RoundRectImageView imageView = new RoundRectImageView(activity);
                imageView.setImageResource(R.drawable.lost_find_bg);
                Picasso.with(activity).load(photoUrl.getPhotoUrl()).resize(length, length).centerCrop()
                        .tag(activity).into(imageView);
                MNWrapFlowLayout.LayoutParams params = new MNWrapFlowLayout.LayoutParams(length, length);
                if (photoUrls.size() == 4 && count == 2) {
                    params.setNewLine(true);
                }
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setRadius(ResourceUtil.getDimension(R.dimen.image_round_radius));
                // Each cell's listener gets the photo's index together with the full item list.
                imageView.setOnClickListener(new PhotoIndexClickListener(activity, imageItems, count));
                frame.addView(imageView, frame.getChildCount());
                count++;
            }
        }
    }


    /**
     * 显示留言
     */
    private boolean addReplies(int position, List<ZoneMsgReply> replies, ZoneMsgHolder holder) {

        LinearLayout layout = holder.replyListLayout;
        // Reply rows from the previous bind are removed before new ones are added.
        layout.removeAllViews();
        boolean hasReplies = false;
        if (replies == null || replies.size() == 0) {
            layout.setVisibility(View.GONE);
            hasReplies = false;
        } else {
            layout.setVisibility(View.VISIBLE);
            for (ZoneMsgReply reply : replies) {
                String senderName = null;
                int targetStart = 0;

                // The nickname is preferred and the user name is the fallback; the same choice is
                // repeated below to size the sender span.
                if (reply.getSenderNickname() != null) {
                    senderName = reply.getSenderNickname();
                } else {
                    senderName = reply.getSenderUserName();
                }

                // A receiver part is added only when the reply flag is false and the receiver
                // nickname is non-empty. targetStart marks where the receiver name begins.
                // Example: sender "Ann" and a tip string of 4 characters give targetStart 7, and
                // receiver "Bo" covers characters 7 to 9.
                if (!reply.getIsReply() && !TimeUtil.isEmpty(reply.getReceiverNickname())) {
                    senderName += AppContext.getContext().getString(R.string.string_reply_tip_to);
                    targetStart = senderName.length();
                    senderName += reply.getReceiverNickname();
                }

                senderName = senderName + ": ";
                String contentString = null;
                // Type 0 shows the reply text; any other type shows the audio placeholder string.
                if (reply.getMsgType() == 0) {
                    contentString = senderName + reply.getMsgInfo();
                } else {
                    contentString = senderName + ResourceUtil.getString(R.string.zone_msg_audio);
                }
                TextView tv = new TextView(activity);
                tv.setBackgroundResource(R.drawable.comment_list_selector);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                if (replyTextColor == -1) {
                    replyTextColor = ResourceUtil.getColor(R.color.chat_normal_text_color);
                }
                tv.setTextColor(replyTextColor);
                tv.setGravity(Gravity.CENTER_VERTICAL);

                tv.setPadding(0, ScreenUtil.dpToPx(1), 0, ScreenUtil.dpToPx(1));
                tv.setText(contentString);
                // The sender span covers the name's length counted from 0, so it ends just before
                // the tip text or the ": " separator.
                int replyNameLength = (reply.getSenderNickname() != null ? reply.getSenderNickname()
                        : reply.getSenderUserName()).length();
                SpannableString ss = new SpannableString(EmojiTextUtil.parseEmoji(AppContext.getContext(),
                        contentString, (int) tv.getTextSize(), false));

                UserNameSpan uns = new UserNameSpan(activity, reply.getSenderId(), replyCallback);

                ss.setSpan(uns, 0, replyNameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // This test repeats the earlier one, so the receiver span is added exactly when
                // the receiver name was added to the text.
                if (!reply.getIsReply() && !TimeUtil.isEmpty(reply.getReceiverNickname())) {
                    UserNameSpan uns2 = new UserNameSpan(activity, reply.getReceiverId(), replyCallback);

                    ss.setSpan(uns2, targetStart, targetStart + reply.getReceiverNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tv.setText(ss, TextView.BufferType.SPANNABLE);
                tv.setOnTouchListener(new ClickCallbackManager());

                int senderId = reply.getSenderId();
                int replyId = reply.getReplyId();
                String senderNickname = reply.getSenderNickname();
                // Replies sent by the current user get no click listener; every reply gets the
                // long-click listener.
                if (senderId != MiniApplication.getCurrentUser().getUserId()) {
                    tv.setOnClickListener(new ZoneMsgReplyClickListener(this, position, holder, senderId, senderNickname, tv, replyId));
                }
                tv.setOnLongClickListener(new ZoneReplyLongClickListener(this, senderId, reply, holder, position, replyId));
                // The tag holds the raw reply text, separate from the emoji-parsed spannable shown
                // on screen.
                tv.setTag(reply.getMsgInfo());
                layout.addView(tv);
            }
            hasReplies = true;
        }
        return hasReplies;
    }

    /**
     * Releases both shared click helpers; either one is skipped if it is null.
     */
    public void releaseCallbacks() {
        if (replyCallback != null) {
            replyCallback.release();
        }
        if(photoCallback!=null){
            photoCallback.release();
        }
    }

    /**
     * Action 0 broadcasts the zone delete action with the message id. Action 2 broadcasts the
     * seek-delete action with the message id and find id. Any other id still sends an intent, with
     * no action set. The position must index msgList.
     */
    @Override
    public void onAction(int actionId, int position) {
        Intent intent = new Intent();
        switch (actionId) {
            case 0: {

                intent.setAction("com.braletor.mn.zonedelete");
                intent.putExtra("msgId", msgList.get(position).getMsgId());

                break;
            }
            case 2: {

                intent.setAction("com.braletor.mn.zone.seekdelete");
                intent.putExtra("msgId",msgList.get(position).getMsgId());
                intent.putExtra("findId",msgList.get(position).getFindId());

                break;
            }
        }
        activity.sendBroadcast(intent);
    }

    /**
     * Uses the app's image folder on external storage when that storage exists, is mounted and is
     * writable. Otherwise it uses a "Mini-cache" folder in the app cache directory. Missing
     * folders are created before the directory is returned.
     */
    static File getImageCacheDir(Context context) {
        File catchCatalog = null;
        boolean externalExist = new File(Environment.getExternalStorageDirectory().getAbsolutePath()).exists()
                && Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        boolean isAllowWrite = new File(Environment.getExternalStorageDirectory().getAbsolutePath()).canWrite();

        if (externalExist && isAllowWrite) {
            catchCatalog = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/mini/MiniMsg/image1/");
        } else {
            catchCatalog = new File(context
                    .getApplicationContext().getCacheDir(), "Mini-" + "cache");
        }
        if (!catchCatalog.exists()) {
            catchCatalog.mkdirs();
        }
        return catchCatalog;
    }
}
