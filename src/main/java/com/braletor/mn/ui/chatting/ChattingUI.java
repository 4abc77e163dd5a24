/*
 * Screen for one conversation: onCreate reads the talker from the launching extras, builds the
 * paged list, footer and widget panel, and registers for socket messages. Each outgoing message is
 * first inserted into MessageStorage as a sending record, then handed to a sender or an upload
 * task. Photos and place snapshots wait in one-at-a-time upload queues. Voice recording starts on
 * its own HandlerThread, two timers drive countdown and volume meter, and recorder callbacks
 * decide whether the encoded file is sent, dropped as too short or dropped as cancelled. Most
 * changes end in a list reload from storage.
 */
package com.braletor.mn.ui.chatting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.braletor.friendzone.ui.BackBaseActivity;
import com.braletor.friendzone.ui.ImageGridActivity;
import com.braletor.mn.R;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.audio.AudioRecordUtils;
import com.braletor.mn.audio.RecordCallback;
import com.braletor.mn.db.mnchatdb.storage.LocationMessage;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.image.ImageItem;
import com.braletor.mn.model.MenuItemT;
import com.braletor.mn.modelimage.CachedImageInfo;
import com.braletor.mn.modelimage.ImageCacheManager;
import com.braletor.mn.modelimage.ImgTag;
import com.braletor.mn.modelvoice.VoiceContent;
import com.braletor.mn.modelvoice.VoiceSender;
import com.braletor.mn.platformtools.ActiveCheck;
import com.braletor.mn.platformtools.AppSilentLock;
import com.braletor.mn.platformtools.RepeatingTimer;
import com.braletor.mn.task.request.UploadImFileTask;
import com.braletor.mn.task.socket.ImageMessageSender;
import com.braletor.mn.task.socket.LocationMessageSender;
import com.braletor.mn.task.socket.TextMessageSender;
import com.braletor.mn.ui.bdMapLocation.BDMapLocationActivity;
import com.braletor.mn.ui.emoji.DotSelectListener;
import com.braletor.mn.ui.emoji.VPWidgetPanel;
import com.braletor.mn.ui.widget.MNPullDownView;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.list.DialogItemListener;
import com.braletor.mn.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One conversation: the history with the talker given by the receiverId extra, the footer that
 * sends text, emoji and voice to them, and the panel that sends photos and places.
 */
