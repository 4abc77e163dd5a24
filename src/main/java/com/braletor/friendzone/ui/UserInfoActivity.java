/*
 * Shows one user's zone: a header with avatar and nickname above a paged list of that user's
 * messages, plus a comment footer for replying by text or voice. onCreate wires the list, the
 * pull-down view, the footer and a background voice handler, then requests the first page. The
 * adapter's action callbacks set shared reply-target fields (targetMsgId, receiverId,
 * receiverName, parentReplyId, isReplyMode, selectedMsg). onSendText and onEncodeDone later read
 * those fields to build the reply request. Voice replies flow from the recorder callbacks
 * (onProgress, then onEncodeDone) into the same ReplyMessageTask as text replies. When the viewed
 * user is the current user, a location client is also started.
 */
package com.braletor.friendzone.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.app.ActionBar;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.audio.AudioRecordUtils;
import com.braletor.mn.audio.RecordCallback;
import com.braletor.mn.model.Account;
import com.braletor.mn.model.MyZone;
import com.braletor.mn.model.ZoneMsg;
import com.braletor.mn.model.ZoneMsgReply;
import com.braletor.mn.platformtools.MainThreadPoster;
import com.braletor.mn.task.request.ZoneMsgHitTask;
import com.braletor.mn.task.request.ReplyMessageTask;
import com.braletor.mn.task.request.UpdateProfileTask;
import com.braletor.mn.task.request.UserZoneTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.ui.chatting.SendEditTouchListener;
import com.braletor.mn.ui.chatting.SnsCommentFooter;
import com.braletor.mn.ui.widget.KeyboardLinearLayout;
import com.braletor.mn.ui.widget.MNPullDownView;
import com.braletor.mn.ui.widget.VoiceRecordListener;
import com.braletor.mn.ui.widget.clickcallback.ClickCallbackManager;
import com.braletor.mn.ui.widget.pinterest.AdapterEmptyView;
import com.braletor.mn.ui.widget.shapeimage.RoundRectImageView;
import com.braletor.mn.util.Logger;
import com.braletor.mn.util.ResourceUtil;
import com.braletor.mn.util.StringUtil;
import com.braletor.mn.util.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the layout, recorder, footer-touch, adapter-action and voice-record callback
 * interfaces itself, so all of those components report into the same reply state held in the
 * fields below.
 */
