/*
 * Lists the current user's own zone posts under a header, loading them a page at a time through
 * MyZoneListTask into myZoneCallback, with MNPullDownView listeners driving refresh and loading
 * more. Adapter events arrive through the ZoneEventListener methods, which set currentMsg and the
 * reply target fields and open the reply bar. onSendText and onEncodeDone then build pendingReply
 * from those fields and send it with ReplyMessageTask, so the opening step must come first.
 * Recorder callbacks post their view work to the main thread, and results from other screens
 * either edit zoneMsgs in place or reload the first page.
 */
package com.braletor.mn.ui.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.braletor.friendzone.ui.PublishZoneActivity;
import com.braletor.friendzone.ui.SeekYouActivity;
import com.braletor.mn.R;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.audio.AudioRecordUtils;
import com.braletor.mn.audio.RecordCallback;
import com.braletor.mn.model.MyZone;
import com.braletor.mn.model.ZoneMsg;
import com.braletor.mn.model.ZoneMsgReply;
import com.braletor.mn.platformtools.MainThreadPoster;
import com.braletor.mn.task.request.FindTask;
import com.braletor.mn.task.request.MessageDeleteTask;
import com.braletor.mn.task.request.ZoneMsgHitTask;
import com.braletor.mn.task.request.MyZoneListTask;
import com.braletor.mn.task.request.ReplyMessageTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.ui.chatting.SendEditTouchListener;
import com.braletor.mn.ui.chatting.SnsCommentFooter;
import com.braletor.mn.ui.fragment.BaseFragment;
import com.braletor.mn.ui.widget.KeyboardLinearLayout;
import com.braletor.mn.ui.widget.MNPullDownView;
import com.braletor.mn.ui.widget.pinterest.AdapterEmptyView;
import com.braletor.mn.util.ResourceUtil;
import com.braletor.mn.util.StringUtil;
import com.braletor.mn.util.TimeUtil;
import com.braletor.mn.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * "My zone" tab: the current user's own posts (zone/listMyZone) under an avatar and name header,
 * with pull-to-refresh, paging, likes and text or voice replies.
 */
public class MeFragment extends BaseFragment implements ZoneEventListener, RecordCallback, SendEditTouchListener {

    Context context;
    ListView listView;
    MNPullDownView pullDownView;
    ZoneMsgAdapter adapter;
    /**
     * Positions handed to the ZoneEventListener methods index this list directly, so it must hold
     * the same items, in the same order, as the adapter shows.
     */
    List<ZoneMsg> zoneMsgs = new ArrayList<ZoneMsg>();
    /**
     * The message the latest like or reply action targets; both send paths stop while it is null.
     */
    ZoneMsg currentMsg;
    /**
     * Built before each send from the receiver fields as they stand at that moment.
     */
    ZoneMsgReply pendingReply;
    SnsCommentFooter inputBar;
    final PullRefreshAnimation pullAnimation = new PullRefreshAnimation(this);
    ImageView refreshImage;
    View headerView;
    ImageView avatarView;
    TextView nameView;
    View footerView;
    View loadingView;
    View emptyTipView;
    View retryView;
    /**
     * Pages count from 1; resetPage restores 1 and clears reachedEnd.
     */
    int pageIndex = 1;
    int pageSize = 10;
    boolean reachedEnd = false;
    final IdleTimer idleTimer = new IdleTimer();
    AudioRecordUtils recorder;
    private HandlerThread voiceThread;
    Handler handler;
    /**
     * When posted to handler it runs recorder.start on the voice thread; onFileSaved removes any
     * run still queued.
     */
    final Runnable startRecordingRunnable = new Runnable() {
        public void run() {
            recorder.start();
        }
    };
    boolean keyboardShown = false;
    /**
     * Reset to 0 at each recording start; a value of 2 makes onEncodeDone discard the take without
     * a toast.
     */
    int hideReason = 0;
    /**
     * Milliseconds recorded so far, from onProgress; onEncodeDone reads it to judge and time the
     * take.
     */
    int recordedMillis = 0;
    int replyIndex = 0;
    /**
     * Reply target: onItemClick sets a direct reply (isReplyMode true, parentReplyId 0),
     * onCommentAdded an answer to an existing reply.
     */
    private int receiverId = 0;
    private String receiverName = "";
    private int parentReplyId = 0;
    private boolean isReplyMode = true;
    TaskCallback<MyZone> myZoneCallback = new MyZoneTaskCallback(this, null);
    private final TaskCallback<Void> hitCallback = new ZoneMsgHitCallback(this, null);
    private final TaskCallback<ZoneMsgReply> replyCallback = new ZoneMsgReplyCallback(this, null);

