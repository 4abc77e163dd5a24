package com.braletor.friendzone.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.app.ActionBar;
import android.view.GestureDetector;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.braletor.mn.R;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.audio.AudioRecordUtils;
import com.braletor.mn.audio.RecordCallback;
import com.braletor.mn.audio.VoiceOpusPlayer;
import com.braletor.mn.image.ImageItem;
import com.braletor.mn.platformtools.MainThreadPoster;
import com.braletor.mn.task.request.SendMessageTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.ui.chatting.EmojiTouchListener;
import com.braletor.mn.ui.chatting.ZoneEmojiFooter;
import com.braletor.mn.ui.widget.KeyboardLinearLayout;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.util.DurationFormatUtil;
import com.braletor.mn.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Composes a zone post: text (with emoji), up to 9 photos from the album grid, one voice clip
 * recorded by holding the record button, and a place, then sends it with zone/publishZoneMsg.
 * The post type is 0 for text only, 1 with photos and 2 with a voice clip.
 */
public class PublishZoneActivity extends BackBaseActivity implements RecordCallback, EmojiTouchListener {

    Context context;
    int publishType;
    EditText contentEdit;
    Button publishButton;
    ZoneEmojiFooter bottomPanel;
    LinearLayout photoLayout;
    List<ImageItem> photoList = new ArrayList<ImageItem>();
    View recordButton;
    View voiceLayout;
    ImageView voiceImage;
    ImageView playButton;
    TextView voiceTimeText;
    TextView locationText;
    ImageView locationIcon;
    Dialog loadingDialog;

    AudioRecordUtils recorder;
    Handler recordHandler;
    private HandlerThread recordThread;
    Handler playHandler = new PublishZoneHandler(this);
    VoiceOpusPlayer voicePlayer;
    boolean voicePlaying;
    boolean recordTouching;
    boolean recordBlocked;
    int recordTime;
    int voiceDuration;
    String voicePath;
    int screenHeight;

    LocationClient locationClient;
    double latitude;
    double longitude;
    double selectedLatitude;
    double selectedLongitude;
    String locationName;
    String locationAddress;
    String cityName;
    String cityAddress;
    String selectedCity;

    private TaskCallback<Void> publishCallback = new PublishZoneTask(this, getHttpTasks());

