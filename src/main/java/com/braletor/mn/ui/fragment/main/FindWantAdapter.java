/*
 * Binds a list of FindWantFindYou feed items to recycled list rows: avatar, nickname, time, hit
 * and reply counts, an optional voice clip, memo text, a photo grid and a nested list of text and
 * voice replies. For each voice URL, getView works out a local file, starts a FileDownloadThread
 * when that file is absent, and enables the play button once it is present; the paths are kept in
 * voicePaths and replyVoicePaths, keyed by feed position. The current* fields and isVoicePlaying
 * are shared with VoiceHandler, which redraws whichever button, progress bar and duration view
 * they point at. The reply rows' click and long-press listeners read this adapter's items,
 * activity and fragmentManager.
 */
package com.braletor.mn.ui.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.braletor.mn.model.FindWantFindYou;
import com.braletor.mn.model.PhotoUrl;
import com.braletor.mn.model.Reply;
import com.braletor.mn.network.http.FileDownloadThread;
import com.braletor.mn.platformtools.EmojiTextUtil;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.ui.widget.CircleImageView;
import com.braletor.mn.ui.widget.MNWrapFlowLayout;
import com.braletor.mn.ui.widget.clickcallback.UserClickHelper;
import com.braletor.mn.ui.widget.clickcallback.ClickCallbackManager;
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
import java.util.List;
import java.util.Map;

