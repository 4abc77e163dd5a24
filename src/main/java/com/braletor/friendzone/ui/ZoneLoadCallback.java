/*
 * Handles each page loaded for a friend zone. First it hides the loading indicators and clears the
 * adapter's empty flag. On code -1 it shows a toast. On code 1 it sets the paging state, and then
 * either rebuilds the header and message list for page 1 or appends a later page. Every result
 * then goes to the base TaskCallback.
 */
package com.braletor.friendzone.ui;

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
import com.braletor.mn.util.ScreenUtil;
import com.braletor.mn.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

class ZoneLoadCallback extends TaskCallback<MyZone> {
	final FriendZoneActivity activity;

	@Override
	public boolean replaceTask(BaseHttpTask<MyZone> oldTask,
			Integer integer) {
		return super.replaceTask(oldTask, integer);
	}

	@Override
	public void onResult(TaskResult<MyZone> taskresult) {
		// Loading indicators are hidden for every result code, before the switch.
		activity.loadingDialog.dismiss();
		activity.progressLayout.setVisibility(View.GONE);
		// The adapter is null until the first successful page-1 load creates it.
		if (activity.zoneAdapter != null)
			activity.zoneAdapter.setShowEmpty(false);
		switch (taskresult.getResultCode()) {
			case -1:
				Toast.makeText(activity.context, taskresult.getMessage(), Toast.LENGTH_LONG).show();
				break;
			case 1: //成功
				// A page with at least pageSize messages means more may follow, while a shorter or
				// missing list marks the end. For example, if pageSize were 20, a page of 20 would
				// keep loading on and a page of 19 would set noMoreData.
				if (taskresult.getData().getZoneMsgList() != null
						&& taskresult.getData().getZoneMsgList().size() >= activity.pageSize)
				{
					activity.noMoreData = false;
					activity.footerView.setVisibility(View.GONE);
				} else {
					activity.noMoreData = true;
					activity.setFooterLoading(false);
				}

				// Page 1 replaces everything: the title button state, the avatar, the nickname and
				// the whole message list.
				if (activity.pageIndex == 1) {
					if (activity.titleRightButton != null)
						activity.titleRightButton.setEnabled(true);
					if (!StringUtil.isEmpty(taskresult.getData().getAvatar()))
						Picasso.with(activity.context).load(taskresult.getData().getAvatar())
							.tag(activity.context).into(activity.avatarView);
					// The avatar URL fills every image field, so the photo viewer can open it as a
					// list with one item.
					List<ImageItem> imageList = new ArrayList<ImageItem>();
					final ImageItem imageItem = new ImageItem();
					imageItem.imageData = taskresult.getData().getAvatar();
					imageItem.imageId = String.valueOf(0);
					imageItem.imagePath = taskresult.getData().getAvatar();
					imageItem.thumbnailPath = taskresult.getData().getAvatar();
					imageItem.isSelected = false;
					imageList.add(imageItem);
					activity.avatarView.setOnClickListener(new PhotoListClickListener(activity.zoneAdapter, imageList));
					activity.myZone = taskresult.getData();
					// The nickname is parsed for emoji at the view's text size, then cut with an
					// ellipsis at the end to the screen width minus 20 dp.
					CharSequence charsequence = TextUtils
							.ellipsize(
									EmojiTextUtil
											.parseEmoji(
													AppContext
															.getContext(),
													taskresult.getData()
															.getNickname(),
													(int) activity.nicknameView
															.getTextSize(),
													false), activity.nicknameView
											.getPaint(), 
									ScreenUtil.getDisplay().getWidth()
											- ScreenUtil.dpToPx(20),
											TextUtils.TruncateAt.END);
					activity.nicknameView.setText(charsequence);
					activity.zoneMsgList.clear();
					if (taskresult.getData().getZoneMsgList() != null)
						activity.zoneMsgList.addAll(taskresult.getData().getZoneMsgList());
					// The adapter is created only once; later page-1 loads reuse it with the
					// cleared and refilled list.
					if (activity.zoneAdapter == null) {
						activity.zoneAdapter = new ZoneMsgAdapter(activity, activity.zoneMsgList,
								activity.getSupportFragmentManager(), activity, false);
						activity.listView.setAdapter(activity.zoneAdapter);
					}
					activity.zoneAdapter.notifyDataSetChanged();
				} else if (taskresult.getData().getZoneMsgList() != null) {
					activity.zoneMsgList.addAll(taskresult.getData().getZoneMsgList());
					activity.zoneAdapter.notifyDataSetChanged();
				}
				// pageIndex grows only on code 1; every other code leaves it unchanged.
				activity.pageIndex++;
				break;
		}
		super.onResult(taskresult);
	}

	ZoneLoadCallback(FriendZoneActivity friendzoneactivity,
			SparseArray sparsearray) {
		super(sparsearray);
		activity = friendzoneactivity;
	}
}