    Runnable longPressRunnable = new Runnable() {
        public void run() {
            recorder.start();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        publishType = getIntent().getIntExtra("msgType", 0);
        setContentView(R.layout.activity_publish_zone);

        KeyboardLinearLayout rootView = (KeyboardLinearLayout) findViewById(R.id.root_view);
        rootView.setOnkbdStateListener(new PublishKeyboardListener(this, rootView));
        findViewById(R.id.publish_content).setOnTouchListener(
                new PublishTouchListener(this, new GestureDetector(this, new PublishZoneGestureListener(this))));

        contentEdit = (EditText) findViewById(R.id.publish_edit);
        contentEdit.addTextChangedListener(new PublishZoneTextWatcher(this));
        contentEdit.setOnTouchListener(new PublishZoneTouchListener(this));
        publishButton = (Button) findViewById(R.id.publish_button);
        publishButton.setEnabled(false);
        publishButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                publish();
            }
        });

        bottomPanel = (ZoneEmojiFooter) findViewById(R.id.publish_emoji_footer);
        bottomPanel.setOnEmojiTouchListener(this);

        photoLayout = (LinearLayout) findViewById(R.id.publish_photo_layout);
        findViewById(R.id.publish_add_photo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (photoList.size() < 9) {
                    MiniApplication.setCurrentActivity(PublishZoneActivity.this);
                    Intent intent = new Intent(PublishZoneActivity.this, ImageGridActivity.class);
                    intent.putExtra("selectedCount", photoList.size());
                    startActivityForResult(intent, 1003);
                }
            }
        });

        recorder = AudioRecordUtils.getInstance();
        recordThread = new HandlerThread("PublishRecord");
        recordThread.start();
        recordHandler = new Handler(recordThread.getLooper(), new PublishZoneHandlerCallback(this));
        recordButton = findViewById(R.id.publish_record_button);
        recordButton.setOnTouchListener(new PublishVoiceTouchListener(this));
        voiceImage = (ImageView) findViewById(R.id.publish_voice_image);
        voiceLayout = findViewById(R.id.publish_voice_layout);
        voiceLayout.setVisibility(View.GONE);
        playButton = (ImageView) findViewById(R.id.publish_play_button);
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playVoice();
            }
        });
        voiceTimeText = (TextView) findViewById(R.id.publish_voice_time);
        findViewById(R.id.publish_voice_delete).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogBuilder.create(context, getString(R.string.publish_delete_voice_title),
                        getString(R.string.publish_delete_voice), getString(android.R.string.ok),
                        getString(android.R.string.cancel), new PublishDialogListener(PublishZoneActivity.this))
                        .show(getSupportFragmentManager(), "");
            }
        });

        locationText = (TextView) findViewById(R.id.publish_location_text);
        locationIcon = (ImageView) findViewById(R.id.publish_location_icon);
        findViewById(R.id.publish_location_layout).setOnClickListener(new PublishZoneLocationClickListener(this));
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(new PublishZoneLocationListener(this));
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(R.string.publish_zone_title);
    }

    /**
     * Sends the post. Photos come with their sizes and the voice clip with its length, keyed by
     * file name, in heightJson.
     */
    void publish() {
        List<String> files = new ArrayList<String>();
        Map<String, Object> sizes = new HashMap<String, Object>();
        for (ImageItem item : photoList) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(item.imagePath, options);
            Map<String, Object> size = new HashMap<String, Object>();
            size.put("width", options.outWidth);
            size.put("height", options.outHeight);
            sizes.put(new File(item.imagePath).getName(), size);
            files.add(item.imagePath);
        }
        if (voicePath != null) {
            Map<String, Object> time = new HashMap<String, Object>();
            time.put("voiceTime", voiceDuration / 1000);
            sizes.put(new File(voicePath).getName(), time);
            files.add(voicePath);
        }
        String place = StringUtil.isEmpty(locationName) ? cityAddress : locationName;
        new SendMessageTask(this, publishCallback, 1034).sendMessage(publishType,
                contentEdit.getText().toString(), place == null ? "" : place,
                "" + selectedLongitude, "" + selectedLatitude, files, JSON.toJSONString(sizes));
    }

    /** The type follows the content: a voice clip makes 2, photos 1, text alone 0. */
    private void updatePublishType() {
        publishType = voicePath != null ? 2 : photoList.size() > 0 ? 1 : 0;
        publishButton.setEnabled(publishType != 0 || !StringUtil.isEmpty(contentEdit.getText().toString()));
    }

    private void showPhotos() {
        photoLayout.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.publish_photo_size);
        for (int i = 0; i < photoList.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 10;
            photoLayout.addView(imageView, params);
            Picasso.with(this).load(new File(photoList.get(i).imagePath)).resize(size, size).centerCrop().into(imageView);
            imageView.setOnClickListener(new PublishPhotoClickListener(this, i));
        }
        updatePublishType();
    }

    /** Adds the picked photos that photos does not hold yet (by path), up to 9 in all. */
    static void addPhotos(List<ImageItem> photos, List<ImageItem> picked) {
        Set<String> held = new HashSet<String>();
        for (ImageItem item : photos) {
            held.add(item.imagePath);
        }
        for (ImageItem item : picked) {
            if (photos.size() < 9 && held.add(item.imagePath)) {
                photos.add(item);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 1003:
                addPhotos(photoList, (List<ImageItem>) data.getSerializableExtra("photosList"));
                showPhotos();
                break;
            case 1004:
                photoList = (List<ImageItem>) data.getSerializableExtra("photosList");
                showPhotos();
                break;
            case 1009:
                locationName = data.getStringExtra("name");
                locationAddress = data.getStringExtra("address");
                selectedCity = data.getStringExtra("city");
                selectedLatitude = data.getDoubleExtra("latitude", selectedLatitude);
                selectedLongitude = data.getDoubleExtra("longitude", selectedLongitude);
                locationText.setText(locationName);
                break;
        }
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
    }

    private void playVoice() {
        if (voicePlaying) {
            voicePlayer.stop();
            return;
        }
        if (voicePlayer != null) {
            voicePlayer.release();
        }
        voicePlayer = new VoiceOpusPlayer(voicePath, new PublishRecorderListener(this), 0);
        voicePlayer.play();
    }

    /** Back to the idle record look, after a recording or a playback ends. */
    void resetVoiceView() {
        MainThreadPoster.post(new Runnable() {
            public void run() {
                voiceImage.setImageResource(R.drawable.icon_voice_hone);
                voiceImage.setBackgroundResource(0);
                voiceImage.setImageLevel(0);
            }
        });
    }

    void updateVoiceVolume(final int volume) {
        MainThreadPoster.post(new Runnable() {
            public void run() {
                voiceImage.setImageLevel(volume);
            }
        });
    }

    void deleteVoice() {
        if (voicePath != null) {
            new File(voicePath).delete();
        }
        voicePath = null;
        voiceDuration = 0;
        voicePlaying = false;
        voiceLayout.setVisibility(View.GONE);
        updatePublishType();
    }

    @Override
    public void onRecordStart() {
        MainThreadPoster.post(new Runnable() {
            public void run() {
                voiceImage.setImageResource(R.drawable.chatbar_voice_recording_bg);
            }
        });
    }

    @Override
    public void onVolume(int volume) {
        updateVoiceVolume(volume);
    }

    @Override
    public void onProgress(int progress) {
        recordTime = progress;
    }

    @Override
    public void onFileSaved(String path) {
        recordHandler.removeCallbacks(longPressRunnable);
    }

    /** A clip under a second is dropped; a new clip replaces the one before. */
    @Override
    public void onEncodeDone(final String path) {
        final int time = recordTime;
        MainThreadPoster.post(new Runnable() {
            public void run() {
                if (time < 1000) {
                    new File(path).delete();
                    Toast.makeText(context, R.string.zone_voice_too_short, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (voicePath != null && !voicePath.equals(path)) {
                    new File(voicePath).delete();
                }
                voicePath = path;
                voiceDuration = time;
                voiceTimeText.setText(DurationFormatUtil.format(voiceDuration));
                voiceLayout.setVisibility(View.VISIBLE);
                updatePublishType();
            }
        });
    }

    @Override
    public void onEmojiDelete() {
        int start = contentEdit.getSelectionStart();
        if (start > 0) {
            contentEdit.getText().delete(start - 1, start);
        }
    }

    @Override
    public void onEmojiInput(String text) {
        contentEdit.getText().insert(contentEdit.getSelectionStart(), text);
    }

    @Override
    protected void onDestroy() {
        locationClient.stop();
        if (voicePlayer != null) {
            voicePlayer.release();
        }
        recorder.clearListener();
        recordThread.quit();
        super.onDestroy();
    }
}
