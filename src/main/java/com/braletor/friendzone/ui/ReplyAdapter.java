/*
 * Binds a list of Reply rows for one post: the first row is styled as the main comment and the
 * rest as replies. Each row shows an avatar, the sender name (and for some rows the receiver name)
 * as tappable spans, the time and emoji-parsed text. Listeners chosen per row in getView route
 * taps to ReplyActionCallback, avatar taps to a profile popover and long presses to a copy or a
 * copy-and-delete menu. Deletion ends in DeleteReplyCallback, which edits replies and notifies
 * through this adapter. ReplyVoiceHandler, created here, drives the playback widgets held in
 * package fields.
 */
package com.braletor.friendzone.ui;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.audio.VoiceOpusPlayer;
import com.braletor.mn.model.Reply;
import com.braletor.mn.platformtools.EmojiTextUtil;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.ui.widget.CircleImageView;
import com.braletor.mn.ui.widget.clickcallback.UserClickHelper;
import com.braletor.mn.ui.widget.clickcallback.ClickCallbackManager;
import com.braletor.mn.ui.widget.clickcallback.UserNameSpan;
import com.braletor.mn.util.DateUtil;
import com.braletor.mn.util.TimeUtil;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplyAdapter extends BaseAdapter {

    /**
     * Both menu labels are read once, when the class loads, from the application context, and both
     * long-press menus share them.
     */
    public static final CharSequence copyLabel =
            AppContext.getContext().getString(R.string.common__copy_label);
    public static final CharSequence deleteLabel =
            AppContext.getContext().getString(R.string.talk__delete_label);

    private VoiceOpusPlayer voicePlayer = null;
    private boolean playing = false;
    /**
     * Voice length as used by ReplyVoiceHandler, which multiplies it by 1000 before formatting;
     * for example, 15 is shown as the text for 15000.
     */
    int duration = 0;
    private Map<Integer, String> typeCache = new HashMap<Integer, String>();

    /**
     * Id of the post these replies belong to; it is sent with delete requests and in the delete
     * broadcast.
     */
    int findId = -1;
    /**
     * Playback widgets read by ReplyVoiceHandler; while playButton is null, its messages 0 and 1
     * leave the widgets untouched.
     */
    ImageButton playButton;
    TextView durationText;
    ProgressBar progressBar;
    Activity activity;
    ReplyActionCallback replyCallback;
    PlaybackCompleteListener playbackListener;
    List<Reply> replies;
    FragmentManager fragmentManager;
    private Handler handler;
    private LayoutInflater inflater;
    private UserClickHelper clickCallback;

    public ReplyAdapter(final Activity activity, int findId, List<Reply> replies, FragmentManager fragmentManager, ReplyActionCallback replyCallback, PlaybackCompleteListener playbackListener) {
        this.activity = activity;
        this.findId = findId;
        this.fragmentManager = fragmentManager;
        this.inflater = LayoutInflater.from(activity);
        this.replies = replies;
        this.replyCallback = replyCallback;
        this.playbackListener = playbackListener;
        this.clickCallback = new UserClickHelper(this.activity);
        // A Handler built without a looper argument binds to the current thread's looper, so the
        // adapter must be created on a thread that has one, normally the UI thread.
        this.handler = new ReplyVoiceHandler(this);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return replies == null ? 0 : replies.size();
    }

    @Override
    public int getItemViewType(int position) {
        // ListView needs every view type to lie in 0 to getViewTypeCount() - 1, so message types
        // must stay within 0..8.
        return replies.get(position).getMsgType();
    }

    @Override
    public int getViewTypeCount() {
        return 9;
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
    public View getView(int position, View view, ViewGroup parent) {

        ReplyViewHolder viewHolder;
        int type = this.getItemViewType(position);
        Reply reply = replies.get(position);
        if (view == null) {
            // Every type inflates the same layout; the type only changes the content text further
            // down.
            view = getInflater().inflate(R.layout.friendzone_comment_item_new, null);
            viewHolder = new ReplyViewHolder(this);
            viewHolder.container = (LinearLayout) view.findViewById(R.id.comment_main_layout);
            viewHolder.avatar = (CircleImageView) view.findViewById(R.id.userAvatar);
            viewHolder.nameText = (TextView) view.findViewById(R.id.nickname);
            viewHolder.timeText = (TextView) view.findViewById(R.id.time);
            viewHolder.contentText = (TextView) view.findViewById(R.id.comment);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ReplyViewHolder) view.getTag();
        }
        String userName = reply.getSenderNickname();
        // The sender span covers only the nickname, which starts at 0, and its length is taken
        // before the label and receiver are appended.
        int indexOfName = reply.getSenderNickname().length();
        // Backgrounds are set on every bind because rows are recycled; position 0 is the main
        // comment.
        if (position == 0) {
            viewHolder.container.setBackgroundResource(R.drawable.selector_comment_background);
        } else {
            viewHolder.container.setBackgroundResource(R.drawable.selector_reply_background);
        }

        // Tagging requests with the activity lets Picasso pause or cancel them as a group; the
        // avatar is resized to 180 by 180 pixels.
        Picasso.with(activity).load(reply.getSenderAvatarUrl())
                .tag(activity)
                .resize(180, 180).into(viewHolder.avatar);
        // Listeners are rebuilt on every bind because they capture this row's reply and position;
        // a recycled listener would act on the previous reply.
        viewHolder.avatar.setOnClickListener(new ReplyAvatarClickListener(this, reply));

        int receiverStart;
        // Receiver text is added only when getIsReply() is false and a receiver nickname exists.
        // Example: with sender "Ann" and a label of " reply ", receiverStart is 10, and receiver
        // "Bo" is spanned over 10..12.
        if (!reply.getIsReply() && !TimeUtil.isEmpty(reply.getReceiverNickname())) {
            userName += AppContext.getContext().getString(R.string.talk__reply_label);
            receiverStart = userName.length();
            userName += reply.getReceiverNickname();
        } else {
            receiverStart = 0;
        }
        CharSequence sb = EmojiTextUtil.parseEmoji(AppContext.getContext(), userName, (int) viewHolder.nameText.getTextSize(), false);
        SpannableString spannableString = new SpannableString(sb);

        spannableString.setSpan(new UserNameSpan(activity, reply.getSenderId(), this.clickCallback), 0, indexOfName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This repeats the condition above, so receiverStart is only used when it was set from the
        // built string.
        if (!reply.getIsReply() && !TimeUtil.isEmpty(reply.getReceiverNickname())) {
            spannableString.setSpan(new UserNameSpan(activity, reply.getReceiverId(), this.clickCallback), receiverStart, receiverStart + reply.getReceiverNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        viewHolder.nameText.setText(spannableString, BufferType.SPANNABLE);
        viewHolder.nameText.setOnTouchListener(new ClickCallbackManager());

        viewHolder.timeText.setText(DateUtil.format(activity, reply.getGmtModified().longValue()));

        switch (type) {
            // Type 2 content is not rendered; a fixed unsupported-message string replaces it.
            case 2:
                viewHolder.contentText.setText(R.string.common__unsupported_msg);
                break;
            default:
                viewHolder.contentText.setText(EmojiTextUtil.parseEmoji(AppContext.getContext(), reply.getMsgInfo(), (int) viewHolder.contentText.getTextSize(), false));
                break;
        }
        // Only the current user's replies that are flagged for deletion get the copy-and-delete
        // menu and no tap action; all other rows tap to reply and long-press to copy. Clearing the
        // click listener removes one left behind by a recycled row.
        if (reply.getSenderId() == MiniApplication.getCurrentUser().getUserId() && reply.getShowDelete()) {
            viewHolder.container.setOnClickListener(null);
            viewHolder.container.setOnLongClickListener(new ReplyMenuLongClickListener(this, reply, position));
        } else {
            viewHolder.container.setOnClickListener(new ReplyItemClickListener(this, position, reply, view));
            viewHolder.container.setOnLongClickListener(new ReplyCopyLongClickListener(this, reply));
        }
        return view;
    }

    /**
     * On success the callback removes the row at position from replies, so position must still
     * index the same reply.
     */
    final TaskCallback<Void> createDeleteCallback(int findId, int position, int replyId) {
        return new DeleteReplyCallback(this, null, position, findId, replyId);
    }

    /**
     * Releases the user click helper that all name spans share; nothing is done when it is null.
     */
    public void release() {
        if (this.clickCallback != null) this.clickCallback.release();
    }
}
