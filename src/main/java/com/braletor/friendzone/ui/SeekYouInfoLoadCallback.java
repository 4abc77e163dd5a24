/*
 * Fills SeekYouInfoActivity from a loaded GetWantFindYou record. On code 1 with data, it stores
 * the record and its ids on the activity. It binds the avatar, nickname, time, street, memo,
 * photos, hit and reply counters and the reply list. It also attaches click listeners that later
 * reach the activity through this callback's activity field. A delete link is shown only when the
 * record's user id equals the current user's. On -1 the result message is toasted, and every path
 * ends in the superclass onResult.
 */
package com.braletor.friendzone.ui;

import android.text.Spannable;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.image.ImageItem;
import com.braletor.mn.model.GetWantFindYou;
import com.braletor.mn.model.PhotoUrl;
import com.braletor.mn.model.Reply;
import com.braletor.mn.platformtools.EmojiTextUtil;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.ui.widget.clickcallback.ClickCallbackManager;
import com.braletor.mn.ui.widget.clickcallback.DeleteSpan;
import com.braletor.mn.util.DateUtil;
import com.braletor.mn.util.ResourceUtil;
import com.braletor.mn.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

class SeekYouInfoLoadCallback extends TaskCallback<GetWantFindYou> {

	final SeekYouInfoActivity activity;

	SeekYouInfoLoadCallback(SeekYouInfoActivity activity, SparseArray tasks) {
		super(tasks);
		this.activity = activity;
	}

	@Override
	public boolean replaceTask(BaseHttpTask<GetWantFindYou> task, Integer taskIndex) {
		return super.replaceTask(task, taskIndex);
	}