public class FindWantAdapter extends BaseAdapter {

/**
 * Both menu labels are read once, when the class is first loaded, so AppContext must already
 * return a context by then; ReplyCopyListener and ReplyLongClickListener build their dialog items
 * from them.
 */
public static final CharSequence copyLabel =
		AppContext.getContext().getString(R.string.menu_copy);

public static final CharSequence deleteLabel =
		AppContext.getContext().getString(R.string.menu_delete);

/**
 * Both inflaters come from the same activity: this one builds reply rows, and itemInflater,
 * through getInflater, builds the feed rows.
 */
private LayoutInflater inflater;
private LayoutInflater itemInflater;
Activity activity;
List<FindWantFindYou> items;
/**
 * Only read in getView: its file path is compared with each row's local voice path, so the row
 * that is playing keeps its pause icon.
 */
VoiceOpusPlayer voicePlayer = null;
boolean isVoicePlaying = false;
/**
 * These views are the targets of VoiceHandler's updates; getView re-points them to a freshly bound
 * reply row whose "position,n" tag matches, so updates reach the visible widgets after recycling.
 */
ImageButton currentVoiceButton;
/**
 * VoiceHandler's message 0 shows this value times 1000, as milliseconds, in the duration text when
 * playback resets.
 */
int currentVoiceSeconds = 0;
/**
 * Maps a feed position to that feed's local reply voice paths, indexed by each reply's place in
 * getReplyList(); text replies and replies with no voice URL leave their slot null.
 */
Map<Integer, String[]> replyVoicePaths = new HashMap<Integer, String[]>();
Map<Integer, String> voicePaths = new HashMap<Integer, String>();//缓存语音本地路径

ProgressBar currentProgressBar;
TextView currentDurationView;
FragmentManager fragmentManager;
/**
 * 可反复点击的clickSpan
 */
private UserClickHelper clickHandler;
/**
 * A VoiceHandler built in the constructor; the no-argument Handler constructor ties it to the
 * looper of the thread that creates the adapter.
 */
Handler handler;
/**
 * Receives taps on other users' replies from ReplyClickListener, along with the feed id, the
 * sender and the row's geometry.
 */
OnItemActionListener itemActionListener;

public FindWantAdapter(Activity activity,
					   List<FindWantFindYou> items,
					   FragmentManager fragmentManager,
					   OnItemActionListener itemListener) {

	super();
	this.activity = activity;
	this.fragmentManager = fragmentManager;
	this.inflater = LayoutInflater.from(this.activity);
	this.items = items;
	this.itemInflater = LayoutInflater.from(activity);
	this.itemActionListener = itemListener;
	clickHandler = new UserClickHelper(this.activity);
	handler = new VoiceHandler(this);
}

/**
 * 释放资源
 * 可从上层调用
 */
public void release() {
	if (clickHandler != null) {
		clickHandler.release();
	}
}

public LayoutInflater getInflater() {
	return itemInflater;
}

@Override
public int getCount() {
	// A null list and an empty list both give 0 rows.
	return items == null || items.size() == 0 ? 0 : items.size();
}

@Override
public Object getItem(int position) {
	return items.get(position);
}

@Override
public long getItemId(int position) {
	// The position serves as the id, so an item's id changes if it moves in the list.
	return position;
}

@Override
public View getView(final int position, View convertView, ViewGroup parent) {
	ViewHolder holder = null;
	// A row is inflated only when no recycled view is offered; the ViewHolder stored as its tag
	// saves the findViewById lookups on later binds.
	if (convertView == null) {

		convertView = getInflater().inflate(R.layout.find_item_find_you, null);
		holder = new ViewHolder(this);
		holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout_find_you);
		holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
		holder.voiceButton = (ImageButton) convertView.findViewById(R.id.play_button);
		holder.photoLayout = (MNWrapFlowLayout) convertView.findViewById(R.id.gridView);
		holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
		holder.time = (TextView) convertView.findViewById(R.id.gmt_modified);
		holder.memo = (TextView) convertView.findViewById(R.id.user_memo);
		holder.streetInfo = (TextView) convertView.findViewById(R.id.show_nearby);
		holder.hitCount = (TextView) convertView.findViewById(R.id.hits_count);
		holder.replyCount = (TextView) convertView.findViewById(R.id.reply_count);
		holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.reply_layout);
		holder.shareButton = (ImageButton) convertView.findViewById(R.id.shareButton);
		convertView.setTag(holder);

	} else {
		holder = (ViewHolder) convertView.getTag();
	}
	// A recycled row keeps the previous item's state, so each optional part below sets both
	// VISIBLE and GONE, and the containers are cleared before they are refilled.
	final FindWantFindYou item = items.get(position);

	holder.hitCount.setText(String.format(activity.getString(R.string.found_hit_count), items.get(position).getHitCount()));
	Drawable huiIdmg = activity.getResources().getDrawable(R.drawable.hui_id);
	holder.hitCount.setCompoundDrawablesWithIntrinsicBounds(huiIdmg, null, null, null);
	holder.replyCount.setText(String.format(activity.getString(R.string.reply_count), items.get(position).getReplyCount()));
	//set avatar
	Picasso.with(activity)
			.load(item.getAvatar())
			.tag(activity)
			.into(holder.avatar);
	holder.avatar.setOnClickListener(new FindUserInfoClickListener(this, position));

	//set nickname
	holder.nickname.setText(EmojiTextUtil.parseEmoji(
			AppContext.getContext(),
			item.getNickname(),
			(int) holder.nickname.getTextSize(), false));
	holder.nickname.setOnClickListener(new FriendUserInfoClickListener(this, position));
	//set time
	holder.time.setText(DateUtil.format(activity, item.getGmtModified()));

	//share monents
	final ImageButton shareButton = holder.shareButton;
	shareButton.setOnClickListener(new ShareMomentsClickListener(this, item, shareButton));

	// set voice

	if (StringUtil.isEmpty(item.getVoiceUrl())) {
		holder.voiceButton.setVisibility(View.GONE);
	} else {
		holder.voiceButton.setVisibility(View.VISIBLE);
		// The button starts disabled with the play icon; it is enabled when the local file already
		// exists, when the URL is a local path, or through the download callback.
		holder.voiceButton.setEnabled(false);
		holder.voiceButton.setBackgroundResource(R.drawable.voice_play_left);
		final ImageButton playButton = holder.voiceButton;
		holder.voiceButton.setOnClickListener(new VoicePlayClickListener(this, position, playButton));

		// A value containing "http" is treated as remote: its local copy is voiceDir plus the
		// URL's last segment with its leading slash, so a URL ending in /a1.opus maps to voiceDir
		// + "/a1.opus". Any other value is used as a local path as it is.
		if (!StringUtil.isEmpty(item.getVoiceUrl())
				&& item.getVoiceUrl().contains("http")) {
			voicePaths.put(position,
					StoragePaths.voiceDir +
							item.getVoiceUrl().substring(item.getVoiceUrl().lastIndexOf("/")));
			File voiceFile = new File(voicePaths.get(position));
			// The download starts only when no file is at that path; every bind of a row whose
			// file is still missing starts another thread.
			if (!voiceFile.exists()) {
				FileDownloadThread thread = new FileDownloadThread(
						item.getVoiceUrl(),
						voiceFile,
						new AvatarDownloadCallback(this, playButton),
						new TaskProgressCallback(this)
				);
				thread.start();
			} else {
				playButton.setEnabled(true);
			}
		} else if (!StringUtil.isEmpty(item.getVoiceUrl())
				&& !item.getVoiceUrl().contains("http")) {
			voicePaths.put(position, item.getVoiceUrl());
			playButton.setEnabled(true);

		}

		// After recycling, only the row whose local path equals the player's file path gets the
		// pause icon back.
		if (voicePlayer != null && isVoicePlaying) {
			if (voicePaths.get(position) != null &&
					voicePaths.get(position).equals(voicePlayer.getFilePath())) {
				playButton.setBackgroundResource(R.drawable.voice_play_pause_left);
			}
		}
	}


	//set text
	if (StringUtil.isEmpty(item.getMemo())) {
		holder.memo.setVisibility(View.GONE);

	} else {
		holder.memo.setVisibility(View.VISIBLE);
		holder.memo.setText(EmojiTextUtil.parseEmoji(
				AppContext.getContext(),
				item.getMemo(),
				(int) holder.memo.getTextSize(), false));
		final String content = item.getMemo();
		// Long-pressing the memo hands its raw text, before emoji parsing, to
		// MessageLongClickListener.
		holder.memo.setOnLongClickListener(new MessageLongClickListener(this, content));
	}
	// A null list hides the grid; an empty list still shows it, with no photos in it.
	if (item.getPhotoUrlList() == null) {
		holder.photoLayout.setVisibility(View.GONE);
	} else {
		holder.photoLayout.setVisibility(View.VISIBLE);
		holder.photoLayout.removeAllViews();
		// Each ImageItem uses the photo URL for its data, path and thumbnail, and its id is its
		// index as a string ("0", "1", and so on).
		int n = 0;
		List<ImageItem> imageItemList = new ArrayList<ImageItem>();
		for (PhotoUrl photoUrl : item.getPhotoUrlList()) {
			ImageItem imageItem = new ImageItem();
			imageItem.imageData = photoUrl.getPhotoUrl();
			imageItem.imageId = String.valueOf(n);
			imageItem.imagePath = photoUrl.getPhotoUrl();
			imageItem.thumbnailPath = photoUrl.getPhotoUrl();
			imageItem.isSelected = false;
			imageItemList.add(imageItem);
			n = n + 1;
		}
		bindPhotos(holder.photoLayout, item.getPhotoUrlList(), imageItemList);
	}

	//show nearby
	holder.streetInfo.setText(item.getStreetInfo());
	if (StringUtil.isEmpty(item.getStreetInfo())) {
		holder.streetInfo.setVisibility(View.GONE);
	} else {
		holder.streetInfo.setVisibility(View.VISIBLE);
	}

	//解决replyLayout多次调用会产生重复布局的bug
	holder.replyLayout.removeAllViews();

	if (item.getReplyList() == null || item.getReplyList().size() == 0) {
		holder.replyLayout.setVisibility(View.GONE);
	} else {

		// The array is sized to the whole reply list, so a slot exists for every reply, including
		// those that get no row.
		String[] videPaths = new String[item.getReplyList().size()];

		replyVoicePaths.put(position, videPaths);//为每个replyVoice设置voice path map, position代表哪条feeds，Number代表该断更下回复列表里的第几条
		int n = 0;
		holder.replyLayout.setVisibility(View.VISIBLE);

		for (final Reply reply : item.getReplyList()) {

			final View replyItem;
			//区分两种replyType：文本信息和语音信息
			if (reply.getMsgType() == 0) {
				replyItem = inflater.inflate(R.layout.fragment_moments_reply_item, null);
			} else if (reply.getMsgType() == 2) {
				replyItem = inflater.inflate(R.layout.fragment_moments_reply_item_sound, null);

			} else {
				// Replies of types other than 0 (text) and 2 (voice) get no row, but n still
				// advances, so later indices and tags match the reply's position in
				// getReplyList().
				n = n + 1;
				continue;
			}


			//add emoji and spannable
			TextView replyInfo = (TextView) replyItem.findViewById(R.id.nickname);
			String senderNickname = reply.getSenderNickname();
			String replyString = reply.getSenderNickname();
			int start = 0;
			// With no receiver, or when getIsReply() is true, the line is "sender:"; otherwise it
			// is the sender, the reply-to label, the receiver and ":", and start is where the
			// receiver begins. For example, sender "Ann", a 4-character label and receiver "Bo"
			// give start 7 and a receiver span from 7 to 9.
			if (reply.getIsReply() || TimeUtil.isEmpty(reply.getReceiverNickname())) {
				replyString += ":";
			} else {
				replyString += AppContext.getContext().getString(R.string.dialog_reply_to_user);
				start = replyString.length();
				replyString += reply.getReceiverNickname();
				replyString += ":";
			}

			SpannableString spannableString = new SpannableString(
					EmojiTextUtil.parseEmoji(
							AppContext.getContext(),
							replyString,
							(int) replyInfo.getTextSize(),
							false));
			UserNameSpan userNameSpan = new UserNameSpan(activity,
					reply.getSenderId(), clickHandler);
			// The sender span covers the first senderNickname.length() characters, the nickname
			// that opens replyString.
			spannableString.setSpan(userNameSpan, 0, senderNickname.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// This is the negation of the test above, so a receiver span is added only when the
			// receiver's name was appended.
			if (!reply.getIsReply() && !TimeUtil.isEmpty(reply.getReceiverNickname())) {
				UserNameSpan userReceiverSpan = new UserNameSpan(activity,
						reply.getReceiverId(), clickHandler);
				spannableString.setSpan(userReceiverSpan, start, (start + reply.getReceiverNickname().length()),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			//内外点击都可以同一色彩变化
			replyInfo.setText(spannableString,
					TextView.BufferType.SPANNABLE);
			ClickCallbackManager callbackManager =
					new ClickCallbackManager();
			replyInfo.setOnTouchListener(callbackManager);


			//时间适配
			TextView replyTime = (TextView) replyItem.findViewById(R.id.gmt_modified);
			replyTime.setText(DateUtil.format(activity, reply.getGmtModified()));

			//如果是文本类型信息
			if (reply.getMsgType() == 0) {
				//add emoji
				TextView replyText = (TextView) replyItem.findViewById(R.id.userMemo);
				replyText.setText(EmojiTextUtil.parseEmoji(AppContext.getContext(), reply.getMsgInfo(), (int) replyText.getTextSize(), false));
			} else if (reply.getMsgType() == 2) {
				final ImageButton replyPlayButton = (ImageButton) replyItem.findViewById(R.id.play_button);
				final TextView replyDuration = (TextView) replyItem.findViewById(R.id.duration);
				final ProgressBar replyProgressBar = (ProgressBar) replyItem.findViewById(R.id.progressBar);
				// The tag pairs the feed position with the reply index; for example, feed 3, reply
				// 1 gives "3,1". It is how the playing reply is found again after rows are
				// rebound.
				String tagString = position + "," + n;

				//切换状态的判断条件
				replyPlayButton.setEnabled(false);
				replyPlayButton.setBackgroundResource(R.drawable.voice_play_left);
				// The voice time is in seconds and the bar works in milliseconds, so 5 becomes a
				// max of 5000; a time of zero or less gives a max of 0, which VoiceHandler's
				// progress message skips.
				if (reply.getVoiceTime() > 0) {
					replyProgressBar.setMax(reply.getVoiceTime() * 1000);
					replyDuration.setText(DurationFormatUtil.format(reply.getVoiceTime() * 1000));
				} else {
					replyProgressBar.setMax(0);
					replyDuration.setText(DurationFormatUtil.format(0));
				}

				// When this reply is the one playing, the shared current* fields are moved to this
				// row's freshly bound views, and each of them is tagged.
				if (isVoicePlaying && currentVoiceButton != null && tagString.equals(currentVoiceButton.getTag())) {
					currentDurationView = replyDuration;
					currentDurationView.setTag(tagString);
					currentProgressBar = replyProgressBar;
					currentProgressBar.setTag(tagString);
					currentVoiceButton = replyPlayButton;
					currentVoiceButton.setTag(tagString);
				}

				replyPlayButton.setOnClickListener
						(new ReplyVoiceClickListener(this, position, n, replyPlayButton, reply, replyDuration, tagString, replyProgressBar));

				// Uses the same local-path rule as the feed's own voice, stored in videPaths[n];
				// on a successful download, VoiceDownloadListener enables the button, and after a
				// failure it stays disabled.
				if (!StringUtil.isEmpty(reply.getVoiceUrl())
						&& reply.getVoiceUrl().contains("http")) {
					videPaths[n] = StoragePaths.voiceDir +
							reply.getVoiceUrl().substring(reply.getVoiceUrl().lastIndexOf("/"));

					File voiceFile = new File(videPaths[n]);
					if (!voiceFile.exists()) {
						FileDownloadThread thread = new FileDownloadThread(
								reply.getVoiceUrl(),
								voiceFile,
								new VoiceDownloadListener(this, replyPlayButton),
								new TaskProgressListener(this)
						);
						thread.start();
					} else {
						replyPlayButton.setEnabled(true);
					}

				} else if (!StringUtil.isEmpty(reply.getVoiceUrl())
						&& !reply.getVoiceUrl().contains("http")) {
					videPaths[n] = reply.getVoiceUrl();
					replyPlayButton.setEnabled(true);

				}

				if (voicePlayer != null && isVoicePlaying) {
					if (videPaths[n] != null &&
							videPaths[n].equals(voicePlayer.getFilePath())) {
						replyPlayButton.setBackgroundResource(R.drawable.voice_play_pause_left);
					}
				}

			}

			//排列下回复列表
			View line = new View(activity);
			// -1 is MATCH_PARENT, so each reply is followed by a full-width divider 1 dp high.
			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(-1, ScreenUtil.dpToPx(1));
			line.setBackgroundColor(activity.getResources().getColor(R.color.line_color));
			line.setLayoutParams(lineParams);
			final int currentUserId = reply.getSenderId();
			final int replyId = reply.getReplyId();
			final String currentNickName = reply.getSenderNickname();

			//谁回复的就点击评论
			//识别是不是自己的回复
			if (currentUserId != MiniApplication.getCurrentUser().getUserId()) {
				// The whole feed row is the anchor, and its height and top are read when the tap
				// happens.
				replyItem.setOnClickListener
						(new ReplyClickListener(this, position, currentUserId, currentNickName, convertView, replyId));
				//长按拷贝文本
				if (reply.getMsgType() == 0) {
					replyItem.setOnLongClickListener(new ReplyCopyListener(this, reply));
				}

			} else {
				replyItem.setOnLongClickListener(new ReplyLongClickListener(this, reply, position, n, replyId));
			}
			holder.replyLayout.addView(replyItem);
			holder.replyLayout.addView(line);
			n = n + 1;
		}

	}


	return convertView;

}

/**
 * Delete requests from ReplyMenuListener report through this callback, which carries the feed
 * position (tag) and the reply's index in the list.
 */
final TaskCallback<Void> createVoiceTaskCallback(
		final int tag, final int recordId, final int positionInReply, final int replyId) {
	return new FindReplyDeleteCallback(this, null, tag, positionInReply);
}


/**
 * Fills the flow layout with one photo sized from its own dimensions, or with several square
 * photos three to a row, except that four photos are laid out two by two.
 */
private void bindPhotos(final MNWrapFlowLayout layout,
						List<PhotoUrl> photoUrlList,
						List<ImageItem> imageItemList) {
	// The cell size is a third of the screen width, less 68 dp and three spacings. For example,
	// 1080 px at density 3 with a spacing of 10 gives (1080 - 174 - 30 - 30) / 3 = 282.
	int photoSize = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(58) - ScreenUtil.dpToPx(10) - layout.getVerticalSpacing() * 3) / 3;
	// A single photo is limited to 160 dp in height and to the display width less 20 dp, keeping
	// its aspect ratio.
	if (photoUrlList.size() == 1) {
		final int HEIGHT_LIMIT = ScreenUtil.dpToPx(160);
		int WIDTH_MAX_LIMIT = ScreenUtil.getDisplay().getWidth() - ScreenUtil.dpToPx(20);
		RoundRectImageView photoView = new RoundRectImageView(activity);
		photoView.setAdjustViewBounds(true);
		photoView.setMaxHeight(HEIGHT_LIMIT);
		photoView.setImageResource(R.drawable.icon_friendzone_def);
		MNWrapFlowLayout.LayoutParams layoutParams;
		// When the size is unknown (0 x 0), the view wraps its content, bounded by setMaxHeight
		// and adjustViewBounds.
		if (photoUrlList.get(0).getHeight() == 0 && photoUrlList.get(0).getWidth() == 0) {
			layoutParams = new MNWrapFlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		} else {
			// A tall photo is scaled to the height limit. At density 3 the limit is 480, so 600 x
			// 1200 becomes 240 x 480; a very wide one, such as 3000 x 800, gives a width of 1800,
			// over the 1020 width limit, so it is scaled again to 1020 x 272.
			if (photoUrlList.get(0).getHeight() > HEIGHT_LIMIT) {
				int scaledWidth = Math.round((float) photoUrlList.get(0).getWidth() / ((float) photoUrlList.get(0).getHeight() / HEIGHT_LIMIT));
				int height = HEIGHT_LIMIT;
				if (scaledWidth > WIDTH_MAX_LIMIT) {
					height = Math.round((float) height / ((float) scaledWidth / WIDTH_MAX_LIMIT));
					scaledWidth = WIDTH_MAX_LIMIT;
				}
				layoutParams = new MNWrapFlowLayout.LayoutParams(scaledWidth, height);
			} else {

				// A photo within the height limit but wider than the display limit is shrunk to
				// that width. One narrower than a grid cell is widened to the cell, so at a cell
				// size of 282, 100 x 200 becomes 282 x 564; any other photo keeps its own size.
				if (photoUrlList.get(0).getWidth() > WIDTH_MAX_LIMIT) {
					int scaledHeight = Math.round((float) photoUrlList.get(0).getHeight() / ((float) photoUrlList.get(0).getWidth() / WIDTH_MAX_LIMIT));
					layoutParams = new MNWrapFlowLayout.LayoutParams(WIDTH_MAX_LIMIT, scaledHeight);
				} else if (photoUrlList.get(0).getWidth() < photoSize) {
					int width = photoSize;
					int scaledHeight = Math.round((float) photoUrlList.get(0).getHeight() / ((float) photoUrlList.get(0).getWidth() / width));
					layoutParams = new MNWrapFlowLayout.LayoutParams(width, scaledHeight);
				} else {
					layoutParams = new MNWrapFlowLayout.LayoutParams(photoUrlList.get(0).getWidth(), photoUrlList.get(0).getHeight());
				}

			}
		}
		photoView.setLayoutParams(layoutParams);
		photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		photoView.setRadius(ResourceUtil.getDimension(R.dimen.default_card_corner));
		// The single photo's click gets the item list without an index, while grid photos pass
		// their index to PhotoIndexClickListener.
		photoView.setOnClickListener(new PhotoListClickListener(activity, imageItemList));
		Picasso.with(activity).load(photoUrlList.get(0).getPhotoUrl()).tag(activity).into(photoView);
		layout.addView(photoView, layout.getChildCount());

	} else {
		int photoIndex = 0;
		for (PhotoUrl photoUrl : photoUrlList) {
			RoundRectImageView photoView = new RoundRectImageView(activity);
			photoView.setImageResource(R.drawable.icon_friendzone_def);
			Picasso.with(activity).load(photoUrl.getPhotoUrl()).tag(activity).into(photoView);
			MNWrapFlowLayout.LayoutParams layoutParams = new MNWrapFlowLayout.LayoutParams(photoSize, photoSize);
			// four photos are laid out two per row
			if (photoUrlList.size() == 4) {
				if (photoIndex == 2) {
					layoutParams.setNewLine(true);
				}
			}
			photoView.setLayoutParams(layoutParams);
			photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			photoView.setRadius(ResourceUtil.getDimension(R.dimen.default_card_corner));
			photoView.setOnClickListener(new PhotoIndexClickListener(activity, imageItemList, photoIndex));
			layout.addView(photoView, layout.getChildCount());
			photoIndex++;
		}
	}
}

/**
 * Creates the cache dir in disk,just for once.
 */
static File getImageCacheDir(Context context) {
	File dir = null;
	final File externalDir = new File(Environment.getExternalStorageDirectory()
			.getAbsolutePath());

	// Uses a directory under external storage only when it exists, is mounted and can be written
	// to; otherwise it uses "Mini-cache" in the application's private cache directory.
	if (externalDir.exists()
			&& Environment.getExternalStorageState().equals(
			Environment.MEDIA_MOUNTED)
			&& new File(Environment.getExternalStorageDirectory()
			.getAbsolutePath()).canWrite()) {
		dir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/mini/MiniMsg/" + "image1/");
	} else {
		dir = new File(context.getApplicationContext().getCacheDir(),
				"Mini-cache");
	}
	// The directory is created whenever it is missing, so every call returns the same path.
	if (!dir.exists()) {
		dir.mkdirs();
	}
	return dir;

}
}
