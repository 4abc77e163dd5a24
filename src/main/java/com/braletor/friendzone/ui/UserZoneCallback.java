/*
 * Applies a page of the user's zone (MyZone) to UserInfoActivity, and collapses the refresh icon
 * first on every result. On success it sets noMore when fewer than pageSize messages arrive. Page
 * 1 also fills the avatar, nickname and title, replaces msgs and creates the adapter if needed;
 * later pages append instead. page then advances. On codes -1 and -3, page 1 with no messages
 * loaded switches to the empty view.
 */
package com.braletor.friendzone.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.braletor.mn.app.AppContext;
import com.braletor.mn.image.ImageItem;
import com.braletor.mn.model.MyZone;
import com.braletor.mn.platformtools.EmojiTextUtil;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.ui.widget.pinterest.AdapterEmptyView;
import com.braletor.mn.util.ScreenUtil;
import com.braletor.mn.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

class UserZoneCallback extends TaskCallback<MyZone> {
	final UserInfoActivity activity;

	UserZoneCallback(UserInfoActivity activity, SparseArray arr) {
		super(arr);
		this.activity = activity;
	}

	@Override
	public boolean replaceTask(BaseHttpTask<MyZone> task, Integer prior) {
		return super.replaceTask(task, prior);
	}

	@Override
	public void onResult(TaskResult<MyZone> rslt) {
		activity.refreshAnimation.collapse();

		switch (rslt.getResultCode()) {
		case 1:
			// A short page means the end. For example, with pageSize 20, receiving 12 messages
			// sets noMore, and BottomLoadListener then stops requesting.
			if (rslt.getData().getZoneMsgList() == null
					|| rslt.getData().getZoneMsgList().size() < activity.pageSize) {
				activity.noMore = true;
				if (activity.page == 1
						&& (rslt.getData().getZoneMsgList() == null || rslt
								.getData().getZoneMsgList().size() == 0)) {// 没有数据显示"没有动态"的统一页面
					activity.loadingLayout.setVisibility(View.GONE);
					activity.errorLayout.setVisibility(View.GONE);
					activity.footerView.setVisibility(View.GONE);
					activity.emptyView.setVisibility(View.GONE);
					activity.contentLayout.setVisibility(View.VISIBLE);
				} else {// 仅加载更多时没有数据显示"已经全部加载"
					activity.showContentState(false);
				}
				AdapterEmptyView.setState(activity.emptyView, 1);
				activity.emptyView.reset();
			} else {
				// A full page hides the footer view and lets further loads run.
				activity.noMore = false;
				activity.footerView.setVisibility(View.GONE);
			}

			if (activity.page == 1) {
				if (activity.profileMenuItem != null) {
					activity.profileMenuItem.setEnabled(true);
				}
				if (!StringUtil.isEmpty(rslt.getData().getAvatar())) {
					Picasso.with(activity.context)
							.load(rslt.getData().getAvatar())
							.tag(activity.context).resize(180, 180)
							.into(activity.avatarImage);
				}
				// The one-item image list is built even when the avatar URL is empty, so the click
				// listener always gets a list.
				List<ImageItem> imgList = new ArrayList<ImageItem>();
				ImageItem imgItem = new ImageItem();
				imgItem.imageData = rslt.getData().getAvatar();
				imgItem.imageId = String.valueOf(0);
				imgItem.imagePath = rslt.getData().getAvatar();
				imgItem.thumbnailPath = rslt.getData().getAvatar();
				imgItem.isSelected = false;
				imgList.add(imgItem);
				activity.avatarImage.setOnClickListener(new UserInfoAvatarClickListener(this, imgList));
				activity.myZone = rslt.getData();

				// The nickname is parsed for emoji at the view's text size, then cut with an
				// ellipsis to the screen width minus 20 dp.
				int textSize = (int) activity.nicknameView.getTextSize();
				CharSequence str = TextUtils.ellipsize(
						EmojiTextUtil.parseEmoji(AppContext.getContext(), rslt
								.getData().getNickname(), textSize, false),
						activity.nicknameView.getPaint(),
						ScreenUtil.getDisplay().getWidth()
								- ScreenUtil.dpToPx(20), TextUtils.TruncateAt.END);
				activity.nicknameView.setText(str);
				try {
					activity.signature = rslt.getData().getBirthday();
				} catch (Exception e) {
					e.printStackTrace();
				}

				activity.actionBar.setTitle(EmojiTextUtil.parseEmoji(
						AppContext.getContext(), rslt.getData().getNickname(),
						(int) activity.getResources().getDimension(2131099779),
						false));
				// Page 1 replaces the messages: msgs is cleared before adding, so a refresh does
				// not duplicate earlier messages.
				activity.msgs.clear();
				if (rslt.getData().getZoneMsgList() != null) {
					activity.msgs.addAll(rslt.getData().getZoneMsgList());
				}
				if (activity.msgs.size() > 0) {
					activity.listView.setBackgroundColor(Color.WHITE);
				}
				// The adapter is created once and bound to msgs; later pages only add to msgs and
				// notify it.
				if (activity.msgAdapter == null) {
					activity.msgAdapter = new UserZoneMsgAdapter(activity,
							activity.msgs, activity.getSupportFragmentManager(),
							activity);
					activity.listView.setAdapter(activity.msgAdapter);
				}
				activity.msgAdapter.notifyDataSetChanged();
			} else {
				if (rslt.getData().getZoneMsgList() != null) {
					activity.msgs.addAll(rslt.getData().getZoneMsgList());
					activity.msgAdapter.notifyDataSetChanged();
				}
			}
			// page advances only on success, so the next load asks for the following page.
			activity.page++;
			break;
		case -1:
			Toast.makeText(activity.context, rslt.getMessage(),
					Toast.LENGTH_LONG).show();
			// 出错后继续按无数据处理
		case -3:
			// Only page 1 changes the screen on failure; later pages keep the list as it is, and
			// page does not advance.
			if (activity.page == 1) {
				// Messages already on screen are kept; this path returns before
				// super.onResult.
				if (activity.msgs != null && activity.msgs.size() > 0) {
					return;
				}
				activity.loadingLayout.setVisibility(View.GONE);
				activity.errorLayout.setVisibility(View.GONE);
				activity.footerView.setVisibility(View.GONE);
				activity.contentLayout.setVisibility(View.GONE);
				// 设置loading页面为加载完成
				activity.emptyView.setVisibility(View.VISIBLE);
				AdapterEmptyView.setState(activity.emptyView, 1);
				activity.emptyView.setLoading(false);
			}
			break;
		default:
			break;
		}

		// Runs on every path except the early return above.
		super.onResult(rslt);
	}
}
