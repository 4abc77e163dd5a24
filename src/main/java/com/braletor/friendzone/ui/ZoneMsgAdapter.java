/*
 * Adapts a list of zone messages to a ListView. Position 0 is always a header row, and position p
 * shows msgs.get(p - 1). getView first builds or reuses a view holder for the row type and then
 * binds it: types 0–2 get text, voice, a photo grid and an inline reply list, and types 6–7 get a
 * compact seek card. Voice playback state is shared across rows through voicePaths,
 * replyVoicePaths, voicePlayer, isVoicePlaying and the voiceButton/voiceProgress/voiceTimeView
 * trio. Delete spans call back into onAction, which broadcasts the delete, and releaseCallbacks
 * frees the two click helpers when the screen is done.
 */
package com.braletor.friendzone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.audio.VoiceOpusPlayer;
import com.braletor.mn.db.mnchatdb.storage.StoragePaths;
import com.braletor.mn.image.ImageItem;
import com.braletor.mn.model.PhotoUrl;
import com.braletor.mn.model.ZoneMsg;
import com.braletor.mn.model.ZoneMsgReply;
import com.braletor.mn.network.http.FileDownloadThread;
import com.braletor.mn.platformtools.EmojiTextUtil;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.ui.widget.CircleImageView;
import com.braletor.mn.ui.widget.MNWrapFlowLayout;
import com.braletor.mn.ui.widget.WHEqualImageView;
import com.braletor.mn.ui.widget.clickcallback.ClickCallback;
import com.braletor.mn.ui.widget.clickcallback.UserClickHelper;
import com.braletor.mn.ui.widget.clickcallback.DeleteClickHelper;
import com.braletor.mn.ui.widget.clickcallback.ClickCallbackManager;
import com.braletor.mn.ui.widget.clickcallback.DeleteSpan;
import com.braletor.mn.ui.widget.clickcallback.UserNameSpan;
import com.braletor.mn.ui.widget.shapeimage.RoundRectImageView;
import com.braletor.mn.util.DateUtil;
import com.braletor.mn.util.DurationFormatUtil;
import com.braletor.mn.util.ResourceUtil;
import com.braletor.mn.util.ScreenUtil;
import com.braletor.mn.util.StringUtil;
import com.braletor.mn.util.TimeUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements ClickCallback so the DeleteClickHelper built in the constructor can route delete taps
 * back into onAction with a type code and a msgs index.
 */
public class ZoneMsgAdapter extends BaseAdapter implements ClickCallback {
    int playingPosition;
    /**
     * Read together with voicePlayer in getView: a row's voice button shows the playing icon only
     * while this is true and the player's file path matches that row's stored path.
     */
    boolean isVoicePlaying;
    /**
     * Keyed by msgs index (list position minus one); each array has one slot per reply, indexed by
     * the reply's order. Slots stay null for text replies and for voice replies without a URL, and
     * the array is replaced each time the row is bound.
     */
    Map<Integer, String[]> replyVoicePaths;
    /**
     * Keyed by msgs index; holds the local file for the message's own voice clip. Remote URLs are
     * mapped into StoragePaths.voiceDir by their last path segment, and other values are stored as
     * given.
     */
    Map<Integer, String> voicePaths;
    /**
     * Filled once in the static block from string resources, in the order send_zone, send_seek.
     */
    public static final CharSequence[] options;
    public static final CharSequence copyLabel;
    public static final CharSequence deleteLabel;
    private static final int TYPE_HEADER = -1;
    /**
     * Controls of the reply voice clip that is currently playing; each carries a "message,reply"
     * tag. getView moves these references to the newly inflated views when that reply's row is
     * rebound.
     */
    ImageButton voiceButton;
    ProgressBar voiceProgress;
    TextView voiceTimeView;
    /**
     * Its getFilePath is compared against voicePaths and replyVoicePaths to decide which button
     * shows the playing icon.
     */
    VoiceOpusPlayer voicePlayer;
    AppCompatActivity activity;
    List<ZoneMsg> msgs;
    SelectionCallback host;
    /**
     * A ZoneVoiceHandler bound to this adapter, created once in the constructor.
     */
    Handler handler;
    FragmentManager fragmentManager;
    private LayoutInflater inflater;
    /**
     * Only affects getCount; see the empty-list case there.
     */
    private boolean showEmpty;
    /**
     * Passed to every UserNameSpan so that taps on sender and receiver names in replies are
     * handled by one helper; released in releaseCallbacks.
     */
    private UserClickHelper linkCallback;
    /**
     * Built with this adapter as its ClickCallback, so a tapped DeleteSpan reaches onAction;
     * released in releaseCallbacks.
     */
    private DeleteClickHelper replyCallback;