	@Override
	public void onResult(TaskResult<GetWantFindYou> result) {
		// SUPPRESS_CHECKSTYLE
		switch (result.getResultCode()) {
			case 1:
				// A code-1 result with null data changes nothing on screen and falls through to
				// the superclass call.
				if (result.getData() != null) {
					activity.wantFindYou = result.getData();
					// findId and ownerId are read later, at click time, by the hit, avatar,
					// nickname and reply listeners.
					activity.findId = activity.wantFindYou.getId();
					activity.ownerId = activity.wantFindYou.getUserId();
					// The avatar is resized to 180 by 180 pixels and tagged with the activity
					// context, so Picasso requests can be paused or cancelled by that tag.
					Picasso.with(AppContext.getContext()).load(activity.wantFindYou.getAvatar()).resize(180, 180).tag(activity.context).into(activity.avatarView);
					activity.avatarView.setOnClickListener(new SeekYouInfoAvatarClickListener(this));
					// ageView shows the nickname, with emoji parsed at the view's own text size.
					activity.ageView.setText(EmojiTextUtil.parseEmoji(AppContext.getContext(), activity.wantFindYou.getNickname(), (int) activity.ageView.getTextSize(), false));
					activity.ageView.setOnClickListener(new SeekYouInfoNicknameClickListener(this));
					// A null creation time is formatted as 0 instead of being unboxed.
					activity.cityView.setText(DateUtil.format(activity.context, activity.wantFindYou.getGmtCreated() != null ? activity.wantFindYou.getGmtCreated() : 0));
					if (activity.wantFindYou.getUserId() == MiniApplication.getCurrentUser().getUserId()) {
						activity.summaryView.setVisibility(View.VISIBLE);
						String content = AppContext.getContext().getString(R.string.delete);
						SpannableString spanStr = new SpannableString(content);
						// DeleteSpan receives the record id and activity.clickCallback, so the
						// delete action is handled there. The span covers the whole delete label.
						DeleteSpan span = new DeleteSpan(activity, 1, 0, activity.wantFindYou.getId(), activity.clickCallback);
						spanStr.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						activity.summaryView.setText(spanStr, TextView.BufferType.SPANNABLE);
						activity.summaryView.setOnTouchListener(new ClickCallbackManager());
					} else {
						// For anyone else's record the delete view is hidden.
						activity.summaryView.setVisibility(View.GONE);
					}
					activity.genderView.setText(activity.wantFindYou.getStreetInfo());
					// An empty memo hides titleView. Otherwise the memo is shown with emoji parsed
					// and gains a long-press copy menu.
					if (StringUtil.isEmpty(activity.wantFindYou.getMemo())) {
						activity.titleView.setVisibility(View.GONE);
					} else {
						activity.titleView.setText(EmojiTextUtil.parseEmoji(AppContext.getContext(), activity.wantFindYou.getMemo(), (int) activity.titleView.getTextSize(), false));
						activity.titleView.setOnLongClickListener(new SeekYouInfoMemoLongClickListener(this));
					}
					// Each photo URL becomes an ImageItem whose id is its index as a string, so
					// three URLs give ids "0", "1" and "2". The same URL fills data, path and
					// thumbnail.
					List<ImageItem> photos = new ArrayList<>();
					int position = 0;
					if (activity.wantFindYou.getPhotoUrlList() != null) {
						for (PhotoUrl photoUrl : activity.wantFindYou.getPhotoUrlList()) {
							final ImageItem image = new ImageItem();
							image.imageData = photoUrl.getPhotoUrl();
							image.imageId = String.valueOf(position);
							image.imagePath = photoUrl.getPhotoUrl();
							image.thumbnailPath = photoUrl.getPhotoUrl();
							image.isSelected = false;
							photos.add(image);
							position ++;
						}
						// Old views are removed first so a reload does not stack duplicate photos.
						activity.photoLayout.removeAllViews();
						activity.addPhotos(activity.photoLayout, activity.wantFindYou.getPhotoUrlList(), photos);
					} else {
						// With no photo list the layout is emptied and hidden.
						activity.photoLayout.removeAllViews();
						activity.photoLayout.setVisibility(View.GONE);
					}
					activity.nameView.setCompoundDrawablesWithIntrinsicBounds(activity.context.getResources().getDrawable(R.drawable.hit_normal), null, null, null);
					activity.nameView.setText(String.format(activity.context.getString(R.string.give_hits), activity.wantFindYou.getHitCount()));
					//comment list
					activity.sendingLabel.setText(String.format(activity.context.getString(R.string.sending), activity.wantFindYou.getReplyCount()));
					activity.nameView.setCompoundDrawablesWithIntrinsicBounds(
						activity.wantFindYou.getMyselfHitFlag() ? ResourceUtil.getDrawable(R.drawable.hit_highlight) : ResourceUtil.getDrawable(R.drawable.hit_normal),
						null, null, null);
					// These listeners take this callback, not the activity, and read current
					// values through it when clicked.
					activity.nameView.setOnClickListener(new SeekYouInfoHitClickListener(this));
					activity.sendingLabel.setOnClickListener(new SeekYouInfoReplyClickListener(this));
					activity.sendingLabel.setText(String.format(activity.context.getString(R.string.sending), activity.wantFindYou.getReplyCount()));
					// replies is cleared and refilled so it mirrors this load rather than growing
					// across reloads. A null reply list leaves it empty.
					activity.replies.clear();
					if (activity.wantFindYou.getReplyList() != null) {
						for (Reply reply : activity.wantFindYou.getReplyList()) {
							activity.replies.add(reply);
						}
					}
					activity.adapter.notifyDataSetChanged();
					ImageButton voiceButton = activity.voiceButton;
					// The voice button gets a ShareMomentsClickListener holding this callback and
					// the button itself.
					activity.voiceButton.setOnClickListener(new ShareMomentsClickListener(this, voiceButton));
				}
				break;
			case -1:
				Toast.makeText(activity.context, result.getMessage(), Toast.LENGTH_SHORT).show();
				break;
		}
		// Runs for every code, including a code-1 result with no data.
		super.onResult(result);
	}

}