public class ChattingUI extends BackBaseActivity implements SendEditTouchListener, RecordCallback,
        InputShowListener, InputHideListener, InputStateListener, DialogItemListener<MenuItemT>,
        DotSelectListener, View.OnClickListener {
    /**
     * Request codes that tell onActivityResult which picker returned: the photo grid or the place
     * screen.
     */
    private static final int REQUEST_PHOTOS = 1;
    private static final int REQUEST_PLACE = 2;

    /**
     * Id of the conversation partner, from the receiverId extra; the adapter queries and pages by
     * it.
     */
    int talkerId;
    private String talkerNickname;
    private String talkerUserName;
    private String talkerAvatar;

    MNPullDownView pullDownView;
    ListView listView;
    View headerView;
    SnsCommentFooter footer;
    private VPWidgetPanel widgetPanel;
    ChattingItemResolver itemResolver;
    ChattingListAdapter adapter;
    LoadMoreCallback loadMoreCallback;
    /**
     * Built at field initialisation with this activity, so it exists before onCreate runs.
     */
    final ChattingHandler handler = new ChattingHandler(this);

    AudioRecordUtils voiceRecorder;
    RepeatingTimer recordTimer;
    RepeatingTimer volumeTimer;
    Vibrator vibrator;
    Toast recordToast;
    String voiceFrom;
    /**
     * The talker id as text, set in onCreate and passed to VoiceSender.upload when a voice message
     * is resent.
     */
    String voiceSession;
    /**
     * Latest value from onProgress; onEncodeDone compares it with 1000 to reject short recordings.
     */
    int voiceDuration;
    /**
     * Written by onVolume and read on each volume-timer tick to move the footer's meter.
     */
    private int voiceVolume;
    /**
     * Set by onInputDismiss and cleared by onInputShow; when set, onEncodeDone deletes the file
     * instead of sending it.
     */
    private boolean voiceCancelled;
    private HandlerThread voiceThread;
    /**
     * Runs recordTask, so starting the recorder does not block the UI thread.
     */
    private Handler voiceHandler;

    String resendImagePath;

    /** Shows the list as stored: run once an upload or send has failed. */
    final Runnable reloadList = new Runnable() {
        public void run() {
            adapter.reloadMessages(talkerId);
        }
    };

    /**
     * Posted to voiceHandler by onInputShow; since it runs on the voice thread, a failed start is
     * reported through runOnUiThread.
     */
    private final Runnable recordTask = new Runnable() {
        public void run() {
            // A false result means recording could not begin.
            if (!voiceRecorder.start()) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        new VoiceRecordErrorListener(ChattingUI.this).onEvent();
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting);
        // The activity must be started with extras: getExtras() is used without a check, and
        // getInt gives 0 for a missing receiverId.
        Bundle extras = getIntent().getExtras();
        talkerId = extras.getInt("receiverId");
        talkerAvatar = extras.getString("senderAvatar");
        talkerUserName = extras.getString("senderUserName");
        talkerNickname = extras.getString("senderNickname");
        voiceFrom = MiniApplication.getCurrentUser().getNickName();
        voiceSession = String.valueOf(talkerId);

        pullDownView = (MNPullDownView) findViewById(R.id.chatting_pull_down_view);
        pullDownView.setAtTopCallBack(new ChattingTopChecker(this));
        listView = (ListView) findViewById(R.id.chatting_history_lv);
        headerView = LayoutInflater.from(this).inflate(R.layout.chatting_list_header, null);
        // Added before setAdapter, which ListView requires on older Android versions. It is not
        // selectable, and the resolver sets its visibility after each query.
        listView.addHeaderView(headerView, null, false);

        itemResolver = new ChattingItemResolver(this);
        ImageDownloader voicePlayer = new ImageDownloader(this);
        ChattingItemClickListener clickListener = new ChattingItemClickListener(this, 0, voicePlayer);
        ChattingItemLongClickListener longClickListener = new ChattingItemLongClickListener(
                DialogBuilder.newBuilder(this), this, getSupportFragmentManager(),
                new ChatItemMenuCreator(this), this);
        adapter = new ChattingListAdapter(this, clickListener, longClickListener, voicePlayer);
        // Set before the first reloadMessages below, so even the first query is wrapped in its
        // calls.
        adapter.scrollListener = new ChatListScrollListener(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ChattingScrollListener(this));
        loadMoreCallback = new ChattingPlaceholderCallback(this);

        footer = (SnsCommentFooter) findViewById(R.id.chatting_footer);
        footer.setActivity(this);
        footer.setOnSendEditTextTouchListener(this);
        footer.setOnVoiceRcdStartRequest(this);
        footer.setOnVoiceRcdStopRequest(this);
        footer.setOnVoiceCancelRequest(this);
        widgetPanel = (VPWidgetPanel) findViewById(R.id.chatting_widget_panel);
        widgetPanel.setIWidgetChickedListener(this);
        findViewById(R.id.chatting_more_btn).setOnClickListener(this);

        voiceRecorder = AudioRecordUtils.getInstance();
        // Drives the countdown listener while recording; onInputShow starts it with 200, and
        // stopRecording and onDestroy stop it.
        recordTimer = new RepeatingTimer(new VoiceRecordCountdownListener(this), true);
        volumeTimer = new RepeatingTimer(new ActiveCheck() {
            public boolean isActive() {
                // Each tick copies the last volume reported by onVolume into the footer's meter.
                footer.updateAmplitude(voiceVolume);
                return true;
            }
        }, true);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        voiceThread = new HandlerThread("ChattingVoiceThread");
        // Started here and quit in onDestroy; voiceHandler posts onto its looper.
        voiceThread.start();
        voiceHandler = new Handler(voiceThread.getLooper());

        // Registered under this class's name, with IncomingMessageListener handling what the
        // socket brings.
        addSocketCallback(getClass().getName(), new IncomingMessageListener(this));
        adapter.reloadMessages(talkerId);
        // Jumps without animation to the newest message after the first load.
        scrollToBottom(false);
    }

    @Override
    protected void setupActionBar(ActionBar ab) {
        // Title prefers the nickname and falls back to the user name when the nickname is null or
        // empty.
        ab.setTitle(StringUtil.isEmpty(talkerNickname) ? talkerUserName : talkerNickname);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Received messages are marked read before counting, so the title counts only what is
        // still unread.
        MiniCore.getAccountStorage().getMessageStorage().markReceivedAsRead(talkerId);
        updateUnreadCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (voiceRecorder.isRecording()) {
            // Leaving the screen mid-recording counts as a cancel, so the encoded file is deleted
            // rather than sent.
            onInputDismiss();
        }
        new ChattingBackHandler(this).isActive();
    }

    @Override
    protected void onDestroy() {
        recordTimer.stop();
        volumeTimer.stop();
        adapter.voicePlayer.stop();
        voiceThread.quit();
        super.onDestroy();
    }

    /**
     * Shows what is stored: the list, and the title with the talker and, after it, the number of
     * unread messages from others. Runs on each message the socket brings.
     */
    void updateUnreadCount() {
        // Reloads even when there is no action bar yet; only the title update is skipped.
        adapter.reloadMessages(talkerId);
        if (actionBar == null) {
            return;
        }
        String name = StringUtil.isEmpty(talkerNickname) ? talkerUserName : talkerNickname;
        int unread = MiniCore.getAccountStorage().getMessageStorage().countUnread();
        // E.g. nickname "Ann" with 3 unread gives "Ann(3)"; with none, just "Ann".
        actionBar.setTitle(unread > 0 ? name + "(" + unread + ")" : name);
    }

    /**
     * A send failed: its message now shows the failed state.
     */
    void showNetworkError() {
        adapter.reloadMessages(talkerId);
        Toast.makeText(this, R.string.chatting_network_error, Toast.LENGTH_SHORT).show();
    }

    void scrollToBottom(boolean smooth) {
        // The count includes the header row, so with 20 messages last is 20, the newest message.
        int last = listView.getCount() - 1;
        if (last < 0) {
            return;
        }
        if (smooth) {
            listView.smoothScrollToPosition(last);
        } else {
            listView.setSelection(last);
        }
    }

    /**
     * A record sent to the talker: stored as sending (status 1) before it goes out.
     */
    private MsgDbRecord newRecord(int msgType, String msgInfo) {
        MsgDbRecord record = new MsgDbRecord();
        record.setMsgType(msgType);
        // isSend 1 marks the record as outgoing and status 1 as still sending; a resend sets
        // status 1 again.
        record.setIsSend(1);
        record.setStatus(1);
        // senderId holds the talker's id even on outgoing records; sendLocationMessage sets it
        // again in the map it sends.
        record.setSenderId(talkerId);
        record.setSenderUserName(talkerUserName);
        record.setSenderNickname(talkerNickname);
        record.setSenderAvatar(talkerAvatar);
        record.setSenderTime(System.currentTimeMillis());
        record.setMsgInfo(msgInfo);
        return record;
    }

    @Override
    public void onSendText(String text) {
        // Null, empty and whitespace-only text, e.g. three spaces, is not sent, and the box keeps
        // what was typed.
        if (StringUtil.isEmpty(text) || text.trim().length() == 0) {
            return;
        }
        MsgDbRecord record = newRecord(0, text);
        // Inserted first so the record has its storage id before it goes out and the list can show
        // it as sending.
        record.setMsgId(MiniCore.getAccountStorage().getMessageStorage().insert(record));
        sendTextMessage(record);
        footer.setText("");
        adapter.reloadMessages(talkerId);
        scrollToBottom(true);
    }

    private void sendTextMessage(MsgDbRecord record) {
        // A fresh sender per message, with TextSendCallback handling the outcome.
        TextMessageSender sender = new TextMessageSender(new TextSendCallback(this));
        sender.sendText(record.toMap());
        sender.send();
    }

    /** ImageUploadCallback, which calls this, reloads the list after it. */
    void sendImageMessage(ImageMessageSender sender, MsgDbRecord record, List<Map<String, Object>> photos) {
        sender.sendImages(record.toMap(), photos);
        sender.send();
    }

    void sendLocationMessage(MsgDbRecord record, int receiverId) {
        // The record is stored again first, so its latest state, such as status 1 on a resend, is
        // kept.
        MiniCore.getAccountStorage().getMessageStorage().updateByMsgId(record.getMsgId(), record);
        Map<String, Object> message = record.toMap();
        // The sent map's senderId is replaced by the receiver id passed in.
        message.put("senderId", receiverId);
        LocationMessageSender sender = new LocationMessageSender(new LocationSendCallback(this));
        sender.sendLocation(message);
        sender.send();
        adapter.reloadMessages(talkerId);
    }

    @Override
    public void onSendEditTextTouch(View v, MotionEvent event) {
        scrollToBottom(false);
    }

    /**
     * Long-press menu: 1 delete, 2 copy, 3 resend; the other entries are offered by the generic
     * menu only.
     */
    @Override
    public void onItemClick(MenuItemT item, int position) {
        // The menu item's group id is used as the list position; a stale position gives null and
        // nothing happens.
        MsgDbRecord record = adapter.getItem(item.getGroupId());
        if (record == null) {
            return;
        }
        switch (item.getItemId()) {
            case 1:
                MiniCore.getAccountStorage().getMessageStorage().deleteByMsgId(record.getMsgId());
                adapter.reloadMessages(talkerId);
                break;
            case 2:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, record.getMsgInfo()));
                Toast.makeText(this, R.string.chatting_text_copied, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // Set back to sending and stored before the resend starts.
                record.setStatus(1);
                MiniCore.getAccountStorage().getMessageStorage().updateByMsgId(record.getMsgId(), record);
                if (record.isMsgTypeZero()) {
                    sendTextMessage(record);
                } else if (record.isMsgTypeFour()) {
                    sendLocationMessage(record, talkerId);
                } else if (record.isMsgTypeOne()) {
                    // Photos are uploaded again from their image cache row, looked up by message
                    // id.
                    uploadPhoto(ImageCacheManager.getInstance().getImageInfoByMsgId(record.getMsgId()), record.getMsgId());
                } else if (record.isMsgTypeTwo()) {
                    // Voice length is parsed from the stored message info; reloadList is handed
                    // over for the failure case.
                    VoiceSender.upload(record, voiceSession,
                            (int) new VoiceContent(record.getMsgInfo()).getVoiceLength(), reloadList);
                }
                // Records of any other type only get their status reset before the list reloads.
                adapter.reloadMessages(talkerId);
                break;
            default:
                break;
        }
    }

    /**
     * The "more" button opens and closes the panel of photos and places.
     */
    @Override
    public void onClick(View v) {
        widgetPanel.setVisibility(widgetPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Panel entries: 0 photos, 1 place.
     */
    @Override
    public void onDotSelected(int index) {
        // The panel closes before either picker opens.
        widgetPanel.setVisibility(View.GONE);
        if (index == 0) {
            // Registers this activity with the app before the photo grid opens.
            MiniApplication.setCurrentActivity(this);
            startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_PHOTOS);
        } else if (index == 1) {
            startActivityForResult(new Intent(this, BDMapLocationActivity.class), REQUEST_PLACE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one returning no data changes nothing, not even the list.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PHOTOS) {
            // Unchecked cast: the photo grid returns its selection as a serialized list under
            // photosList.
            List<ImageItem> photos = (List<ImageItem>) data.getSerializableExtra("photosList");
            for (ImageItem photo : photos) {
                sendPhoto(photo.imagePath);
            }
        } else if (requestCode == REQUEST_PLACE) {
            sendPlace(data);
        }
        // Reloaded once after all photos or the place are queued, then scrolled smoothly to the
        // newest.
        adapter.reloadMessages(talkerId);
        scrollToBottom(true);
    }

    /**
     * The photo is stored as a sending image message, then queued for upload; ImageUploadCallback
     * sends the message once the upload is done and starts the next one.
     */
    private void sendPhoto(String path) {
        // A file that cannot be decoded is skipped without any message or record.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        // Empty message info: the image is found through the image path set below.
        MsgDbRecord record = newRecord(1, "");
        long msgId = MiniCore.getAccountStorage().getMessageStorage().insert(record);
        record.setMsgId(msgId);
        ImageCacheManager cache = ImageCacheManager.getInstance();
        CachedImageInfo info = new CachedImageInfo();
        info.setMsgId(msgId);
        info.setUrl(path);
        info.setStatus(1);
        info.setTime(System.currentTimeMillis());
        long imgId = cache.addImage(info);
        // Saves the decoded bitmap under that cache row before the row's offset is set to 0 and
        // written back.
        cache.saveBitmap(bitmap, true, imgId, info);
        info.setOffset(0);
        cache.updateImageInfo(imgId, info);
        record.setImgPath("THUMBNAIL://" + imgId);
        MiniCore.getAccountStorage().getMessageStorage().updateByMsgId(msgId, record);
        // Same upload path as a photo resend from the long-press menu.
        uploadPhoto(info, msgId);
    }

    /** Queues the upload of a stored photo (its cache row): a first send, or a resend. */
    private void uploadPhoto(CachedImageInfo photo, long msgId) {
        // A new task for each upload, with an UploadTaskQueue built on the activity's HTTP task
        // list.
        UploadImFileTask task = new UploadImFileTask(this, new UploadTaskQueue(this, getHttpTasks()), 0);
        task.setCallback(new ImageUploadCallback(this));
        // The attachment ties the upload back to its cache row and message for the callback.
        task.setAttachment(new ImgTag(photo.getId(), msgId));
        startUpload(MiniApplication.getImageUploadQueue(), task,
                ImageCacheManager.getInstance().getLocalPath(photo.getKey(), "", ""));
    }

    /**
     * The place and its map snapshot (imageName) are stored as a sending place message; once the
     * snapshot is uploaded, ImageUploadResultHandler writes its URL in and sends the message.
     */
    private void sendPlace(Intent data) {
        LocationMessage location = new LocationMessage();
        // Missing coordinates or zoom come through as 0.
        location.setLatitude(data.getDoubleExtra("latitude", 0));
        location.setLongitude(data.getDoubleExtra("longitude", 0));
        location.setZoom(data.getFloatExtra("zoom", 0));
        location.setCity(data.getStringExtra("city"));
        location.setAddress(data.getStringExtra("address"));
        location.setFromUserName(MiniApplication.getCurrentUser().getUserName());
        // The place is stored as XML in the message info, and the snapshot name goes in the image
        // path until the uploaded URL is written in.
        MsgDbRecord record = newRecord(4, location.toXml(false));
        String imageName = data.getStringExtra("imageName");
        record.setImgPath(imageName);
        long msgId = MiniCore.getAccountStorage().getMessageStorage().insert(record);
        UploadImFileTask task = new UploadImFileTask(this, new UploadTaskQueue(this, getHttpTasks()), 0);
        task.setCallback(new ImageUploadResultHandler(this));
        // No image cache row exists for a place, so the attachment carries image id 0 with the
        // message id.
        task.setAttachment(new ImgTag(0, msgId));
        // Places use their own queue, so a snapshot upload does not wait behind photos; the local
        // file is found from imageName with .jpg added.
        startUpload(MiniApplication.getLocationUploadQueue(), task,
                ImageCacheManager.getInstance().getLocalPath(imageName, "", ".jpg"));
    }

    /**
     * Uploads run one at a time: a task starts here only when the queue was empty, otherwise the
     * callback of the one before starts it.
     */
    private void startUpload(List<UploadImFileTask> queue, UploadImFileTask task, String path) {
        queue.add(task);
        // E.g. two photos chosen at once: the first finds the queue empty and starts, the second
        // makes the size 2 and waits.
        if (queue.size() == 1) {
            ArrayList<String> files = new ArrayList<String>();
            files.add(path);
            // Upload type 1 with a one-file list.
            task.uploadImages(1, files);
        }
    }

    // voice: press to start, release to send, slide off to cancel

    @Override
    public boolean onInputShow() {
        // A second press while a recording runs changes nothing.
        if (!voiceRecorder.isRecording()) {
            footer.showVoicePopup(listView.getHeight());
            // Per-recording state is reset so nothing from the last recording carries over.
            voiceDuration = 0;
            voiceCancelled = false;
            recordToast = null;
            // This activity receives the recorder's callbacks: start, volume, progress, file saved
            // and encode done.
            voiceRecorder.prepare(this);
            voiceRecorder.durationLimitType = 0;
            voiceRecorder.reset();
            // The recorder starts on the voice thread; the countdown and meter timers are started
            // with 200 and 100.
            voiceHandler.post(recordTask);
            recordTimer.start(200);
            volumeTimer.start(100);
        }
        return false;
    }

    @Override
    public boolean onInputHide() {
        // Release leaves voiceCancelled false, so onEncodeDone may still send the file.
        stopRecording();
        footer.resetVoiceState();
        return false;
    }

    @Override
    public boolean onInputDismiss() {
        // Set before stopping, so it is already true when onEncodeDone checks it.
        voiceCancelled = true;
        stopRecording();
        footer.resetVoiceState();
        return false;
    }

    void stopRecording() {
        // Shared by release, cancel and pause: both timers stop first, then the recorder, then the
        // silent lock is released.
        recordTimer.stop();
        volumeTimer.stop();
        voiceRecorder.stop();
        AppSilentLock.release("keep_app_silent");
    }

    @Override
    public void onRecordStart() {
        // The recorder may call from another thread, so the hint is shown through the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                new VoiceRecordHintListener(ChattingUI.this).onReady();
            }
        });
    }

    @Override
    public void onVolume(int volume) {
        // Only stored; the volume timer reads it on its next tick.
        voiceVolume = volume;
    }

    @Override
    public void onProgress(int progress) {
        voiceDuration = progress;
    }

    @Override
    public void onFileSaved(String path) {
        // Removes recordTask if it is still waiting on the voice thread.
        voiceHandler.removeCallbacks(recordTask);
    }

    /**
     * A cancelled recording is dropped; one under a second is too short and only hinted.
     */
    @Override
    public void onEncodeDone(final String path) {
        // Checked on the calling thread, before anything is posted to the UI.
        if (voiceCancelled) {
            new File(path).delete();
            return;
        }
        runOnUiThread(new Runnable() {
            public void run() {
                // E.g. 800 is too short and the file is deleted; 2500 goes to
                // VoiceRecordFinishListener with that duration.
                if (voiceDuration < 1000) {
                    footer.setRcdTooShort();
                    new File(path).delete();
                    return;
                }
                new VoiceRecordFinishListener(ChattingUI.this).onProgress(path, voiceDuration, true);
            }
        });
    }
}