    /**
     * Fields first get defaults and are then overwritten from the arguments; showEmpty is set to
     * false and then to the passed value. The inflater comes from the activity, so rows inherit
     * its theme.
     */
    public ZoneMsgAdapter(AppCompatActivity activity, List<ZoneMsg> msgs, FragmentManager fm, SelectionCallback host, boolean showEmpty) {
        this.voicePlayer = null;
        this.isVoicePlaying = false;
        this.playingPosition = 0;
        this.replyVoicePaths = new HashMap();
        this.voicePaths = new HashMap();
        this.showEmpty = false;
        this.activity = activity;
        this.showEmpty = showEmpty;
        this.inflater = LayoutInflater.from(activity);
        this.msgs = msgs;
        this.fragmentManager = fm;
        this.host = host;
        this.linkCallback = new UserClickHelper(this.activity);
        this.replyCallback = new DeleteClickHelper(this.activity, this);
        this.handler = new ZoneVoiceHandler(this);
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must do that for a new row count to show.
     */
    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    public LayoutInflater getInflater() {
        return this.inflater;
    }

    @Override
    public int getCount() {
        // The header row always counts. With a null list the count is 1. An empty list gives 1
        // whether or not showEmpty is set, since 0 + 1 is also 1. Three messages give 4.
        return this.msgs == null || (this.msgs.size() == 0 && this.showEmpty) ? 1 : this.msgs.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // No item object or stable id is exposed; rows are addressed only by position, and callers
        // map position p to msgs.get(p - 1) themselves.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The header gets TYPE_HEADER; any other row takes its message's own type. For example,
        // position 3 reads msgs.get(2).getMsgType().
        return position == 0 ? TYPE_HEADER : this.msgs.get(position - 1).getMsgType();
    }

    @Override
    public int getViewTypeCount() {
        return 9;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Works in two passes over the same type. The first pass inflates a layout and caches its
     * views in a holder stored as the view tag, or takes the holder from a recycled view. The
     * second pass binds the message. For types other than the header, 0–2 and 6–7, no holder is
     * set and convertView is returned as given.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZoneMsgHolder zoneHolder;
        ProfileViewHolder seekHolder;
        LinearLayoutHolder headerHolder;
        View rootView = convertView;
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_HEADER:
                if (convertView == null) {
                    rootView = getInflater().inflate(R.layout.listitem_holder, null);
                    headerHolder = new LinearLayoutHolder(this);
                    headerHolder.layout = (LinearLayout) rootView.findViewById(R.id.layout);
                    // Storing the holder in the tag lets a recycled view skip findViewById. The
                    // cast in the else branch relies on ListView handing back only views inflated
                    // for the same type.
                    rootView.setTag(headerHolder);
                    zoneHolder = null;
                    seekHolder = null;
                    break;
                } else {
                    headerHolder = (LinearLayoutHolder) rootView.getTag();
                    seekHolder = null;
                    zoneHolder = null;
                    break;
                }
            case 0:
            case 1:
            case 2:
                if (convertView == null) {
                    rootView = getInflater().inflate(R.layout.list_zone_image, null);
                    ZoneMsgHolder newZoneHolder = new ZoneMsgHolder(this);
                    newZoneHolder.root = (RelativeLayout) rootView.findViewById(R.id.layout);
                    newZoneHolder.avatar = (CircleImageView) rootView.findViewById(R.id.avatar);
                    newZoneHolder.voiceButton = (ImageButton) rootView.findViewById(R.id.btn_v_message);
                    newZoneHolder.photoLayout = (MNWrapFlowLayout) rootView.findViewById(R.id.picture_layout);
                    newZoneHolder.nicknameView = (TextView) rootView.findViewById(R.id.nickname);
                    newZoneHolder.timeView = (TextView) rootView.findViewById(R.id.time_view);
                    newZoneHolder.msgInfoView = (TextView) rootView.findViewById(R.id.info);
                    newZoneHolder.streetView = (TextView) rootView.findViewById(R.id.street);
                    newZoneHolder.hitCountView = (TextView) rootView.findViewById(R.id.count);
                    newZoneHolder.replyCountView = (TextView) rootView.findViewById(R.id.reply_count);
                    newZoneHolder.replyContainer = (LinearLayout) rootView.findViewById(R.id.reply_container);
                    // The delete link lives in the view with id name and the share button in
                    // comments_count; the holder fields follow use, not ids.
                    newZoneHolder.deleteView = (TextView) rootView.findViewById(R.id.name);
                    newZoneHolder.moreButton = (ImageButton) rootView.findViewById(R.id.comments_count);
                    rootView.setTag(newZoneHolder);
                    zoneHolder = newZoneHolder;
                    seekHolder = null;
                    headerHolder = null;
                    break;
                } else {
                    zoneHolder = (ZoneMsgHolder) rootView.getTag();
                    seekHolder = null;
                    headerHolder = null;
                    break;
                }
            case 6:
            case 7:
                if (convertView == null) {
                    rootView = getInflater().inflate(R.layout.list_seek_image, null);
                    ProfileViewHolder newSeekHolder = new ProfileViewHolder(this);
                    newSeekHolder.root = (RelativeLayout) rootView.findViewById(R.id.layout);
                    newSeekHolder.avatar = (CircleImageView) rootView.findViewById(R.id.avatar);
                    newSeekHolder.photo = (WHEqualImageView) rootView.findViewById(R.id.photo);
                    newSeekHolder.nameView = (TextView) rootView.findViewById(R.id.nickname);
                    // In the seek layout, distanceView shows the creation time, addressView the
                    // message text, priceView the street info, and countView the delete link.
                    newSeekHolder.distanceView = (TextView) rootView.findViewById(R.id.time_view);
                    newSeekHolder.addressView = (TextView) rootView.findViewById(R.id.info);
                    newSeekHolder.priceView = (TextView) rootView.findViewById(R.id.street);
                    newSeekHolder.countView = (TextView) rootView.findViewById(R.id.name);
                    rootView.setTag(newSeekHolder);
                    seekHolder = newSeekHolder;
                    zoneHolder = null;
                    headerHolder = null;
                    break;
                } else {
                    seekHolder = (ProfileViewHolder) rootView.getTag();
                    zoneHolder = null;
                    headerHolder = null;
                    break;
                }
            default:
                zoneHolder = null;
                seekHolder = null;
                headerHolder = null;
                break;
        }
        switch (type) {
            case TYPE_HEADER:
                // Listeners are recreated on every bind, so a recycled header never keeps stale
                // ones.
                headerHolder.layout.setOnClickListener(new MsgOptionsClickListener(this));
                headerHolder.layout.setOnLongClickListener(new PublishZoneLongClickListener(this));
                break;
            case 0:
            case 1:
            case 2:
                // Subtracting one skips the header. The same index is used as the key in
                // voicePaths and replyVoicePaths and is handed to the delete span and listeners.
                ZoneMsg msg = this.msgs.get(position - 1);
                zoneHolder.hitCountView.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.ic_friend_zone_view), null, null, null);
                zoneHolder.hitCountView.setText(String.format(this.activity.getString(R.string.hits), Integer.valueOf(msg.getHitCount())));
                zoneHolder.replyCountView.setText(String.format(this.activity.getString(R.string.comment), Integer.valueOf(msg.getReplyCount())));
                // Requests are tagged with the activity, so Picasso can pause or cancel every
                // image load of this screen by that one tag.
                Picasso.with(this.activity).load(msg.getAvatar()).tag(this.activity).into(zoneHolder.avatar);
                zoneHolder.avatar.setOnClickListener(new ZoneAuthorClickListener(this, msg));
                zoneHolder.nicknameView.setText(EmojiTextUtil.parseEmoji(AppContext.getContext(), msg.getNickname(), (int) zoneHolder.nicknameView.getTextSize(), false));
                zoneHolder.nicknameView.setOnClickListener(new ZoneAuthorClickListener(this, msg));
                // A missing creation time is formatted as 0 rather than skipped.
                String nowDate = DateUtil.format(this.activity, msg.getGmtCreated() != null ? msg.getGmtCreated().longValue() : 0);
                zoneHolder.timeView.setText(nowDate);
                // The delete link appears only on the current user's own messages. It is set to
                // GONE otherwise, because a recycled row may still show it from an earlier
                // message.
                if (MiniApplication.getCurrentUser().getUserId() == msg.getUserId()) {
                    zoneHolder.deleteView.setVisibility(View.VISIBLE);
                    String delete = AppContext.getContext().getString(R.string.delete);
                    SpannableString deleteString = new SpannableString(delete);
                    // Type 0 and the msgs index (not the list position) are the values
                    // onAction expects for a zone message. Flag 33 is
                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                    deleteString.setSpan(new DeleteSpan(this.activity, 0, position - 1, msg.getMsgId(), this.replyCallback), 0, delete.length(), 33);
                    zoneHolder.deleteView.setText(deleteString, TextView.BufferType.SPANNABLE);
                    zoneHolder.deleteView.setOnTouchListener(new ClickCallbackManager());
                } else {
                    zoneHolder.deleteView.setVisibility(View.GONE);
                }
                ImageButton button = zoneHolder.moreButton;
                zoneHolder.moreButton.setOnClickListener(new ShareMsgClickListener(this, msg, button));
                // Rows without a voice URL hide the button. Otherwise the button starts disabled
                // with the paused icon and is enabled once a local file is known.
                if (StringUtil.isEmpty(msg.getVoiceUrl())) {
                    zoneHolder.voiceButton.setVisibility(View.GONE);
                } else {
                    zoneHolder.voiceButton.setVisibility(View.VISIBLE);
                    zoneHolder.voiceButton.setEnabled(false);
                    zoneHolder.voiceButton.setBackgroundResource(R.drawable.zone_pause);
                    button = zoneHolder.voiceButton;
                    zoneHolder.voiceButton.setOnClickListener(new VoiceItemClickListener(this, position - 1, button));
                    if (!StringUtil.isEmpty(msg.getVoiceUrl()) && msg.getVoiceUrl().contains("http")) {
                        // The substring keeps the leading slash. A URL ending in /clip.opus
                        // therefore maps to voiceDir + "/clip.opus", and the slash separates the
                        // name from voiceDir.
                        this.voicePaths.put(Integer.valueOf(position - 1), StoragePaths.voiceDir + msg.getVoiceUrl().substring(msg.getVoiceUrl().lastIndexOf("/")));
                        File file = new File(this.voicePaths.get(Integer.valueOf(position - 1)));
                        // A missing file starts a background download. The button is handed to
                        // PostVoiceDownloadCallback and stays disabled here; a cached file enables
                        // it at once.
                        if (!file.exists()) {
                            new FileDownloadThread(msg.getVoiceUrl(), file, new PostVoiceDownloadCallback(this, button), new TaskProgressListener(this)).start();
                        } else {
                            button.setEnabled(true);
                        }
                    } else if (!StringUtil.isEmpty(msg.getVoiceUrl()) && !msg.getVoiceUrl().contains("http")) {
                        this.voicePaths.put(Integer.valueOf(position - 1), msg.getVoiceUrl());
                        button.setEnabled(true);
                    }
                    // Read without the negations: switch to the playing icon only when a player
                    // exists, playback is on, this row has a path, and that path equals the
                    // player's file path.
                    if (!(this.voicePlayer == null || !this.isVoicePlaying || this.voicePaths.get(Integer.valueOf(position - 1)) == null || !this.voicePaths.get(Integer.valueOf(position - 1)).equals(this.voicePlayer.getFilePath()))) {
                        button.setBackgroundResource(R.drawable.zone_send_voice);
                    }
                }
                // Text is parsed for emoji at the view's text size; the long click handler
                // receives the whole message.
                if (StringUtil.isEmpty(msg.getMsgInfo())) {
                    zoneHolder.msgInfoView.setVisibility(View.GONE);
                } else {
                    zoneHolder.msgInfoView.setVisibility(View.VISIBLE);
                    zoneHolder.msgInfoView.setText(EmojiTextUtil.parseEmoji(AppContext.getContext(), msg.getMsgInfo(), (int) zoneHolder.msgInfoView.getTextSize(), false));
                    zoneHolder.msgInfoView.setOnLongClickListener(new MsgLongClickListener(this, msg));
                }
                // A null list hides the grid. An empty but non-null list shows the grid and
                // reaches addPhotoGrid with no items, whose loop then adds nothing.
                if (msg.getPhotoUrlList() == null) {
                    zoneHolder.photoLayout.setVisibility(View.GONE);
                } else {
                    zoneHolder.photoLayout.setVisibility(View.VISIBLE);
                    // The recycled grid still holds the previous message's photos, so it must be
                    // emptied before new ones are added.
                    zoneHolder.photoLayout.removeAllViews();
                    List<ImageItem> imageItems = new ArrayList();
                    int index = 0;
                    // Each item gets its list index as a string id, and the same URL fills its
                    // data, path and thumbnail fields. The list is shared by every photo's click
                    // listener.
                    for (PhotoUrl photoUrl : msg.getPhotoUrlList()) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.imageData = photoUrl.getPhotoUrl();
                        imageItem.imageId = String.valueOf(index);
                        imageItem.imagePath = photoUrl.getPhotoUrl();
                        imageItem.thumbnailPath = photoUrl.getPhotoUrl();
                        imageItem.isSelected = false;
                        imageItems.add(imageItem);
                        index++;
                    }
                    addPhotoGrid(zoneHolder.photoLayout, msg.getPhotoUrlList(), imageItems);
                }
                // The text is set before the visibility check, so an empty street value leaves an
                // empty, hidden view.
                zoneHolder.streetView.setText(msg.getStreetInfo());
                if (StringUtil.isEmpty(msg.getStreetInfo())) {
                    zoneHolder.streetView.setVisibility(View.GONE);
                } else {
                    zoneHolder.streetView.setVisibility(View.VISIBLE);
                }
                // Reply views are rebuilt from scratch on each bind; nothing from a recycled row
                // is reused.
                zoneHolder.replyContainer.removeAllViews();
                if (msg.getZoneMsgReplyList() == null || msg.getZoneMsgReplyList().size() == 0) {
                    zoneHolder.replyContainer.setVisibility(View.GONE);
                    break;
                }
                // Registered before the loop fills it, so the map holds this array even while
                // downloads are still pending.
                String[] paths = new String[msg.getZoneMsgReplyList().size()];
                this.replyVoicePaths.put(Integer.valueOf(position - 1), paths);
                int childPosition = 0;
                zoneHolder.replyContainer.setVisibility(View.VISIBLE);
                for (ZoneMsgReply reply : msg.getZoneMsgReplyList()) {
                    View replyView = null;
                    // Type 0 replies use the text layout and type 2 replies use the voice layout.
                    if (reply.getMsgType() == 0) {
                        replyView = this.inflater.inflate(R.layout.reply_item, null);
                    } else if (reply.getMsgType() == 2) {
                        replyView = this.inflater.inflate(R.layout.list_reply_voice, null);
                    }
                    TextView senderView = (TextView) replyView.findViewById(R.id.nickname);
                    String escapeString = reply.getSenderNickname();
                    // The sender span covers only the raw sender nickname, before any joining text
                    // is added.
                    int endPosition = reply.getSenderNickname().length();
                    int receiverStartPosition = 0;
                    // For a reply that is not a direct one and names a receiver, the text becomes
                    // sender + to_who + receiver. With sender "Ann", receiver "Bo" and a to_who
                    // string of length k, the sender span is 0–3 and the receiver span runs from 3
                    // + k to 5 + k, before the trailing colon.
                    if (!(reply.getIsReply() || TimeUtil.isEmpty(reply.getReceiverNickname()))) {
                        escapeString = escapeString + AppContext.getContext().getString(R.string.to_who);
                        receiverStartPosition = escapeString.length();
                        escapeString = escapeString + reply.getReceiverNickname();
                    }
                    escapeString = escapeString + ":";
                    // Span offsets come from the raw string, while the spans are set on the
                    // emoji-parsed text.
                    SpannableString senderString = new SpannableString(EmojiTextUtil.parseEmoji(AppContext.getContext(), escapeString, (int) senderView.getTextSize(), false));
                    senderString.setSpan(new UserNameSpan(this.activity, reply.getSenderId(), this.linkCallback), 0, endPosition, 33);
                    if (!(reply.getIsReply() || TimeUtil.isEmpty(reply.getReceiverNickname()))) {
                        // Added for every reply that is not a direct one and names a receiver. It
                        // spans receiverStartPosition up to the receiver nickname's length.
                        senderString.setSpan(new UserNameSpan(this.activity, reply.getReceiverId(), this.linkCallback), receiverStartPosition, (reply.getReceiverNickname().length() + receiverStartPosition) + 0, 33);
                    }
                    senderView.setText(senderString, TextView.BufferType.SPANNABLE);
                    // The same touch handler as the delete links, so the name spans respond to
                    // taps inside the TextView.
                    senderView.setOnTouchListener(new ClickCallbackManager());
                    ((TextView) replyView.findViewById(R.id.time_view)).setText(DateUtil.format(this.activity, reply.getGmtModified().longValue()));
                    if (reply.getMsgType() == 0) {
                        TextView infoView = (TextView) replyView.findViewById(R.id.reply_info);
                        infoView.setText(EmojiTextUtil.parseEmoji(AppContext.getContext(), reply.getMsgInfo(), (int) infoView.getTextSize(), false));
                    } else if (reply.getMsgType() == 2) {
                        button = (ImageButton) replyView.findViewById(R.id.btn_v_message);
                        TextView timeView = (TextView) replyView.findViewById(R.id.v_time_view);
                        ProgressBar progressBar = (ProgressBar) replyView.findViewById(R.id.voice_progress);
                        // Identifies the reply voice as "messagePosition,replyPosition"
                        String tag = (position - 1) + "," + childPosition;
                        button.setEnabled(false);
                        button.setBackgroundResource(R.drawable.zone_pause);
                        // The voice time is in seconds and is turned into milliseconds: 5 gives a
                        // progress maximum of 5000 and a formatted duration of 5000 ms. A time of
                        // zero or less gives 0 for both.
                        if (reply.getVoiceTime() > 0) {
                            progressBar.setMax(reply.getVoiceTime() * 1000);
                            timeView.setText(DurationFormatUtil.format(reply.getVoiceTime() * 1000));
                        } else {
                            progressBar.setMax(0);
                            timeView.setText(DurationFormatUtil.format(0));
                        }
                        // When this reply is the one playing, the shared references move to the
                        // new views. Later updates through these fields then reach the views now
                        // on screen, not the detached ones from an earlier bind.
                        if (this.isVoicePlaying && this.voiceButton != null && tag.equals(this.voiceButton.getTag())) {
                            timeView.setTag(tag);
                            this.voiceTimeView = timeView;
                            progressBar.setTag(tag);
                            this.voiceProgress = progressBar;
                            button.setTag(tag);
                            this.voiceButton = button;
                        }
                        button.setOnClickListener(new VoicePlayClickListener(this, position - 1, childPosition, button, reply, timeView, tag, progressBar));
                        // There are three cases. An empty URL leaves the slot null and the button
                        // disabled. A value without "http" is a local path and enables the button.
                        // A remote URL maps into voiceDir like the message voice and downloads
                        // when the file is missing.
                        if (StringUtil.isEmpty(reply.getVoiceUrl()) || !reply.getVoiceUrl().contains("http")) {
                            if (!StringUtil.isEmpty(reply.getVoiceUrl()) && !reply.getVoiceUrl().contains("http")) {
                                paths[childPosition] = reply.getVoiceUrl();
                                button.setEnabled(true);
                            }
                        } else {
                            paths[childPosition] = StoragePaths.voiceDir + reply.getVoiceUrl().substring(reply.getVoiceUrl().lastIndexOf("/"));
                            File file = new File(paths[childPosition]);
                            if (!file.exists()) {
                                new FileDownloadThread(reply.getVoiceUrl(), file, new ReplyVoiceDownloadCallback(this, button), new TaskProgressCallback(this)).start();
                            } else {
                                button.setEnabled(true);
                            }
                        }
                        // The same playing-icon test as for the message voice, using this reply's
                        // slot.
                        if (!(this.voicePlayer == null || !this.isVoicePlaying || paths[childPosition] == null || !paths[childPosition].equals(this.voicePlayer.getFilePath()))) {
                            button.setBackgroundResource(R.drawable.zone_send_voice);
                        }
                    }
                    // A 1dp divider follows every reply, including the last. The -1 width is
                    // MATCH_PARENT.
                    View line = new View(this.activity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, ScreenUtil.dpToPx(1));
                    line.setBackgroundColor(this.activity.getResources().getColor(R.color.line_color));
                    line.setLayoutParams(params);
                    int replyUserId = reply.getSenderId();
                    int replyId = reply.getReplyId();
                    String replyUserName = reply.getSenderNickname();
                    int msgIndex = position - 1;
                    // A reply by someone else gets a click handler that receives the row view and
                    // the reply id, plus a long click handler for text replies only. The current
                    // user's own replies get a long click handler with the reply's child position
                    // and no click handler.
                    if (replyUserId != MiniApplication.getCurrentUser().getUserId()) {
                        replyView.setOnClickListener(new ReplyClickListener(this, msgIndex, msg, replyUserId, replyUserName, rootView, replyId));
                        if (reply.getMsgType() == 0) {
                            replyView.setOnLongClickListener(new ReplyLongClickListener(this, reply));
                        }
                    } else {
                        replyView.setOnLongClickListener(new CommentLongClickListener(this, reply, msgIndex, msg, childPosition));
                    }
                    zoneHolder.replyContainer.addView(replyView);
                    zoneHolder.replyContainer.addView(line);
                    childPosition++;
                }
                break;
            case 6:
            case 7:
                // Seek cards use the same header offset, author listeners and owner-only delete
                // link as zone rows, but with the seek layout's views.
                ZoneMsg seek = this.msgs.get(position - 1);
                Picasso.with(this.activity).load(seek.getAvatar()).tag(this.activity).into(seekHolder.avatar);
                seekHolder.avatar.setOnClickListener(new ZoneAuthorClickListener(this, seek));
                seekHolder.nameView.setText(EmojiTextUtil.parseEmoji(AppContext.getContext(), seek.getNickname(), (int) seekHolder.nameView.getTextSize(), false));
                seekHolder.nameView.setOnClickListener(new ZoneAuthorClickListener(this, seek));
                seekHolder.distanceView.setText(DateUtil.format(this.activity, seek.getGmtCreated() != null ? seek.getGmtCreated().longValue() : 0));
                // Type 2 is the seek code handled by onAction.
                if (MiniApplication.getCurrentUser().getUserId() == seek.getUserId()) {
                    seekHolder.countView.setVisibility(View.VISIBLE);
                    String delete2 = AppContext.getContext().getString(R.string.delete);
                    SpannableString deleteString2 = new SpannableString(delete2);
                    deleteString2.setSpan(new DeleteSpan(this.activity, 2, position - 1, seek.getMsgId(), this.replyCallback), 0, delete2.length(), 33);
                    seekHolder.countView.setText(deleteString2, TextView.BufferType.SPANNABLE);
                    seekHolder.countView.setOnTouchListener(new ClickCallbackManager());
                } else {
                    seekHolder.countView.setVisibility(View.GONE);
                }
                if (StringUtil.isEmpty(seek.getMsgInfo())) {
                    seekHolder.addressView.setVisibility(View.GONE);
                } else {
                    seekHolder.addressView.setVisibility(View.VISIBLE);
                    seekHolder.addressView.setText(EmojiTextUtil.parseEmoji(AppContext.getContext(), seek.getMsgInfo(), (int) seekHolder.addressView.getTextSize(), false));
                }
                // With no photos, the background is cleared and a fixed drawable is shown.
                // Otherwise only the first photo loads, over a background of MEASURED_STATE_MASK,
                // which as a color value is opaque black.
                if (seek.getPhotoUrlList() == null || seek.getPhotoUrlList().size() <= 0) {
                    seekHolder.photo.setBackgroundDrawable(null);
                    seekHolder.photo.setImageResource(R.drawable.zone_pause);
                } else {
                    seekHolder.photo.setBackgroundColor(ViewCompat.MEASURED_STATE_MASK);
                    Picasso.with(AppContext.getContext()).load(((PhotoUrl) seek.getPhotoUrlList().get(0)).getPhotoUrl()).tag(this.activity).into(seekHolder.photo);
                }
                seekHolder.priceView.setText(seek.getStreetInfo());
                if (StringUtil.isEmpty(seek.getStreetInfo())) {
                    seekHolder.priceView.setVisibility(View.GONE);
                } else {
                    seekHolder.priceView.setVisibility(View.VISIBLE);
                }
                // The whole card is clickable and opens via SeekYouClickListener with this
                // message.
                seekHolder.root.setOnClickListener(new SeekYouClickListener(this, seek));
                break;
            default:
                break;
        }
        return rootView;
    }

    /**
     * The arguments reach DeleteReplyTask in a different order from this method's signature:
     * addCount goes before userId, and null comes first.
     */
    final TaskCallback<Void> newUploadTask(int headerCount, int userId, int addCount, int userPosition) {
        return new DeleteReplyTask(this, null, headerCount, addCount, userId, userPosition);
    }

    /**
     * A single photo keeps its aspect ratio within bounds; two or more become square cells of a
     * three-column grid. Every image shows a placeholder drawable until Picasso delivers it.
     */
    private void addPhotoGrid(MNWrapFlowLayout layout, List<PhotoUrl> items, List<ImageItem> imageItems) {
        // Side length of one cell in a three-column grid
        int size = (((ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(58)) - ScreenUtil.dpToPx(10)) - (layout.getVerticalSpacing() * 3)) / 3;
        int maxPhotoHeight;
        int maxPhotoWidth;
        // Both limits are in pixels. On that screen, 160dp gives a maximum height of 480, and the
        // width limit is the display width minus 20dp, here 1020.
        if (items.size() == 1) {
            maxPhotoHeight = ScreenUtil.dpToPx(160);
            maxPhotoWidth = ScreenUtil.getDisplay().getWidth() - ScreenUtil.dpToPx(20);
            RoundRectImageView imageView = new RoundRectImageView(this.activity);
            imageView.setAdjustViewBounds(true);
            imageView.setMaxHeight(maxPhotoHeight);
            imageView.setImageResource(R.drawable.default_user_portrait_corner);
            MNWrapFlowLayout.LayoutParams param;
            int width;
            int height;
            // A photo without stored dimensions uses WRAP_CONTENT (-2) both ways, capped only by
            // setMaxHeight.
            if (((PhotoUrl) items.get(0)).getHeight() == 0 && ((PhotoUrl) items.get(0)).getWidth() == 0) {
                param = new MNWrapFlowLayout.LayoutParams(-2, -2);
            } else if (((PhotoUrl) items.get(0)).getHeight() > maxPhotoHeight) {
                // The width is scaled by the same factor that brings the height down to the
                // maximum. A 1000×2000 photo gives round(1000 / (2000 / 480)) = 240, so the result
                // is 240×480.
                width = Math.round(((float) ((PhotoUrl) items.get(0)).getWidth()) / (((float) ((PhotoUrl) items.get(0)).getHeight()) / ((float) maxPhotoHeight)));
                if (width > maxPhotoWidth) {
                    // A result still wider than allowed is shrunk again so the width fits, with
                    // the height scaled by the same factor.
                    height = Math.round(((float) maxPhotoHeight) / (((float) width) / ((float) maxPhotoWidth)));
                    width = maxPhotoWidth;
                } else {
                    height = maxPhotoHeight;
                }
                param = new MNWrapFlowLayout.LayoutParams(width, height);
            } else if (((PhotoUrl) items.get(0)).getWidth() > maxPhotoWidth) {
                // Only too wide: the width is capped and the height scaled. A 2000×400 photo
                // becomes 1020 × round(400 / (2000 / 1020)) = 1020×204.
                param = new MNWrapFlowLayout.LayoutParams(maxPhotoWidth, Math.round(((float) ((PhotoUrl) items.get(0)).getHeight()) / (((float) ((PhotoUrl) items.get(0)).getWidth()) / ((float) maxPhotoWidth))));
            } else if (((PhotoUrl) items.get(0)).getWidth() < size) {
                // Narrower than a grid cell: stretched to the cell width. A 100×150 photo with a
                // size of 282 becomes 282 × round(150 / (100 / 282)) = 282×423.
                param = new MNWrapFlowLayout.LayoutParams(size, Math.round(((float) ((PhotoUrl) items.get(0)).getHeight()) / (((float) ((PhotoUrl) items.get(0)).getWidth()) / ((float) size))));
            } else {
                // Anything else within the limits keeps its stored pixel size.
                width = ((PhotoUrl) items.get(0)).getWidth();
                height = ((PhotoUrl) items.get(0)).getHeight();
                param = new MNWrapFlowLayout.LayoutParams(width, height);
            }
            imageView.setLayoutParams(param);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setRadius(ResourceUtil.getDimension(R.dimen.y2));
            // The single photo's click listener gets the item list with no index, unlike the grid
            // cells below.
            imageView.setOnClickListener(new PhotoListClickListener(this, imageItems));
            Picasso.with(this.activity).load(((PhotoUrl) items.get(0)).getPhotoUrl()).tag(this.activity).into(imageView);
            layout.addView(imageView, layout.getChildCount());
            return;
        }
        int index = 0;
        Iterator<PhotoUrl> photoIterator = items.iterator();
        while (photoIterator.hasNext()) {
            PhotoUrl p = (PhotoUrl) photoIterator.next();
            RoundRectImageView imageView2 = new RoundRectImageView(this.activity);
            imageView2.setImageResource(R.drawable.default_user_portrait_corner);
            Picasso.with(this.activity).load(p.getPhotoUrl()).tag(this.activity).into(imageView2);
            maxPhotoHeight = size;
            maxPhotoWidth = size;
            // Width and height are both size, so every grid cell is square.
            MNWrapFlowLayout.LayoutParams params = new MNWrapFlowLayout.LayoutParams(maxPhotoHeight, maxPhotoWidth);
            // Four photos are laid out as two rows of two
            if (items.size() == 4 && index == 2) {
                params.setNewLine(true);
            }
            imageView2.setLayoutParams(params);
            imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView2.setRadius(ResourceUtil.getDimension(R.dimen.y2));
            // Each cell passes its own index, so a preview can open at the tapped photo.
            imageView2.setOnClickListener(new PhotoPreviewClickListener(this, imageItems, index));
            layout.addView(imageView2, layout.getChildCount());
            index++;
        }
    }

    /**
     * Both helpers are created in the constructor; this releases them when the screen is done.
     */
    public void releaseCallbacks() {
        if (this.linkCallback != null) {
            this.linkCallback.release();
        }
        if (this.replyCallback != null) {
            this.replyCallback.release();
        }
    }

    @Override
    public void onAction(int type, int position) {
        Intent intent = new Intent();
        switch (type) {
            case 0:
                intent.setAction("com.braletor.mn.zonedelete");
                intent.putExtra("msgId", this.msgs.get(position).getMsgId());
                break;
            case 2:
                intent.setAction("com.braletor.mn.zone.seekdelete");
                intent.putExtra("msgId", this.msgs.get(position).getMsgId());
                intent.putExtra("findId", this.msgs.get(position).getFindId());
                break;
        }
        // The adapter does not remove the message itself; the list changes only if a receiver of
        // these actions acts on it.
        this.activity.sendBroadcast(intent);
    }

    static {
        // Runs once when the class is first used, so AppContext.getContext() must already return a
        // context by then.
        options = new CharSequence[]{AppContext.getContext().getString(R.string.send_zone), AppContext.getContext().getString(R.string.send_seek)};
        copyLabel = AppContext.getContext().getString(R.string.copy);
        deleteLabel = AppContext.getContext().getString(R.string.delete);
    }

    // Uses external storage when it is writable, otherwise the app's cache directory
    static File getImageCacheDir(Context appContext) {
        File imageCacheDir;
        // Any of three checks sends the cache to the app's private cache dir: the external storage
        // directory is missing, its state is not "mounted" (MEDIA_MOUNTED), or it cannot be
        // written.
        if (!new File(Environment.getExternalStorageDirectory().getAbsolutePath()).exists() || !Environment.getExternalStorageState().equals("mounted") || !new File(Environment.getExternalStorageDirectory().getAbsolutePath()).canWrite()) {
            imageCacheDir = new File(appContext.getApplicationContext().getCacheDir(), "Mini-cache");
        } else {
            imageCacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/mini/MiniMsg/image1/");
        }
        // mkdirs also creates any missing parent directories before the directory is returned.
        if (!imageCacheDir.exists()) {
            imageCacheDir.mkdirs();
        }
        return imageCacheDir;
    }
}
