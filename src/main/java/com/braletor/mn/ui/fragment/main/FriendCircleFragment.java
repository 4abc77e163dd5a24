/*
 * Shows a paged list of posts loaded through FindListTask and lets the user reply to a post or to
 * one of its comments, as text or as a recorded voice clip. onAction stores the target post,
 * receiver and parent reply, opens the comment footer and hands scroll offsets to the shared
 * ScrollAnimation. onSendText, or the recorder's onEncodeDone for voice, then builds a Reply and
 * sends it through ReplyFindTask, and both read the fields that onAction set. Recorder callbacks
 * update the footer only through MainThreadPoster. onPause stops any recording and hides the
 * footer, and onDestroy releases the adapter, the recorder listener and the voice handler thread.
 */
package com.braletor.mn.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.braletor.mn.R;
import com.braletor.friendzone.ui.MainActivity;
import com.braletor.mn.ui.chatting.SendEditTouchListener;
import com.braletor.mn.ui.chatting.SnsCommentFooter;
import com.braletor.mn.ui.fragment.BaseFragment;
import com.braletor.mn.ui.widget.KeyboardLinearLayout;
import com.braletor.mn.ui.widget.clickcallback.ClickCallbackManager;
import com.braletor.mn.ui.widget.floatingbutton.FloatingActionButton;
import com.braletor.mn.ui.widget.pullrefresh.PullToRefreshBase.Mode;
import com.braletor.mn.ui.widget.pullrefresh.PullToRefreshListView;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.audio.AudioRecordUtils;
import com.braletor.mn.audio.RecordCallback;
import com.braletor.mn.model.FindWantFindYou;
import com.braletor.mn.model.Reply;
import com.braletor.mn.platformtools.MainThreadPoster;
import com.braletor.mn.task.request.FindListTask;
import com.braletor.mn.task.request.ReplyFindTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.util.Logger;
import com.braletor.mn.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交友圈
 */