public class UserInfoActivity extends BackBaseActivity implements ViewTreeObserver.OnGlobalLayoutListener, RecordCallback,
        SendEditTouchListener, ZoneActionCallback, VoiceRecordListener{

    Context context;
    ActionBar actionBar;
    MenuItem profileMenuItem;
    protected View footerView;
    protected LinearLayout loadingLayout;
    protected LinearLayout errorLayout;
    protected LinearLayout contentLayout;
    protected LinearLayout noNetworkLayout;
    protected AdapterEmptyView emptyView;
    ListView listView;
    MNPullDownView pullDownView;
    UserZoneMsgAdapter msgAdapter;
    ImageView refreshImage;
    ViewGroup headerView;
    SnsCommentFooter commentFooter;
    String signature;
    RoundRectImageView avatarImage;
    TextView nicknameView;
    /**
     * Holds positions captured after the first layout pass (lastPosition, pendingPosition). It
     * also holds the selected row's offsets, which onRangeChanged and onShareDataChanged set
     * before calling beginScrollUp.
     */
    UserInfoScrollAnimation scrollAnimation = new UserInfoScrollAnimation(this);
    List<ZoneMsg> msgs = new ArrayList<ZoneMsg>();
    /**
     * The first request asks for page 1 with 10 items; resetPaging sets page back to 1 and clears
     * noMore.
     */
    int pageSize = 10;
    int page = 1;
    int userId = 0;
    protected boolean noMore = false;
    /**
     * Set only once commentFooter has been looked up in onCreate; hideCommentFooter checks it so
     * it never touches an unassigned footer.
     */
    private boolean footerInitialized = false;
    /**
     * Target of the next reply: the message id, the message object taken from msgs at the tapped
     * position, and the local reply object built just before the request is sent.
     */
    int targetMsgId = 0;
    ZoneMsg selectedMsg = null;
    ZoneMsgReply pendingReply = null;

    /**
     * When isReplyMode is true a reply goes through replyMessage with no parent. When it is false
     * it goes through replyMessageWithParent, using parentReplyId, and receiverName fills the hint
     * and the local reply.
     */
    private int receiverId = 0;
    private String receiverName = "";
    private int parentReplyId = 0;
    private boolean isReplyMode = true;
    LocationClient locationClient;
    private BaiduLocationListener locationListener;
    AudioRecordUtils voiceRecorder = null;
    private HandlerThread voiceHandlerThread;
    Handler voiceHandler;
    /**
     * Latest progress value from the recorder, in milliseconds. onEncodeDone rejects recordings
     * under 1000 and sends the length in whole seconds.
     */
    int voiceDurationMillis = 0;
    private final ChattingInputListener voiceRequestListener = new ChattingInputListener(this);
    boolean inputShown = false;
    /**
     * Reset to 0 at every recording start. onEncodeDone deletes the file for mode 2 and sends a
     * reply only for mode 0 or 1.
     */
    int voiceMode = 0;
    MyZone myZone = null;
    private String avatarFilePath = "";
    /**
     * Passed to the location client options. longitude and latitude are sent as strings in profile
     * updates, so while they are still 0 the task receives "0.0".
     */
    private String coorType = "bd09ll";
    double longitude = 0;
    double latitude = 0;
    /**
     * Each callback is built once with this activity. Their request codes are 1025 for the zone
     * load, 1029 for hits and 1028 for replies.
     */
    TaskCallback<MyZone> userZoneCallback = new UserZoneCallback(this, null);
    RefreshRotateAnimation refreshAnimation = new RefreshRotateAnimation(this);
    private TaskCallback<Void> messageTypeCallback = new ZoneHitCallback(this, null);
    private TaskCallback<ZoneMsgReply> replyCallback = new ZoneReplyCallback(this, null);

    /**
     * Returns false so this listener never consumes a touch.
     */
    @Override
    public boolean handleTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, and the activity then finishes without building any views or
        // starting any task.
        userId = getIntent().getIntExtra("userId", 0);
        if (userId == 0) {
            finish();
        } else {
            context = this;
            setContentView(R.layout.activity_user_info);
            // Inflated without a parent and added below as the list header; the cast requires the
            // layout's root to be a RelativeLayout.
            headerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.headerview_user_info, null);
            KeyboardLinearLayout rootView = (KeyboardLinearLayout) findViewById(R.id.root_view);
            rootView.setOnkbdStateListener(new KeyboardStateListener(this, rootView));
            listView = (ListView) findViewById(2131493098);
            // A layout without this list fails fast here, before any header, footer or adapter is
            // attached.
            if (listView == null) {
                throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
            } else {
                avatarImage = (RoundRectImageView)this.headerView.findViewById(R.id.user_info_avatar);
                avatarImage.setImageResource(R.drawable.default_avatar_btn);
                nicknameView = (TextView)this.headerView.findViewById(R.id.user_info_nickname);
                // View state saving is turned off for the list.
                listView.setSaveEnabled(false);
                headerView.setTag("headview");

                // The footer holds five state panels, all hidden at first until showContentState
                // or resetPaging chooses which to show.
                footerView = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                        inflate(R.layout.pull_list_footer, null);
                this.loadingLayout = ((LinearLayout)this.footerView.findViewById(R.id.loading_layout));
                this.errorLayout = ((LinearLayout)this.footerView.findViewById(R.id.error_layout));
                this.contentLayout = ((LinearLayout)this.footerView.findViewById(R.id.content_layout));
                this.noNetworkLayout = ((LinearLayout)this.footerView.findViewById(R.id.no_network_layout));
                this.emptyView = ((AdapterEmptyView)this.footerView.findViewById(R.id.empty_list_view));
                this.loadingLayout.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.GONE);
                this.contentLayout.setVisibility(View.GONE);
                this.noNetworkLayout.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.GONE);
                // Header and footer are added before setAdapter; older Android versions reject
                // header views added after an adapter is set.
                listView.addHeaderView(headerView);
                listView.addFooterView(footerView);
                // load listview
                msgAdapter = new UserZoneMsgAdapter(this, msgs, getSupportFragmentManager(), this);
                // The adapter wraps the same msgs list that onPositionChanged, onRangeChanged and
                // onShareDataChanged index into, so adapter positions and msgs indexes must stay
                // aligned.
                listView.setAdapter(msgAdapter);
                listView.setFocusableInTouchMode(true);
                listView.requestFocus();
                listView.setFastScrollEnabled(false);
                refreshImage = (ImageView) findViewById(R.id.backgroundImage);
                // A linear interpolator keeps the refresh rotation at a constant speed.
                refreshAnimation.setInterpolator(new LinearInterpolator());
                pullDownView = (MNPullDownView) findViewById(R.id.pull_rootView);
                pullDownView.setOnTopLoadDataListener(new TopLoadListener(this));
                pullDownView.setTopViewVisible(false);
                pullDownView.setIsTopShowAll(false);
                pullDownView.setAtBottomCallBack(new BottomReachedChecker(this));
                pullDownView.setAtTopCallBack(new TopReachedChecker(this));
                pullDownView.setIsBottomShowAll(false);
                pullDownView.setOnBottomLoadDataListener(new BottomLoadListener(this));
                pullDownView.setShowBackground(true);
                pullDownView.setBgColor("#fff2f2f2");

                // Gesture detection is fed from the list's own touch listener rather than a
                // separate view.
                GestureDetector gestureDetector = new GestureDetector(context, new UserInfoGestureListener(this));
                listView.setOnTouchListener(new ScrollTouchListener(this, gestureDetector));

                // Posted so it runs after the first layout pass, when getBottom and getTop return
                // real coordinates instead of 0.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollAnimation.lastPosition = listView.getBottom();
                        Logger.e("UserInfoActivity", "listOriginalBottom: " + scrollAnimation.lastPosition);
                        scrollAnimation.pendingPosition = pullDownView.getTop();
                        refreshAnimation.mode = headerView.getTop();
                        Logger.debug("UserInfoActivity", "headerTop: " + headerView.getTop());
                    }
                });

                pullDownView.setOnSrcollDistance(new PullListener(this));
                commentFooter = (SnsCommentFooter) findViewById(R.id.comment_footer);
                commentFooter.setActivity(this);
                commentFooter.setOnSendEditTextTouchListener(this);
                // One listener object handles the start, stop and cancel requests for voice
                // recording.
                commentFooter.setOnVoiceRcdStartRequest(voiceRequestListener);
                commentFooter.setOnVoiceRcdStopRequest(voiceRequestListener);
                commentFooter.setOnVoiceCancelRequest(voiceRequestListener);
                this.footerInitialized = true;

                commentFooter.setAfterEditAction(scrollAnimation.upRunnable);

                // The shared recorder is prepared with this activity as its RecordCallback, so
                // progress, volume and encode results arrive in the methods below.
                voiceRecorder = AudioRecordUtils.getInstance();
                voiceRecorder.prepare(this);
                // The thread must be started before getLooper is called, because getLooper waits
                // until the thread's looper exists. voiceHandler then processes its messages on
                // that thread, off the UI thread.
                voiceHandlerThread = new HandlerThread("VoiceHandlerThread");
                this.voiceHandlerThread.start();


                this.voiceHandler = new Handler(this.voiceHandlerThread.getLooper(), new UserInfoMessageCallback(this));
                refreshAnimation.settle();

                // Requests page 1 of the user's zone; the result arrives through userZoneCallback.
                new UserZoneTask(this, userZoneCallback, 1025).
                        loadUserZone(userId, page, pageSize);

                // Location runs only on the current user's own zone. initLocationOption is called
                // before start so the options apply from the first request.
                if(userId == MiniApplication.getCurrentUser().getUserId()){
                    locationClient = new LocationClient(AppContext.getContext());
                    locationListener = new BaiduLocationListener(this);
                    locationClient.registerLocationListener(locationListener);
                    this.initLocationOption();
                    locationClient.start();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_user_info, menu);
        this.profileMenuItem = menu.findItem(R.id.action_settings);
        // The item starts disabled.
        this.profileMenuItem.setEnabled(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_settings:
                // The profile opens only once myZone has been set. There is no break, so control
                // always falls through to super.onOptionsItemSelected.
                if(myZone != null){
                    Intent intent = new Intent(this, ProfileInfoActivity.class);
                    intent.putExtra("entry", "UserInfo");
                    intent.putExtra("MyZone", (Serializable) myZone);
                    this.startActivity(intent);
                }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK combined with request code 1007 and non-null data is handled; every other
        // result is ignored.
        switch (resultCode){
            case Activity.RESULT_OK:
                switch(requestCode){
                    case 1007:
                        if(data != null){
                            // The image is cleared first, so the previous avatar is not left
                            // showing if the new file cannot be decoded.
                            avatarImage.setImageBitmap(null);
                            avatarFilePath = data.getStringExtra("bitmap");
                            // decodeFile returns null for a missing or unreadable file. The avatar
                            // then stays blank, but the profile update is still sent with that
                            // path.
                            Bitmap bitmap = BitmapFactory.decodeFile(avatarFilePath);
                            if(bitmap != null){
                                avatarImage.setImageBitmap(bitmap);}
                        // Resends the current nickname and sex together with the signature field
                        // and the new avatar path. Coordinates are converted with string
                        // concatenation, so a longitude of 0 is sent as "0.0".
                        new UpdateProfileTask(this,this.accountCallback, 1007).
                                updateProfile(MiniApplication.getCurrentUser().getNickName(), this.signature, MiniApplication.getCurrentUser().getSex(), this.avatarFilePath, ""+longitude, ""+latitude);}
                }
        }
    }

    /**
     * Although it is declared after its use in onActivityResult, all field initializers run at
     * construction, before any lifecycle callback.
     */
    private TaskCallback<Account> accountCallback = new AccountSaveCallback(this,null);

    @Override
    public void onGlobalLayout() {

    }

    /**
     * Hides the keyboard for the window that holds the given view. Any exception is swallowed, so
     * a failure leaves the keyboard as it was.
     */
    public static void hideSoftInputFromWindow(View input) {
        try {
            InputMethodManager imm = (InputMethodManager) input.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(input.getApplicationWindowToken(),
                        0);
            }
        } catch (Exception e) {
        }
    }

    public static void ShowSoftInputFromWindow(View input){
        InputMethodManager imm = (InputMethodManager) input.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // toggleSoftInput switches the keyboard state: it shows the keyboard if hidden and hides
        // it if shown.
        imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {

        // An active recording is stopped before pausing. The footer's voice state is then reset
        // and the footer hidden, so the activity resumes with no half-finished input.
        if(voiceRecorder.isRecording()){
            voiceRecorder.stop();
        }
        this.commentFooter.resetVoiceState();
        this.hideCommentFooter();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    final void hideCommentFooter() {
        // Does nothing when the footer has not been initialized or is already gone.
        if(this.footerInitialized && this.commentFooter.getVisibility() != View.GONE) {
            this.commentFooter.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPositionChanged(int position, int msgId) {
        // The position indexes msgs directly. If the current user has already hit the message,
        // "cancel" is sent; otherwise "hit" is sent.
        selectedMsg = msgs.get(position);
        new ZoneMsgHitTask(this, messageTypeCallback,
                1029).sendHit(msgId, selectedMsg.getMyselfHitFlag()? "cancel" : "hit");
    }

    @Override
    public void onRangeChanged(int position, int msgId, int receiverId, int footerOffset, int lastTop) {
        // Replying to the message itself sets isReplyMode to true, clears the hint and leaves
        // receiverName and parentReplyId as they were.
        this.isReplyMode = true;
        this.receiverId = receiverId;
        this.targetMsgId = msgId;
        selectedMsg = msgs.get(position);
        commentFooter.setTag(position + 1);
        commentFooter.setHint(null);
        commentFooter.setVisibility(View.VISIBLE);
        // The row offsets are stored before beginScrollUp, which reads them to scroll the selected
        // row above the footer.
        scrollAnimation.topOffset = position;
        scrollAnimation.footerOffset = footerOffset;
        scrollAnimation.lastTop = lastTop;
        scrollAnimation.beginScrollUp();
    }

    @Override
    public void onShareDataChanged(int position, int msgId, int receiverId, String nickName, int footerOffset, int lastTop,
                                   int replyParentId) {
        // Replying to another comment sets isReplyMode to false and stores parentReplyId. The hint
        // is formatted with the nickname, so a nickname of Ann fills the hint's placeholder with
        // "Ann".
        this.isReplyMode = false;
        this.receiverId = receiverId;
        this.receiverName = nickName;
        this.targetMsgId = msgId;
        this.parentReplyId= replyParentId;
        selectedMsg = msgs.get(position);
        commentFooter.setTag(position + 1);
        commentFooter.setHint(String.format(ResourceUtil.getString(R.string.zone_comment_hint), nickName));
        commentFooter.setVisibility(View.VISIBLE);
        scrollAnimation.topOffset = position;
        scrollAnimation.footerOffset = footerOffset;
        scrollAnimation.lastTop = lastTop;
        scrollAnimation.beginScrollUp();
    }

    @Override
    public void onActionDone() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The default handling runs only when neither the smiley panel nor the footer is showing.
        // Otherwise Back closes the footer and ends the scroll, and super.onKeyDown is skipped.
        if(!this.commentFooter.isSmileyShowing()) {
            if(this.commentFooter.getVisibility() != View.VISIBLE) {
                result = super.onKeyDown(keyCode, event);
                return result;
            }
        }

        if(keyCode != KeyEvent.KEYCODE_BACK) {
            result = super.onKeyDown(keyCode, event);
        } else {
            this.hideCommentFooter();
            scrollAnimation.finishScroll();
            result = false;
        }

        return result;
    }


    @Override
    public void onSendEditTextTouch(View v, MotionEvent ev) {

    }

    @Override
    public void onSendText(String message) {
        // Nothing is sent without a target message or with empty text.
        if(!(this.targetMsgId == 0 || StringUtil.isEmpty(message))){
            // The local reply is rebuilt only when selectedMsg is set. The request below is sent
            // regardless, leaving pendingReply as it was when selectedMsg is null.
            if(this.selectedMsg!= null) {
                pendingReply = new ZoneMsgReply();
                pendingReply.setGmtCreated(System.currentTimeMillis());
                pendingReply.setGmtModified(System.currentTimeMillis());
                pendingReply.setMsgInfo(message);
                // Type 0 marks a text reply; onEncodeDone uses 2 for voice.
                pendingReply.setMsgType(0);
                pendingReply.setPhotoUrlList(null);
                pendingReply.setReceiverAvatarUrl("");
                pendingReply.setReceiverNickname(receiverName);
                pendingReply.setReceiverId(receiverId);
                pendingReply.setReceiverUserName(receiverName);
                pendingReply.setSenderAvatarUrl(MiniApplication.getCurrentUser().getAvatar());
                pendingReply.setSenderNickname(MiniApplication.getCurrentUser().getNickName());
                pendingReply.setSenderId(MiniApplication.getCurrentUser().getUserId());
                pendingReply.setSenderUserName(MiniApplication.getCurrentUser().getUserName());
                pendingReply.setVoiceUrl(null);
                pendingReply.setIsReply(this.isReplyMode);
                pendingReply.setShowDelete(false);
            }
            // Picks a top-level reply or a reply under parentReplyId, matching whichever of
            // onRangeChanged or onShareDataChanged last ran.
            if(this.isReplyMode){
                new ReplyMessageTask(this, this.replyCallback, 1028).
                        replyMessage(this.targetMsgId, 0, message, this.receiverId, null, null);
            }else{
                new ReplyMessageTask(this, this.replyCallback, 1028).
                        replyMessageWithParent(this.targetMsgId, 0, message, this.receiverId, this.parentReplyId, null, null);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the adapter, detaches and drops the recorder listener, stops the voice thread's
        // looper and unregisters location updates, all before super.onDestroy.
        if(this.msgAdapter != null){
          this.msgAdapter.release();
        }
        if(this.voiceRecorder != null){
            this.voiceRecorder.clearListener();
            this.voiceRecorder = null;
        }
        if(this.voiceHandlerThread != null){
            this.voiceHandlerThread.quit();
        }
        if(this.locationClient != null){
            this.locationClient.unRegisterLocationListener(this.locationListener);
            this.locationClient.stop();
        }
        ClickCallbackManager.clear();
        super.onDestroy();
    }

    @Override
    public void onProgress(int current) {
        // Overwritten on every progress report, so it holds the length reached when encoding
        // finishes.
        voiceDurationMillis = current;
    }

    @Override
    public void onFileSaved(String filePath) {
        // Drops any queued pendingRecordTask from voiceHandler, so a start that has not yet run
        // cannot begin a new recording after the file is saved.
        this.voiceHandler.removeCallbacks(this.pendingRecordTask);
    }

    @Override
    public void onRecordStart() {
        // View updates are posted to the main thread because recorder callbacks may arrive on
        // another thread.
        this.voiceMode = 0;
        MainThreadPoster.post(new Runnable() {
            public void run() {
                commentFooter.setVoiceRcdHintReady();
            }
        });
    }

    /**
     * Starts the recorder. Whichever thread runs it is the one the recorder starts on, and
     * onFileSaved removes it from voiceHandler if it is still queued.
     */
    Runnable pendingRecordTask = new Runnable() {
        public void run() {
            voiceRecorder.start();
        }
    };


    @Override
    public void onEncodeDone(final String filePath) {
        // For example, 800 ms is under 1000, so the file is deleted, a too-short toast is shown
        // and nothing is sent.
        if(this.voiceDurationMillis < 1000) {
            File audioFile = new File(filePath);
            audioFile.delete();
            ToastUtil.makeText(context, R.string.zone_voice_too_short, Toast.LENGTH_SHORT).show();
        } else {
            // Mode 2 deletes the file silently without closing the footer.
            if(voiceMode == 2){
                File audioFile = new File(filePath);
                audioFile.delete();
            }else {
                // The footer is closed on the main thread before the send request, whether or not
                // the conditions below allow sending.
                MainThreadPoster.post(new Runnable() {
                    public void run() {
                        commentFooter.resetVoiceState();
                        hideCommentFooter();
                        scrollAnimation.finishScroll();
                    }
                });
                // Unlike onSendText, a voice reply also requires a nonzero receiverId and a
                // non-empty file path.
                if((voiceMode == 1 || voiceMode == 0) && this.targetMsgId != 0 && !StringUtil.isEmpty(filePath) && receiverId != 0) {
                    if (this.selectedMsg != null) {
                        pendingReply = new ZoneMsgReply();
                        pendingReply.setGmtCreated(System.currentTimeMillis());
                        pendingReply.setGmtModified(System.currentTimeMillis());
                        pendingReply.setMsgInfo("");
                        pendingReply.setMsgType(2);
                        pendingReply.setPhotoUrlList(null);
                        pendingReply.setReceiverAvatarUrl("");
                        pendingReply.setReceiverNickname(receiverName);
                        pendingReply.setReceiverId(receiverId);
                        pendingReply.setReceiverUserName(receiverName);
                        pendingReply.setSenderAvatarUrl(MiniApplication.getCurrentUser().getAvatar());
                        pendingReply.setSenderNickname(MiniApplication.getCurrentUser().getNickName());
                        pendingReply.setSenderId(MiniApplication.getCurrentUser().getUserId());
                        pendingReply.setSenderUserName(MiniApplication.getCurrentUser().getUserName());
                        pendingReply.setVoiceUrl(filePath);
                        // Integer division truncates to whole seconds: 2750 ms gives 2.
                        pendingReply.setVoiceTime(this.voiceDurationMillis / 1_000);
                        pendingReply.setIsReply(isReplyMode);
                        pendingReply.setShowDelete(false);
                    }

                    // The request carries the file path plus a JSON string keyed by the file name.
                    // For example, a file named a.amr recorded for 2750 ms gives
                    // {"a.amr":{"voiceTime":2}}.
                    List<String> fileList = new ArrayList<String>();
                    Map<String, Object> extras = new HashMap<String, Object>();
                    Map<String, Object> voiceTimeMap;
                    File audioFile = new File(filePath);
                    voiceTimeMap = new HashMap<String, Object>();
                    voiceTimeMap.put("voiceTime", this.voiceDurationMillis / 1_000);
                    extras.put(audioFile.getName(), voiceTimeMap);
                    fileList.add(filePath);

                    // Same choice of task as in onSendText, with message type 2 and empty text.
                    if (isReplyMode) {
                        new ReplyMessageTask(this, this.replyCallback, 1028).
                                replyMessage(this.targetMsgId, 2, "",
                                        this.receiverId, fileList, extras == null ? null : JSON.toJSONString
                                                (extras));
                    } else {
                        new ReplyMessageTask(this, this.replyCallback, 1028).
                                replyMessageWithParent(this.targetMsgId, 2, "",
                                        this.receiverId, this.parentReplyId, fileList, extras == null ? null : JSON.toJSONString
                                                (extras));
                    }
                }
            }
        }
    }

    @Override
    public void onVolume(final int db) {
        // The amplitude update is posted to the main thread because it touches the footer view.
        MainThreadPoster.post(new Runnable() {
            public void run() {
                commentFooter.updateAmplitude(db);
            }
        });
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        // The title is left empty, and the bar is kept for later use.
        actionBar.setTitle("");
        this.actionBar = actionBar;
    }

    /**
     * show content layout
     *
     * @param show show or hide
     */
    protected void showContentState(boolean show) {
        // Loading, empty and no-network panels are always hidden, and exactly one of content or
        // error is left visible.
        this.loadingLayout.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.GONE);
        this.noNetworkLayout.setVisibility(View.GONE);
        if (show) {
            this.contentLayout.setVisibility(View.VISIBLE);
            this.errorLayout.setVisibility(View.GONE);
        } else {
            this.errorLayout.setVisibility(View.VISIBLE);
            this.contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Restarts paging from page 1 and allows further loads again. Only the loading, error and
     * content panels are hidden; the empty and no-network panels keep their state.
     */
    final void resetPaging() {
        this.page = 1;
        this.noMore = false;
        this.loadingLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.GONE);
        this.contentLayout.setVisibility(View.GONE);
    }

    private void initLocationOption() {
        LocationClientOption option = new LocationClientOption();
        // Battery-saving mode, the coordinate type from coorType, a 1000 ms scan span and address
        // lookup on each fix.
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType(this.coorType);
        int span = 1000;
        option.setScanSpan(span);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }

}