    public static MeFragment newInstance(Bundle args) {
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.me_fragment, null);
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container) {
        super.inflateContent(inflater, container);
        context = getActivity();

        KeyboardLinearLayout rootView = (KeyboardLinearLayout) contentView.findViewById(R.id.root_view);
        rootView.setOnkbdStateListener(new KeyboardStateListener(this, rootView));
        listView = (ListView) contentView.findViewById(android.R.id.list);
        refreshImage = (ImageView) contentView.findViewById(R.id.refresh_image);

        headerView = inflater.inflate(R.layout.me_fragment_header, null);
        avatarView = (ImageView) headerView.findViewById(R.id.avatar);
        nameView = (TextView) headerView.findViewById(R.id.nickname);
        footerView = inflater.inflate(R.layout.me_fragment_footer, null);
        loadingView = footerView.findViewById(R.id.loading_layout);
        emptyTipView = footerView.findViewById(R.id.empty_tip);
        retryView = footerView.findViewById(R.id.retry_layout);
        emptyView = (AdapterEmptyView) footerView.findViewById(R.id.empty_view);
        // Every footer part starts hidden; loading is shown again just before the first request.
        loadingView.setVisibility(View.GONE);
        emptyTipView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        // Header and footer go in before any setAdapter call, which older ListView versions
        // require.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        // A view inflated again for a fragment that kept its adapter shows the kept list.
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        // The list does not save or restore its own state across recreation.
        listView.setSaveEnabled(false);
        listView.setOnTouchListener(new ListTouchListener(this, new GestureDetector(context, new ListGestureListener(this))));

        pullDownView = (MNPullDownView) contentView.findViewById(R.id.pull_rootView);
        pullDownView.setOnTopLoadDataListener(new RefreshListener(this));
        pullDownView.setOnBottomLoadDataListener(new LoadMoreListener(this));
        pullDownView.setAtTopCallBack(new TopReachedChecker(this));
        pullDownView.setAtBottomCallBack(new BottomReachedChecker(this));
        pullDownView.setOnSrcollDistance(new PullRefreshListener(this));
        pullDownView.setTopViewVisible(false);

        VoiceInputListener voiceListener = new VoiceInputListener(this);
        inputBar = (SnsCommentFooter) contentView.findViewById(R.id.comment_footer);
        inputBar.setActivity(this, getActivity());
        inputBar.setOnSendEditTextTouchListener(this);
        inputBar.setOnVoiceRcdStartRequest(voiceListener);
        inputBar.setOnVoiceRcdStopRequest(voiceListener);
        inputBar.setOnVoiceCancelRequest(voiceListener);
        // The reply bar stays hidden until onItemClick or onCommentAdded opens it.
        inputBar.setVisibility(View.GONE);

        recorder = AudioRecordUtils.getInstance();
        // Recording start is handled on this separate looper thread, which onDestroyView quits.
        voiceThread = new HandlerThread("MeFragmentVoice");
        voiceThread.start();
        handler = new Handler(voiceThread.getLooper(), new RecordStartHandlerCallback(this));

        loadingView.setVisibility(View.VISIBLE);
        // The first page is requested as soon as the view is built.
        new MyZoneListTask(getActivity(), myZoneCallback, 1025).loadMyZone(pageIndex, pageSize);
    }

    @Override
    protected void onListItemClick(int position, long id) {
    }

    /** Back to the first page with paging on again. */
    final void resetPage() {
        pageIndex = 1;
        reachedEnd = false;
    }

    final void setFooterVisible(boolean visible) {
        footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    final void setContentVisible(boolean visible) {
        // White behind the list when there is content, transparent with the empty tip otherwise.
        listView.setBackgroundColor(visible ? 0xffffffff : 0);
        emptyTipView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public void scrollToTop() {
        listView.smoothScrollToPosition(0);
    }

    final void hideInput() {
        // Skips the keyboard call when the bar is already closed.
        if (inputBar != null && inputBar.getVisibility() != View.GONE) {
            hideSoftInput(inputBar);
            inputBar.setVisibility(View.GONE);
        }
    }

    private static void hideSoftInput(View view) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void reloadFirstPage() {
        // The page is reset first so the request asks for page 1.
        resetPage();
        new MyZoneListTask(getActivity(), myZoneCallback, 1025).loadMyZone(pageIndex, pageSize);
    }

    /**
     * Returns false when the key was taken here (Back closes an open reply bar), true to let the
     * activity handle it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the reply bar open only closes it and records the time; returning false keeps
        // the activity from acting on it.
        if (keyCode == KeyEvent.KEYCODE_BACK && inputBar != null && inputBar.getVisibility() == View.VISIBLE) {
            hideInput();
            idleTimer.stop();
            return false;
        }
        return true;
    }

    /** Toggles the current user's like on the message at position. */
    @Override
    public void onItemAction(int position, int msgId) {
        currentMsg = zoneMsgs.get(position);
        // The flag is read before the request, so "cancel" goes out for an item already liked and
        // "hit" otherwise; this method leaves the flag unchanged.
        new ZoneMsgHitTask(getActivity(), hitCallback, 1029).sendHit(msgId, currentMsg.getMyselfHitFlag() ? "cancel" : "hit");
    }

    /** Opens the reply bar for a direct reply to the message at position. */
    @Override
    public void onItemClick(int position, int msgId, int userId, int height, int top) {
        isReplyMode = true;
        receiverId = userId;
        // Clearing the name and parent keeps an earlier answer-to-reply target from leaking into
        // this direct reply.
        receiverName = "";
        parentReplyId = 0;
        currentMsg = zoneMsgs.get(position);
        inputBar.setTag(msgId);
        inputBar.setHint(null);
        inputBar.setVisibility(View.VISIBLE);
        // List positions include header views: item 3 with one header scrolls list row 4 to the
        // top.
        listView.smoothScrollToPositionFromTop(position + listView.getHeaderViewsCount(), 0);
    }

    /** Opens the reply bar to answer the reply replyId of userName under the message at position. */
    @Override
    public void onCommentAdded(int position, int msgId, int userId, String userName, int height, int top, int replyId) {
        isReplyMode = false;
        receiverId = userId;
        receiverName = userName;
        parentReplyId = replyId;
        currentMsg = zoneMsgs.get(position);
        inputBar.setTag(msgId);
        // The hint names the user being answered, through the zone_comment_hint format.
        inputBar.setHint(String.format(ResourceUtil.getString(R.string.zone_comment_hint), userName));
        inputBar.setVisibility(View.VISIBLE);
        listView.smoothScrollToPositionFromTop(position + listView.getHeaderViewsCount(), 0);
    }

    /** Opens the composer for a zone post (2000) or a seek-you post (2002). */
    @Override
    public void onPageLoaded(int requestCode) {
        MiniApplication.setCurrentActivity(getActivity());
        // Request code 2002 opens SeekYouActivity and any other code opens PublishZoneActivity;
        // the activity starts it, so the result reaches the activity's onActivityResult.
        Intent intent = new Intent(getActivity(), requestCode == 2002 ? SeekYouActivity.class : PublishZoneActivity.class);
        getActivity().startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1002: {
                int findId = data.getIntExtra("findId", 0);
                // The delete request goes out with no callback and the item leaves the list at
                // once, without waiting for the server; every item with that findId is removed.
                new FindTask(getActivity(), null, 1037).deleteFind(findId);
                for (Iterator<ZoneMsg> it = zoneMsgs.iterator(); it.hasNext(); ) {
                    if (it.next().getFindId() == findId) {
                        it.remove();
                    }
                }
                notifyAdapter();
            } break;
            case 1003: {
                int msgId = data.getIntExtra("msgId", 0);
                // Same as 1002, matched by message id.
                new MessageDeleteTask(getActivity(), null, 1038).deleteMessage(msgId);
                for (Iterator<ZoneMsg> it = zoneMsgs.iterator(); it.hasNext(); ) {
                    if (it.next().getMsgId() == msgId) {
                        it.remove();
                    }
                }
                notifyAdapter();
            } break;
            case 1006: {
                int msgId = data.getIntExtra("msgId", 0);
                int replyId = data.getIntExtra("replyId", 0);
                for (ZoneMsg msg : zoneMsgs) {
                    if (msg.getMsgId() == msgId && msg.getZoneMsgReplyList() != null) {
                        for (Iterator<ZoneMsgReply> it = msg.getZoneMsgReplyList().iterator(); it.hasNext(); ) {
                            if (it.next().getReplyId() == replyId) {
                                it.remove();
                                // The reply count drops once for each reply removed.
                                msg.setReplyCount(msg.getReplyCount() - 1);
                            }
                        }
                    }
                }
                notifyAdapter();
            } break;
            case 1004:
            case 1007:
            case 2000:
            case 2001:
            case 2002:
            case 2003:
                // These results reload from page 1 instead of editing the list.
                reloadFirstPage();
                break;
        }
    }

    private void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSendEditTextTouch(View v, MotionEvent ev) {
        // Touches on the text field refresh the idle timer's time.
        idleTimer.lastTouchTime = TimeUtil.now();
    }

    /** Sends a text reply to the message the reply bar was opened for. */
    @Override
    public void onSendText(String message) {
        if (currentMsg == null || StringUtil.isEmpty(message)) {
            return;
        }
        // Type 0 marks a text reply; the voice path uses 2.
        pendingReply = newReply(0, message, null, 0);
        // isReplyMode picks the call: a direct reply, or one answering parentReplyId.
        if (isReplyMode) {
            new ReplyMessageTask(getActivity(), replyCallback, 1028).replyMessage(currentMsg.getMsgId(), 0, message, receiverId, null, null);
        } else {
            new ReplyMessageTask(getActivity(), replyCallback, 1028).replyMessageWithParent(currentMsg.getMsgId(), 0, message, receiverId, parentReplyId, null, null);
        }
    }

    /**
     * Reads receiverId, receiverName and isReplyMode as they are now, so it must run after the bar
     * was opened for this target; receiverName fills both receiver name fields, and the sender is
     * the current user.
     */
    private ZoneMsgReply newReply(int msgType, String info, String voiceUrl, int voiceTime) {
        ZoneMsgReply reply = new ZoneMsgReply();
        reply.setGmtCreated(System.currentTimeMillis());
        reply.setGmtModified(System.currentTimeMillis());
        reply.setMsgType(msgType);
        reply.setMsgInfo(info);
        reply.setVoiceUrl(voiceUrl);
        reply.setVoiceTime(voiceTime);
        reply.setReceiverId(receiverId);
        reply.setReceiverNickname(receiverName);
        reply.setReceiverUserName(receiverName);
        reply.setSenderId(MiniApplication.getCurrentUser().getUserId());
        reply.setSenderNickname(MiniApplication.getCurrentUser().getNickName());
        reply.setSenderUserName(MiniApplication.getCurrentUser().getUserName());
        reply.setSenderAvatarUrl(MiniApplication.getCurrentUser().getAvatar());
        reply.setIsReply(isReplyMode);
        reply.setShowDelete(true);
        return reply;
    }

    @Override
    public void onRecordStart() {
        // Cleared at each start so an earlier cancel does not discard the new take.
        hideReason = 0;
        // View work is posted to the main thread, whatever thread the recorder calls from.
        MainThreadPoster.post(new Runnable() {
            public void run() {
                inputBar.setVoiceRcdHintReady();
            }
        });
    }

    @Override
    public void onVolume(final int volume) {
        MainThreadPoster.post(new Runnable() {
            public void run() {
                inputBar.updateAmplitude(volume);
            }
        });
    }

    @Override
    public void onProgress(int progress) {
        recordedMillis = progress;
    }

    @Override
    public void onFileSaved(String path) {
        // Drops a queued start that has not run yet once the file is saved.
        handler.removeCallbacks(startRecordingRunnable);
    }

    /**
     * A take under one second, or one cancelled (hideReason 2), is deleted; otherwise it is sent as
     * a voice reply (type 2) with its length in seconds.
     */
    @Override
    public void onEncodeDone(String path) {
        // For example, an 800 ms take is deleted with a toast, and a 2500 ms take cancelled with
        // hideReason 2 is deleted silently.
        if (recordedMillis < 1000 || hideReason == 2) {
            new File(path).delete();
            if (recordedMillis < 1000) {
                MainThreadPoster.post(new Runnable() {
                    public void run() {
                        ToastUtil.makeText(context, R.string.zone_voice_too_short, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return;
        }
        if (currentMsg == null) {
            return;
        }
        // The bar is reset and closed on the main thread while the send goes on from here.
        MainThreadPoster.post(new Runnable() {
            public void run() {
                inputBar.resetVoiceState();
                hideInput();
            }
        });
        // Truncated: 2500 ms gives 2 seconds.
        int seconds = recordedMillis / 1000;
        pendingReply = newReply(2, "", path, seconds);
        List<String> files = new ArrayList<String>();
        files.add(path);
        // The extras JSON keys the length by file name, so a file named rec1 gives
        // {"rec1":{"voiceTime":2}}.
        Map<String, Object> voiceTime = new HashMap<String, Object>();
        voiceTime.put("voiceTime", seconds);
        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put(new File(path).getName(), voiceTime);
        if (isReplyMode) {
            new ReplyMessageTask(getActivity(), replyCallback, 1028).replyMessage(currentMsg.getMsgId(), 2, "", receiverId, files, JSON.toJSONString(extras));
        } else {
            new ReplyMessageTask(getActivity(), replyCallback, 1028).replyMessageWithParent(currentMsg.getMsgId(), 2, "", receiverId, parentReplyId, files, JSON.toJSONString(extras));
        }
    }

    @Override
    public void onPause() {
        // A recording in progress is stopped when the fragment pauses, and the reply bar closes.
        if (recorder != null && recorder.isRecording()) {
            recorder.stop();
        }
        hideInput();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // The adapter's callbacks are released and the voice thread's looper stops before the
            // view goes.
            adapter.releaseCallbacks();
        }
        if (voiceThread != null) {
            voiceThread.quit();
        }
        super.onDestroyView();
    }

    /** Time of the last touch that closed the reply bar; a keyboard change soon after it is ignored. */
    static class IdleTimer {
        /**
         * Set by stop and by touches on the text field.
         */
        long lastTouchTime;

        void stop() {
            lastTouchTime = TimeUtil.now();
        }
    }
}