public class FriendCircleFragment extends BaseFragment implements RecordCallback,
		SendEditTouchListener, OnItemActionListener {

	Context context;
	PullToRefreshListView listView;
	FindWantAdapter adapter;
	private FloatingActionButton floatingButton;
	private final String closeAction = "close";
	/**
	 * feedId and receiverId stay 0 until onAction sets them; onSendText and onEncodeDone send
	 * nothing while either is 0.
	 */
	int feedId = 0;
	/**
	 * Page size and 1-based page number for FindListTask; refreshList resets the page to 1.
	 */
	int pageSize = 10;
	int pageIndex = 1;
	List<FindWantFindYou> findList = new ArrayList<FindWantFindYou>();
	/**
	 * Row position of the post last tapped in onAction, -1 before any tap.
	 */
	int selectedIndex = -1;

	SnsCommentFooter commentFooter;
	private String replyContent = "";

	/**
	 * Set by the first showCommentFooter and never cleared; hideCommentFooter does nothing until
	 * it is true.
	 */
	private boolean footerShown = false;

	boolean loadingMore = false;

	ScrollAnimation scrollAnimation = new ScrollAnimation(this);
	FindWantFindYou selectedFind = null;
	int receiverId = 0;
	String receiverName = "";
	int replyId = 0;
	/**
	 * Starts true, which sends with replyFind and no parent; onAction sets it false, so later
	 * sends use replyFindWithParent with replyId.
	 */
	boolean isReply = true;
	/**
	 * Holds the Reply last built by onSendText or onEncodeDone, just before its request is
	 * started.
	 */
	Reply currentReply = null;
	
	AudioRecordUtils audioRecorder = null;

	private final InputPanelListener footerListener = new InputPanelListener(this);
	
	public static FriendCircleFragment newInstance(Bundle bundle) {
		FriendCircleFragment fragment = new FriendCircleFragment();
		fragment.setArguments(bundle);
		
		return fragment;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1005 reports a deleted comment. The extras name its post by findId and the
		// comment by replyId.
		switch (requestCode) {
			case 1005: //删除评论
				if (resultCode == android.app.Activity.RESULT_OK) {
					
					// If no post matches findId, or no comment in its list matches replyId, the
					// list stays unchanged. For example, findId 42 at index 3 with replies [7, 9]
					// and replyId 9 gives replyIdx 1, so reply 9 is removed and the count drops by
					// one.
					if (data != null && data.hasExtra("findId")) {			
						int findId = data.getIntExtra("findId", -1);
						int findIndex = -1;
						for (int j = 0; j < findList.size(); j++) {
							if (findId == findList.get(j).getId()) {
								findIndex = j;
								break;
							}
						}
						if (findIndex != -1) {							
							int replyId = data.getIntExtra("replyId", -1);
							int replyIdx = -1;
							List<Reply> replyList = findList.get(findIndex).getReplyList();
							
							if (replyList != null) {
								for (int k = 0; k < replyList.size(); k++) {
									if (replyId == replyList.get(k).getReplyId()) {
										replyIdx = k;
										break;
									}
								}
								
								if (replyIdx != -1) {
									// The stored count is lowered together with the removal so the
									// shown count matches the shortened list.
									findList.get(findIndex).setReplyCount(findList.get(findIndex).getReplyCount() - 1);
									findList.get(findIndex).getReplyList().remove(replyIdx);
									adapter.notifyDataSetChanged();
								}
							}
						}
					}
					
				}
				break;
		}
	}

	@Override
	protected void inflateContent(LayoutInflater inflater, ViewGroup container) {
		super.inflateContent(inflater, container);
		
		context = FriendCircleFragment.this.getActivity();
		KeyboardLinearLayout mainKeyboard = (KeyboardLinearLayout) contentView.findViewById(R.id.main_keyboard);
		mainKeyboard.setOnkbdStateListener(new KeyboardVisibilityListener(this, mainKeyboard));
		
		listView = (PullToRefreshListView)contentView.findViewById(R.id.home_list);
		
		commentFooter = (SnsCommentFooter)contentView.findViewById(R.id.footer);
		commentFooter.setActivity(this, getActivity());
		commentFooter.setOnSendEditTextTouchListener(this);
		commentFooter.setOnVoiceRcdStartRequest(footerListener);
		commentFooter.setOnVoiceRcdStopRequest(footerListener);
		commentFooter.setOnVoiceCancelRequest(footerListener);
		
		// The recorder is a shared instance; this fragment is passed in as the RecordCallback that
		// gets onRecordStart, onProgress, onVolume and onEncodeDone.
		audioRecorder = AudioRecordUtils.getInstance(); 
		audioRecorder.prepare(this);
		
		// voiceHandler runs its messages on this background looper rather than the main thread;
		// onDestroy quits the thread.
		voiceHandlerThread = new HandlerThread("VoiceHandlerThread");
	    voiceHandlerThread.start();
	    voiceHandler = new Handler(voiceHandlerThread.getLooper(),
	        new ScrollMessageHandler(this));
	    
	    if (listView == null) {
			throw new RuntimeException(
					"Your content must have a ListView whose id attribute is "
							+ "'android.R.id.list'");
		}
	    
	    listView.setShowIndicator(false);
	    // The list does not save or restore its own state; a kept adapter is attached again below
	    // instead.
	    listView.setSaveEnabled(false);
	    listView.setOnRefreshListener(new FindListRefreshListener(this));
	    // A view inflated again for a fragment that kept its adapter shows the kept list.
	    if (adapter != null) {
	        listView.setAdapter(adapter);
	    }

	    listView.setFocusableInTouchMode(true);
		listView.requestFocus();

		floatingButton = (FloatingActionButton) contentView.findViewById(R.id.floatingActionButton);
		
		floatingButton.setOnClickListener(new SeekYouClickListener(this));
		floatingButton.attachToListView(listView.getRefreshableView(), new FloatingButtonListener(this), new FloatingScrollStateListener(this));

		GestureDetector gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
		listView.setTouchListener(new TouchListener(this, gestureDetector));
		// After 200 ms, so that layout has run, the list's bottom is saved as startOffset, the
		// baseline ScrollRestoreRunnable waits to see again once the footer closes.
		listView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				scrollAnimation.startOffset = listView.getBottom();
				Logger.e("FriendCircleFragment", "listOriginalBottom: " + scrollAnimation.startOffset);
				scrollAnimation.scrollDirection = 0;
			}
		}, 200);

		tipLayout = (LinearLayout)contentView.findViewById(R.id.tipLayout);
		tipText = (TextView)contentView.findViewById(R.id.tipText);
		// The tip starts hidden; the text and click target are set here for when it is shown.
		tipLayout.setVisibility(View.GONE);
		tipText.setText(R.string.tip_2);
		tipLayout.setOnClickListener(new FriendCircleContactsClickListener(this));
		
		// The first page is requested as soon as the view is built.
		refreshList();
	}

	/**
	 * Reloads from page 1 in pull-from-start mode and clears loadingMore; the result comes back to
	 * listCallback under request code 1015.
	 */
	public void refreshList() {
		listView.setMode(Mode.PULL_FROM_START);

		// refresh list view
		pageIndex = 1;
		loadingMore = false;
		new FindListTask(FriendCircleFragment.this.getActivity(), listCallback, 1015).loadFindList(closeAction, pageIndex, pageSize);					
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater,
			ViewGroup container) {
		return inflater.inflate(R.layout.friend_circle_fragment, null);
	}

	@Override
	protected void onListItemClick(int position, long id) {
	}
	
	public LinearLayout tipLayout;
	public TextView tipText;
	
	TaskCallback<ArrayList<FindWantFindYou>> listCallback = new FriendListTaskCallback(this, null);

	@Override
	public void onAction(int position, int feedId, int receiverId, String receiverName, int dX, int dY, int replyId) {
		//点评论区的回复
		isReply = false;		
		this.feedId = feedId;
		this.receiverId = receiverId;
		this.receiverName = receiverName;
		this.replyId = replyId;
		selectedIndex = position;
		
		showCommentFooter();
		
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).setBottomBarVisibility(View.GONE);
			floatingButton.setVisibility(View.GONE);
		}

		commentFooter.setTag(position);
		commentFooter.setVisibility(View.VISIBLE);
		((MainActivity) getActivity()).setPagingEnabled(false);
		
		
		// The fields are reused: downY carries the row position, lastY the dX value and upY the dY
		// value. ScrollAdjustRunnable scrolls that row to lastY pixels above the footer's top, and
		// ScrollRestoreRunnable later puts it back at top upY.
		scrollAnimation.downY = position;
		scrollAnimation.lastY = dX;
		scrollAnimation.upY = dY;
		
		scrollAnimation.onRelease();
	}

	@Override
	public void onSendEditTextTouch(View v, MotionEvent event) {
	}

	@Override
	public void onSendText(String text) {
		
		// Nothing is sent before onAction has set a post and a receiver.
		if (receiverId == 0 || feedId == 0)
			return;
		
		replyContent = text;
		
		currentReply = new Reply();
		currentReply.setGmtCreated(System.currentTimeMillis());
		currentReply.setGmtModified(System.currentTimeMillis());
		currentReply.setMsgInfo(replyContent);
		currentReply.setMsgType(0);
		currentReply.setReceiverId(receiverId);
		currentReply.setReceiverNickname(receiverName);
		currentReply.setReceiverUserName(receiverName);
		currentReply.setSenderAvatarUrl(MiniApplication.getCurrentUser().getAvatar());
		currentReply.setReplyId(0);
		currentReply.setSenderId(MiniApplication.getCurrentUser().getUserId());
		currentReply.setSenderNickname(MiniApplication.getCurrentUser().getNickName());
		currentReply.setSenderUserName(MiniApplication.getCurrentUser().getUserName());
		currentReply.setShowClean(false);
		currentReply.setShowDelete(false);
		currentReply.setIsReply(isReply);
		
		// isReply picks a plain reply to the post or a reply under the comment replyId; message
		// type 0 is text.
		if (isReply) {
			new ReplyFindTask(getActivity(), replyCallback, 1022).replyFind(feedId, 0, text, receiverId, null, null);
		} else {
			new ReplyFindTask(getActivity(), replyCallback, 1022).replyFindWithParent(feedId, 0, text, receiverId, replyId, null, null);
		}

		// The footer closes as soon as the request starts, without waiting for its result.
		hideCommentFooter();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart("friendCirclePage");
	}
	
	@Override
	public void onPause() {
		// Stops a recording still in progress so it does not go on while the page is paused.
		if (audioRecorder.isRecording()) {
			audioRecorder.stop();
		}
		
		commentFooter.resetVoiceState();
		hideCommentFooter();
		
		super.onPause();
		
		MobclickAgent.onPageEnd("friendCirclePage");
	}
	
	/**
	 * Re-enables paging, clears voice state and brings back the bottom bar and floating button. It
	 * acts only when the footer has been shown and is not already GONE, so repeated calls are
	 * harmless.
	 */
	final void hideCommentFooter() {
		if (footerShown && commentFooter.getVisibility() != View.GONE) {
			((MainActivity) getActivity()).setPagingEnabled(true);
			commentFooter.resetVoiceState();
			commentFooter.setVisibility(View.GONE);
			
			if (getActivity() instanceof MainActivity) {
				((MainActivity) getActivity()).setBottomBarVisibility(View.VISIBLE);
				floatingButton.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void showCommentFooter() {
		// On the first call the scroll animation's showRunnable is installed as the footer's
		// after-edit action; every call then updates the panel with false.
		if (footerShown) {
			commentFooter.updatePanelVisibility(false);
		} else {
			footerShown = true;
			
			commentFooter.setAfterEditAction(scrollAnimation.showRunnable);
			commentFooter.updatePanelVisibility(false);
		}
	}
	
	@Override
	public void onDestroy() {
		if (adapter != null) {
			adapter.release();
		}
		
		if (audioRecorder != null) {
			audioRecorder.clearListener();
			audioRecorder = null;
	    }
		
		if (voiceHandlerThread != null) {
			voiceHandlerThread.quit();
			voiceHandlerThread = null;
		}
		
		// Clears ClickCallbackManager's static state as the fragment goes away.
		ClickCallbackManager.clear();
		
		super.onDestroy();
	}
	
	@Override
	public void onEmojiPanelShown() {
	}

	/**
	 * recordState is 0 from onRecordStart. Both 0 and STOP_RECORD lead to a send; CANCLE_RECORD deletes
	 * the file.
	 */
	private static final int STOP_RECORD = 1;
	private static final int CANCLE_RECORD = 2;

	Handler voiceHandler;
	private HandlerThread voiceHandlerThread;
	
	@Override
	public void onProgress(int time) {
		// Elapsed recording time in milliseconds, as the 1000 ms check and the division in
		// onEncodeDone show.
		voiceDuration = time;
	}

	@Override
	public void onFileSaved(String voiceFile) {
		// Once the file is saved, a still-pending stopRecordTask is dropped from voiceHandler.
		voiceHandler.removeCallbacks(stopRecordTask);
	}

	@Override
	public void onRecordStart() {
		// Each new recording starts in state 0, which onEncodeDone treats like STOP_RECORD.
		recordState = 0;
		
		MainThreadPoster.post(new Runnable() {
			
			@Override
			public void run() {
				commentFooter.setVoiceRcdHintReady();
			}
		});
	}

	boolean isPaused = false;
	int recordState = 0;
	int voiceDuration = 0;
	
	@Override
	public void onEncodeDone(final String voiceFile) {		
		// Clips under one second are deleted and never sent. For example, 800 ms is deleted with a
		// toast, while 3500 ms is sent with voiceTime 3, since the integer division drops the
		// rest.
		if (voiceDuration < 1000) {
			// too short to send
			File file = new File(voiceFile);
			file.delete();					

			ToastUtil.makeText(context, R.string.voice_too_short, Toast.LENGTH_SHORT).show();
		} else if (recordState == CANCLE_RECORD) {
			File file = new File(voiceFile);
			file.delete();
		} else {
			// Footer reset, hiding and scroll stop run on the main thread, and they run even when
			// the guard below then skips sending.
			MainThreadPoster.post(new Runnable() {
				@Override
				public void run() {
					commentFooter.resetVoiceState();
					hideCommentFooter();
					scrollAnimation.stop();
				}
			});

			if (recordState == STOP_RECORD || recordState == 0) {
				if (receiverId == 0 || feedId ==0)
					return;
				
				List<String> audioList = new ArrayList<String>();
				// meta maps the clip's file name to its length in seconds, for example {"v1":
				// {"voiceTime": 3}}, and is sent as JSON next to the file path in audioList.
				Map<String, Object> meta = new HashMap<String, Object>();

				File files = new File(voiceFile);
				Map<String, Object> map = new HashMap<String, Object>();			
				map.put("voiceTime", voiceDuration / 1000);
				meta.put(files.getName(), map);
				audioList.add(voiceFile);
				
				currentReply = new Reply();
				currentReply.setGmtCreated(System.currentTimeMillis());
				currentReply.setGmtModified(System.currentTimeMillis());
				currentReply.setMsgInfo("");
				currentReply.setVoiceUrl(voiceFile);
				currentReply.setVoiceTime(voiceDuration / 1000);
				// Type 2 marks a voice reply and matches the type passed to the request below,
				// where text uses 0.
				currentReply.setMsgType(2);
				currentReply.setReceiverId(receiverId);
				currentReply.setReceiverNickname(receiverName);
				currentReply.setReceiverUserName(receiverName);
				currentReply.setSenderAvatarUrl(MiniApplication.getCurrentUser().getAvatar());
				currentReply.setReplyId(0);
				currentReply.setSenderId(MiniApplication.getCurrentUser().getUserId());
				currentReply.setSenderNickname(MiniApplication.getCurrentUser().getNickName());
				currentReply.setSenderUserName(MiniApplication.getCurrentUser().getUserName());
				currentReply.setShowClean(false);
				currentReply.setShowDelete(false);
				currentReply.setIsReply(isReply);
				
				if (isReply) {
					new ReplyFindTask(getActivity(), replyCallback, 1022).replyFind(feedId, 2, "", receiverId, audioList, meta == null ? null : JSON.toJSONString(meta));
				} else {
					new ReplyFindTask(getActivity(), replyCallback, 1022).replyFindWithParent(feedId, 2, "", receiverId, replyId, audioList, meta == null ? null : JSON.toJSONString(meta));
				}
			}
		}
	}

	@Override
	public void onVolume(final int vol) {
		// The volume is handed to the footer's amplitude display on the main thread.
		MainThreadPoster.post(new Runnable() {
			@Override
			public void run() {
				commentFooter.updateAmplitude(vol);
			}
		});
	}

	/**
	 * Runs the recording loop; removed from voiceHandler once onFileSaved reports the file.
	 */
	Runnable stopRecordTask = new Runnable() {
		public void run() {
			audioRecorder.start();
		}
	};

	private TaskCallback<Void> hitCallback = new FindHitCallback(this, null);
	private TaskCallback<Reply> replyCallback = new FindReplyCallback(this, null);
}
