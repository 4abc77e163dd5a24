/*
 * Shows one find post with its replies. A list header holds the poster's avatar, details and
 * photos, the rows below hold replies, and a comment footer sends text or voice replies. onCreate
 * builds the header and list, wires the footer and recorder, starts a background voice thread and
 * requests the post detail with FindDetailTask. Reply targeting lives in shared fields:
 * onReplyClick, onSendEditTextTouch and resetToDefaultReply set isReply, receiverId and replyToId
 * and start the scroll animation, then onSendText or onEncodeDone read those fields to build a
 * Reply and send it with ReplyFindTask. resetCommentState ends the animation after a send, on
 * pause, or on back while the smiley panel is open.
 */
package com.braletor.friendzone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.app.ActionBar;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.audio.AudioRecordUtils;
import com.braletor.mn.audio.RecordCallback;
import com.braletor.mn.image.ImageItem;
import com.braletor.mn.model.GetWantFindYou;
import com.braletor.mn.model.PhotoUrl;
import com.braletor.mn.model.Reply;
import com.braletor.mn.platformtools.MainThreadPoster;
import com.braletor.mn.task.request.FindDetailTask;
import com.braletor.mn.task.request.ReplyFindTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.ui.chatting.SendEditTouchListener;
import com.braletor.mn.ui.chatting.SnsCommentFooter;
import com.braletor.mn.ui.widget.CircleImageView;
import com.braletor.mn.ui.widget.KeyboardLinearLayout;
import com.braletor.mn.ui.widget.MNWrapFlowLayout;
import com.braletor.mn.ui.widget.VoiceRecordListener;
import com.braletor.mn.ui.widget.clickcallback.ClickCallback;
import com.braletor.mn.ui.widget.clickcallback.DeleteClickHelper;
import com.braletor.mn.ui.widget.clickcallback.ClickCallbackManager;
import com.braletor.mn.ui.widget.shapeimage.RoundRectImageView;
import com.braletor.mn.util.ResourceUtil;
import com.braletor.mn.util.ScreenUtil;
import com.braletor.mn.util.StringUtil;
import com.braletor.mn.util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeekYouInfoActivity extends BackBaseActivity implements ViewTreeObserver.OnGlobalLayoutListener,RecordCallback,SendEditTouchListener,ReplyActionCallback,PlaybackCompleteListener,VoiceRecordListener,ClickCallback{
	
	ListView listView;
	CircleImageView avatarView;
	TextView ageView;
	TextView cityView;
	TextView summaryView;
	TextView genderView;
	TextView titleView;
	MNWrapFlowLayout photoLayout;
	public TextView nameView;
	public TextView sendingLabel;
	public ImageButton voiceButton;
	ReplyAdapter adapter;
	/**评论条*/
	SnsCommentFooter commentFooter;
	
	Context context;
	DeleteClickHelper clickCallback;
	/**
	 * Read once through AppContext when the class is initialised, so that context must already be
	 * set before this class is first used.
	 */
	public final static CharSequence defaultHint = AppContext.getContext().getString(R.string.talk_hint);
	/**
	 * Shared with the scroll runnables and scrollList. Its running flag gates resetCommentState,
	 * resetToDefaultReply and onSendEditTextTouch, and both scrollList and ScrollStepRunnable
	 * write its lastPosition.
	 */
	SeekYouInfoScrollAnimation scrollAnimation=new SeekYouInfoScrollAnimation(this);
	/**总体headerView*/
	private ViewGroup headerView;
	/**发言内容*/
	private String replyText="";
	/**voice thread*/
	private HandlerThread voiceThread;
	Handler voiceHandler;
	private boolean flag=false;
	//评论内容信息
	int findId=0;
	//被评论的人的信息
	int ownerId=0;
	GetWantFindYou wantFindYou=null;
	
	List<Reply> replies=new ArrayList<Reply>();
	
	/**
	 * Id that a reply is addressed to: ownerId for a reply to the post, or the replyId argument of
	 * onReplyClick. Sending is skipped while it is 0.
	 */
	int receiverId=0;
	
	String receiverName="";
	
	/**
	 * Parent reply id, passed only to replyFindWithParent, that is, when isReply is false.
	 */
	int replyToId=0;
	
	/**
	 * When true, a send goes out as a top-level reply through replyFind. onReplyClick sets it
	 * false so the next send is threaded under replyToId.
	 */
	boolean isReply=true;
	
	Reply reply=null;
	
	/**
	 * Singleton recorder from getInstance; onDestroy detaches its listener and nulls this field.
	 */
	AudioRecordUtils audioRecorder=null;
	
	/**
	 * Latest recording length in milliseconds, taken from onProgress. onEncodeDone rejects
	 * anything under 1000 and sends whole seconds, so 2750 becomes 2.
	 */
	int voiceDuration=0;
	
	private final SeekYouScrollListener voiceListener=new SeekYouScrollListener(this);
	
	TaskCallback<Void> replyCallback=new SeekYouInfoHitCallback(this, null);
	/**数据加载界面*/
	private TaskCallback<GetWantFindYou> findCallback=new SeekYouInfoLoadCallback(this, getHttpTasks());
	
	private TaskCallback<Reply> sendCallback = new SeekYouInfoReplyCallback(this, null);
	
	/**
	 * onFileSaved removes this runnable from voiceHandler, so a pending AudioStopRunnable is
	 * dropped once the file is saved.
	 */
	Runnable scrollRunnable=new AudioStopRunnable(this);
	boolean loading=false;
	/**语音模式*/
	int voiceMode=0;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.info_base_layout);
		clickCallback=new DeleteClickHelper(this, this);
		// Inflated with no parent because it becomes the list's header view below, not part of the
		// content layout.
		headerView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.seek_info_item, null);	
		avatarView=(CircleImageView)headerView.findViewById(R.id.avatar);
		ageView=(TextView)headerView.findViewById(R.id.age);
		cityView=(TextView)headerView.findViewById(R.id.city);
		summaryView=(TextView)headerView.findViewById(R.id.summary);
		genderView=(TextView)headerView.findViewById(R.id.gender);
		titleView=(TextView)headerView.findViewById(R.id.seek_title);
		photoLayout=(MNWrapFlowLayout)headerView.findViewById(R.id.photo_layout);
		nameView=(TextView)headerView.findViewById(R.id.nickname);
		sendingLabel=(TextView)headerView.findViewById(R.id.sending_label);
		voiceButton=(ImageButton)headerView.findViewById(R.id.voice_btn);
		// The extras carry findId for the adapter and the detail request; without them the screen
		// closes before any listener is wired.
		if(getIntent()==null || getIntent().getExtras()==null)
		{
			finish();
			return;
		}
		avatarView.setImageResource(R.drawable.bg_portrait_loading);
		
		
		KeyboardLinearLayout keyboardLayout=(KeyboardLinearLayout)findViewById(R.id.seek_info);
		keyboardLayout.setOnkbdStateListener(new SeekYouInfoKeyboardListener(this,keyboardLayout));
		
		
		GestureDetector gestureDetector = new GestureDetector(context, new SeekYouInfoGestureListener(this));
		
		listView=(ListView)findViewById(2131493098);
		if(listView==null){
			throw new RuntimeException(
					"Your content must have a ListView whose id attribute is 'android.R.id.list'");
		}
		listView.setOnTouchListener(new SeekYouInfoGestureTouchListener(this,gestureDetector));
		// The list saves no state of its own, so its scroll position is not restored when the
		// activity is recreated.
		listView.setSaveEnabled(false);
		headerView.setTag("headview");
		listView.addHeaderView(headerView);
		listView.setFooterDividersEnabled(false);
		// The adapter reads findId straight from the extras; the findId field itself stays 0 here.
		adapter=new ReplyAdapter(this, getIntent().getExtras().getInt("findId"), replies, getSupportFragmentManager(), this, this);
		
		listView.setAdapter(adapter);
		listView.setFocusableInTouchMode(true);
		listView.requestFocus();
		listView.setFastScrollEnabled(false);
		
		// Posted so it runs after the first layout pass, when listView.getBottom() has been
		// measured.
		listView.post(new ScrollLayoutRunnable(this));
		commentFooter=(SnsCommentFooter)findViewById(R.id.sns_comment_footer);
		commentFooter.setActivity(this);
		commentFooter.setOnSendEditTextTouchListener(this);
		// A single SeekYouScrollListener handles the start, stop and cancel of voice recording.
		commentFooter.setOnVoiceRcdStartRequest(voiceListener);
		commentFooter.setOnVoiceRcdStopRequest(voiceListener);
		commentFooter.setOnVoiceCancelRequest(voiceListener);
		commentFooter.setHint(ResourceUtil.getString(R.string.chatting_mike_preparing));
		
		audioRecorder=AudioRecordUtils.getInstance();
		// prepare receives this activity, which implements RecordCallback for the progress, start,
		// save, encode and volume events.
		audioRecorder.prepare(this);
		// Background looper for voiceHandler, whose messages go to SeekYouInfoHandlerCallback;
		// onDestroy quits the thread.
		voiceThread=new HandlerThread("VoiceHandlerThread");
		voiceThread.start();
		voiceHandler=new Handler(voiceThread.getLooper(), new SeekYouInfoHandlerCallback(this));
		
		// Requests the post detail; the result goes to findCallback, a SeekYouInfoLoadCallback.
		new FindDetailTask(this,findCallback,1016).loadFindDetail(getIntent().getExtras().getInt("findId"));
	 
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public void onGlobalLayout() {
		
	}
	
	public static void hideSoftInputFromWindow(View view) {
	    // Any exception while hiding is swallowed, and a missing input manager makes this a no-op.
	    try {
	      InputMethodManager inputmanger = (InputMethodManager) view.getContext()
	          .getSystemService(Context.INPUT_METHOD_SERVICE);
	      if (inputmanger != null) {
	        inputmanger.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
	      }
	    } catch (Exception e) {
	      
	    }
	  }

	   public static void ShowSoftInputFromWindow( View view)
	   {
	        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	        // toggleSoftInput flips the keyboard, so calling this while the keyboard is already
	        // shown hides it.
	        imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);

	   }
	 @Override
	 public boolean handleTouchEvent(MotionEvent event){
		 
		 return false;
	 }
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		// Stops an active recording before leaving, then clears the footer's voice state and any
		// running reply scroll.
		if(audioRecorder.isRecording()){
			audioRecorder.stop();
		}
		commentFooter.resetVoiceState();
		resetCommentState();
		super.onPause();
	}
    @Override
    protected void onStop()
    {
       super.onStop();
    }
	
	final void resetCommentState(){
		// Acts only while the scroll animation runs. An empty footer falls back to the default
		// target (tag 0 and the preparing hint), while typed text keeps its reply target. In both
		// cases the panel closes and the animation stops.
		if(scrollAnimation.running){
			if (StringUtil.isEmpty(commentFooter.getText())) {
				commentFooter.setTag(Integer.valueOf(0));
				commentFooter.setHint(ResourceUtil.getString(R.string.chatting_mike_preparing));
			}
			commentFooter.updatePanelVisibility(false);
			scrollAnimation.stop();
		}
	}
	
	/**
	 * Scrolls the list by the step the footer animation made since its last call, so the row being
	 * answered rises with the footer and goes back with it.
	 */
	final void scrollList(int position) {
		// A lastPosition of -1 marks no earlier step. Otherwise the list moves by the difference:
		// with last 500 and now 480, it scrolls by -20.
		if (scrollAnimation.lastPosition != -1 && position != scrollAnimation.lastPosition) {
			listView.scrollListBy(position - scrollAnimation.lastPosition);
		}
		scrollAnimation.lastPosition = position;
	}
	
	@Override
	public void onReplyClick(int bottomRight, int replyId, String nickName, int top, int replyPosition, int parentReplyId) {
		// Switches to a threaded reply aimed at replyId and nickName. The footer tag is
		// bottomRight + 1, so 0 stays the default-reply value set by resetCommentState and
		// onSendEditTextTouch. The animation then targets row bottomRight, with endPosition equal
		// to the avatar height plus top.
		isReply=false;
		receiverId=replyId;
		receiverName=nickName;
		replyToId=parentReplyId;
		commentFooter.setTag(Integer.valueOf(bottomRight + 1));
		commentFooter.setHint(String.format(ResourceUtil.getString(R.string.xreply_reply_someone), nickName));
		commentFooter.setVisibility(View.VISIBLE);
		scrollAnimation.startPosition = bottomRight;
		scrollAnimation.endPosition = avatarView.getHeight()+top;
		scrollAnimation.targetPosition = replyPosition;
		
		scrollAnimation.start();
	}
	
	public void resetToDefaultReply() {
		// Acts only when no scroll animation runs. An empty footer retargets the post owner and
		// uses the whole list height as endPosition; if text is already typed, the earlier target
		// is kept, but the animation still starts.
		if (!scrollAnimation.running) {
			if (StringUtil.isEmpty(commentFooter.getText())) {
				isReply=true;
				receiverId=ownerId;
				commentFooter.setTag(Integer.valueOf(0));
				commentFooter.setHint(ResourceUtil.getString(R.string.chatting_mike_preparing));
				commentFooter.setVisibility(View.VISIBLE);
				scrollAnimation.startPosition = 0;
				scrollAnimation.endPosition = listView.getHeight();
				scrollAnimation.targetPosition = 0;
			}
			scrollAnimation.start();
		}
	}
	
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with the smiley panel open closes the comment state and skips super, so the
		// activity stays open.
		if (commentFooter.isSmileyShowing() && keyCode==KeyEvent.KEYCODE_BACK) {
			resetCommentState();
      return false;
    } else {
      return super.onKeyDown(keyCode, event);
    }
	}
	@Override
	public void onSendEditTextTouch(View v, MotionEvent event) {
		if (!scrollAnimation.running) {
			if (StringUtil.isEmpty(commentFooter.getText())) {
				isReply=true;
				receiverId=ownerId;
				commentFooter.setTag(Integer.valueOf(0));
				commentFooter.setHint(ResourceUtil.getString(R.string.chatting_mike_preparing));
				commentFooter.setVisibility(View.VISIBLE);
				scrollAnimation.startPosition = 0;
				scrollAnimation.endPosition = listView.getHeight();
				scrollAnimation.targetPosition = 0;
			}
			scrollAnimation.start();
		}
	}
	@Override
	public void onSendText(String text) {
		// Drops the text silently while no receiver or post id is known.
		if(receiverId==0 ){
			return;
		}
		if(findId==0){
			return;
		}
		this.replyText=text;
		// Local copy of the reply, with msgType 0 for text, replyId 0 and device timestamps.
		reply=new Reply();
		reply.setGmtCreated(System.currentTimeMillis());
		
		reply.setGmtModified(System.currentTimeMillis());
		reply.setMsgInfo(replyText);
		
		reply.setMsgType(0);
		
		reply.setReceiverId(receiverId);
		reply.setReceiverNickname(receiverName);
		reply.setReceiverUserName(receiverName);
		reply.setSenderAvatarUrl(MiniApplication.getCurrentUser().getAvatar());
		
		
		reply.setReplyId(0);
		reply.setSenderId(MiniApplication.getCurrentUser().getUserId());
		reply.setSenderNickname(MiniApplication.getCurrentUser().getNickName());
		reply.setSenderUserName(MiniApplication.getCurrentUser().getUserName());
		reply.setShowClean(false);
		reply.setShowDelete(false);
		reply.setIsReply(isReply);
		if(isReply){
			new ReplyFindTask(this, sendCallback, 1022).replyFind(findId, 0, text, receiverId, null, null);
		}else{
			new ReplyFindTask(this, sendCallback, 1022).replyFindWithParent(findId, 0, text, receiverId, replyToId, null, null);
		}
		
		// Ends the reply scroll right after the request call.
		resetCommentState();
		
	
	}
	/**
	 * Adds the post's photos to photoLayout: a single photo is sized to fit its bounds, and
	 * several photos become square tiles. The tile size is a third of the screen width less 79dp
	 * and three spacings; at 1080px, density 3 and spacing 10, that is (1080 - 237 - 30) / 3 =
	 * 271.
	 */
	final void addPhotos(MNWrapFlowLayout photoLayout,List<PhotoUrl>photos,List<ImageItem>files){
		int windowWidth = ScreenUtil.getScreenWidth();
		int leftToRight = ScreenUtil.dpToPx(69) + ScreenUtil.dpToPx(10);
		int neededWidth = windowWidth - leftToRight - photoLayout.getVerticalSpacing() * 3;
		int size = neededWidth / 3;
		if(photos.size()==1){
			// The single photo keeps its aspect ratio within at most 160dp of height and the
			// display width less 20dp.
			int maxHeight=ScreenUtil.dpToPx(160);
			int maxWidth=ScreenUtil.getDisplay().getWidth()-ScreenUtil.dpToPx(20);
			RoundRectImageView view=new RoundRectImageView(context);
			view.setAdjustViewBounds(true);
			view.setMaxHeight(maxHeight);
			view.setImageResource(R.drawable.user_default);
			MNWrapFlowLayout.LayoutParams params=null;
			// A photo with no size wraps its content and is loaded without a resize.
			if(photos.get(0).getHeight()==0 && photos.get(0).getWidth()==0){
				//异常处理
				params = new MNWrapFlowLayout.LayoutParams(MNWrapFlowLayout.LayoutParams.WRAP_CONTENT,MNWrapFlowLayout.LayoutParams.WRAP_CONTENT);
				maxHeight=0;maxWidth=0;
				
			}else if(photos.get(0).getHeight()>maxHeight){
				float ratio=(float)photos.get(0).getHeight()/maxHeight;
				int width=Math.round(photos.get(0).getWidth()/ratio);
				if(width>maxWidth){
					float ratio1=(float)width/maxWidth;
					maxHeight=Math.round(maxHeight/ratio1);
				}else{
					maxWidth=width;
				}
				params=new MNWrapFlowLayout.LayoutParams(maxWidth,maxHeight);
			}else if(photos.get(0).getWidth()>maxWidth){
				float ratio=(float)photos.get(0).getWidth()/maxWidth;
				maxHeight=Math.round(photos.get(0).getHeight()/ratio);
				params=new MNWrapFlowLayout.LayoutParams(maxWidth,maxHeight);
			}
			else if(photos.get(0).getWidth()<size){
				float ratio=(float)photos.get(0).getWidth()/size;
				int height=Math.round(photos.get(0).getHeight()/ratio);
				params=new MNWrapFlowLayout.LayoutParams(size,height);
				maxWidth=size;maxHeight=height;
			}
			else{
				params = new MNWrapFlowLayout.LayoutParams(photos.get(0).getWidth(),photos.get(0).getHeight());
				maxWidth=photos.get(0).getWidth();maxHeight=photos.get(0).getHeight();
					
				}
			view.setLayoutParams(params);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setRadius(ResourceUtil.getDimension(R.dimen.avatar_size_small_radius));
			view.setOnClickListener(new SeekYouInfoPhotoClickListener(this, files));
			
			// Zero bounds, set by the no-size branch, load the image unresized; otherwise Picasso
			// resizes and crops it to the laid-out size.
			if(maxWidth==0 && maxHeight==0){
				Picasso.with(context).load(photos.get(0).getPhotoUrl()).tag(context).into(view);
			}else{
				Picasso.with(context).load(photos.get(0).getPhotoUrl()).tag(context).resize(maxWidth, maxHeight).centerCrop().into(view);
			}
			photoLayout.addView(view, photoLayout.getChildCount());
		}else{
			int index=0;
			for(PhotoUrl photoUrl:photos){
				RoundRectImageView photo = new RoundRectImageView(context);
				photo.setImageResource(R.drawable.user_default);
				Picasso.with(context).load(photoUrl.getPhotoUrl()).resize(size,size).centerCrop().tag(context).into(photo);
				MNWrapFlowLayout.LayoutParams params = new MNWrapFlowLayout.LayoutParams(size, size);
				// With exactly four photos, the third one starts a new line, giving two rows of
				// two.
				if (photos.size() == 4 && index == 2) {
					params.setNewLine(true);
				}
				photo.setLayoutParams(params);
				photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
				photo.setRadius(ResourceUtil.getDimension(R.dimen.avatar_size_small_radius));
				photo.setOnClickListener(new PhotoIndexClickListener(this, files, index));
				photoLayout.addView(photo, photoLayout.getChildCount());
				index++;
			}
			
		}
		
	}
	
	@Override
	protected void onDestroy(){
		// Releases the adapter and click helper, detaches and drops the recorder, quits the voice
		// thread, then clears the photos' bitmaps.
		if(adapter!=null){
			adapter.release();
		}
		if(clickCallback!=null){
			clickCallback.release();
		}
		if(audioRecorder!=null){
			audioRecorder.clearListener();
			audioRecorder=null;
		}
		if(voiceThread!=null){
			voiceThread.quit();
		}
		if(photoLayout!=null){
			int childCount=photoLayout.getChildCount();
			for(int index=0;index<childCount;index++){
				RoundRectImageView view=(RoundRectImageView)photoLayout.getChildAt(index);
				view.getRecycleBitmap();
				view.setImageBitmap(null);
			}
			photoLayout=null;
		}
		ClickCallbackManager.clear();
		super.onDestroy();
	}
	@Override
	public void onProgress(int millis) {
		voiceDuration=millis;
	}
	@Override
	public void onFileSaved(String fileName) {
		// Cancels any pending scrollRunnable on the voice thread once the file is written.
		voiceHandler.removeCallbacks(scrollRunnable);
	}
	@Override
	public void onRecordStart() {
		// A new recording starts in mode 0, which onEncodeDone sends; mode 2 makes onEncodeDone
		// delete the file instead. The footer hint change goes through MainThreadPoster.
		voiceMode=0;
		MainThreadPoster.post(new VoiceHintReadyRunnable(this));
	}
	
	@Override
	public void onEncodeDone(String fileName) {
		// Recordings under one second are deleted with a toast, and mode 2 deletes the file
		// without a message. Otherwise the footer is reset on the main thread and, in mode 0 or 1,
		// a voice reply with msgType 2 is sent.
		if(voiceDuration<1000){
			File path=new File(fileName);
			path.delete();
			ToastUtil.makeText(context, R.string.chatting_mike_too_short, Toast.LENGTH_SHORT).show();
		}else{
			if(voiceMode==2){
				File f=new File(fileName);
				f.delete();
			}else{
				MainThreadPoster.post(new CommentResetRunnable(this));
				if(voiceMode==1 || voiceMode==0){
					// Without a receiver or post id nothing is sent, though the footer reset has
					// already been posted.
					if(receiverId==0 ){
						return;
					}
					if(findId==0){
						return;
					}
					List<String> attachments = new ArrayList<String>();
					// The metadata is keyed by the file's bare name, while the attachments hold
					// the full path; voiceTime is in whole seconds.
					Map<String, Map<String,Object>> assetsMetadata = new HashMap<String, Map<String,Object>>();
					File voice=new File(fileName);
					Map<String,Object> voiceMetaInfo=new HashMap<String,Object>();
					voiceMetaInfo.put("voiceTime", voiceDuration/1000);
					assetsMetadata.put(voice.getName(), voiceMetaInfo);
					attachments.add(fileName);
					reply=new Reply();
					reply.setGmtCreated(System.currentTimeMillis());
					reply.setGmtModified(System.currentTimeMillis());
					reply.setMsgInfo("");
					reply.setVoiceUrl(fileName);
					reply.setVoiceTime(voiceDuration/1000);
					reply.setMsgType(2);
					reply.setReceiverId(receiverId);
					reply.setReceiverNickname(receiverName);
					reply.setReceiverUserName(receiverName);
					reply.setSenderAvatarUrl(MiniApplication.getCurrentUser().getAvatar());
					reply.setReplyId(0);
					reply.setSenderId(MiniApplication.getCurrentUser().getUserId());
					reply.setSenderNickname(MiniApplication.getCurrentUser().getNickName());
					reply.setSenderUserName(MiniApplication.getCurrentUser().getUserName());
					reply.setShowClean(false);
					reply.setShowDelete(false);
					reply.setIsReply(isReply);
					if(isReply){
						new ReplyFindTask(this, sendCallback, 1022).replyFind(findId, 2, "", receiverId, attachments, assetsMetadata==null?null:JSON.toJSONString(assetsMetadata));
					}else{
						new ReplyFindTask(this, sendCallback, 1022).replyFindWithParent(findId, 2, "", receiverId, replyToId, attachments, assetsMetadata==null?null:JSON.toJSONString(assetsMetadata));
					}
				}
				
			
			}
		}
		
	}
	
	@Override
	public void onVolume(int amplitude) {
		// Forwards each amplitude reading to the footer through MainThreadPoster.
		MainThreadPoster.post(new VoiceAmplitudeRunnable(this,amplitude));
	}
	@Override
	protected void setupActionBar(ActionBar actionbar) {
		actionbar.setTitle(R.string.seek_info_title);
	}
	@Override
	public void onAction(int type, int id) {
		// Type 1 broadcasts the seekdelete action with findId; any other type broadcasts an intent
		// with no action. The screen finishes in every case.
		Intent intent=new Intent();
		switch(type){
		case 1:{
			intent.setAction("com.braletor.mn.seekdelete");
			intent.putExtra("findId", findId);
			break;
			}
		default:
			break;
		}
		context.sendBroadcast(intent);
		finish();
	}
	@Override
	public void onPlaybackComplete() {
		
	}
	
	static File getVoiceCacheDir(Context context){
		
		// Uses a folder on external storage when its root exists, is mounted and is writable;
		// otherwise it uses a Mini-cache folder in the app cache. mkdirs is called when the folder
		// is absent.
		File dir=null;
		// 优先存放在sd卡目录
		if ((new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath())).exists()
				&& Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)
				&& (new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath())).canWrite()) {
			dir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/mini/MiniMsg/image1/");	
		}else{
			
			dir = new File(context.getApplicationContext().getCacheDir(),
					"Mini-cache");
		}
		
		// 创建目录
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
	@Override
	public void onReplyCountChanged(int count) {
		// Writes the reply count into the header's sending label using the find_comment_count
		// format.
		sendingLabel.setText(String.format(context.getString(R.string.find_comment_count), count));
	}
}
