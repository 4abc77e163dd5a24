/*
 * Shows a user's profile from the MyZone object passed in the intent. When that user is the
 * signed-in one, occupation, school and actions can be edited. Each editable field opens
 * ListSelectedActivity with a list from the data dictionary. onActivityResult writes the pick into
 * zone and the view, then sends it with ProfileUpdateTask. When the entry extra is "FriendZone",
 * pressing home returns the edited zone to the caller, so creation, the pickers and the home
 * handler share one zone object.
 */
package com.braletor.friendzone.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.exception.DataDicNotFoundException;
import com.braletor.mn.image.ImageItem;
import com.braletor.mn.model.Action;
import com.braletor.mn.model.MyZone;
import com.braletor.mn.platformtools.EmojiTextUtil;
import com.braletor.mn.task.request.ProfileUpdateTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.ui.widget.shapeimage.RoundRectImageView;
import com.braletor.mn.util.JsonUtil;
import com.braletor.mn.util.ScreenUtil;
import com.braletor.mn.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProfileInfoActivity extends MNBaseActivity implements View.OnClickListener {

    private TextView userIdView;
    private TextView nicknameView;
    private TextView occupationView;
    private TextView schoolView;
    private TextView actionsView;
    private RoundRectImageView avatarImage;
    private boolean fromFriendZone = false;
    Context context;
    private MyZone zone;
    private TaskCallback<Void> updateCallback = new ProfileInfoTask(this, getHttpTasks());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the MyZone and entry extras are required: a missing zone throws at zone.getUserId
        // below, and a missing entry makes the equals call throw.
        zone = (MyZone) getIntent().getSerializableExtra("MyZone");
        fromFriendZone = getIntent().getStringExtra("entry").equals("FriendZone");
        setContentView(R.layout.activity_person_info);
        context = ProfileInfoActivity.this;
        Toolbar toolbar = findViewOrThrow(R.id.toolbar);
        toolbar.setTitle(R.string.mn_profile);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        userIdView = (TextView) findViewById(R.id.userIdView);
        userIdView.setText(zone.getUserId() + "");
        occupationView = (TextView) findViewById(R.id.occupationView);
        schoolView = (TextView) findViewById(R.id.schoolView);
        actionsView = (TextView) findViewById(R.id.actionsView);

        // These fields start disabled and are re-enabled only for the user's own profile below.
        // occupationView stays enabled but gets a click listener only in that case.
        userIdView.setEnabled(false);
        schoolView.setEnabled(false);
        actionsView.setEnabled(false);

        avatarImage = (RoundRectImageView) findViewById(R.id.avatar_image);
        nicknameView = (TextView) findViewById(R.id.nicknameView);

        // The avatar loads only for a non-empty URL; otherwise nothing is requested.
        if (!StringUtil.isEmpty(zone.getAvatar())) {
            Picasso.with(this).load(zone.getAvatar()).tag(this).into(avatarImage);
        }

        // 头像预览
        List<ImageItem> sourceImageList = new ArrayList<>();
        // The same avatar string fills the data, path and thumbnail of one unselected item with id
        // "0", the only image the preview receives.
        ImageItem is = new ImageItem();
        is.imageData = zone.getAvatar();
        is.imageId = String.valueOf(0);
        is.imagePath = zone.getAvatar();
        is.thumbnailPath = zone.getAvatar();
        is.isSelected = false;
        sourceImageList.add(is);
        avatarImage.setOnClickListener(new ProfilePhotoClickListener(this, sourceImageList));

        CharSequence text = EmojiTextUtil.parseEmoji(
                AppContext.getContext(), zone.getNickname(),
                (int) nicknameView.getTextSize(), false);
        // Ellipsizes the emoji-parsed nickname at its end so it fits the display width minus 20
        // dp.
        CharSequence nickName = TextUtils.ellipsize(text, nicknameView.getPaint(), ScreenUtil.getDisplay().getWidth() - ScreenUtil.dpToPx(20), TextUtils.TruncateAt.END);
        nicknameView.setText(nickName);

        if (zone != null) {
            schoolView.setText(zone.getSchoolValue());
            occupationView.setText(zone.getSecondOccupationValue());
            // Each action value is followed by a space, e.g. "Run Swim "; with no actions the view
            // keeps its layout text.
            if (zone.getActionList() != null && zone.getActionList().size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (Action action : zone.getActionList()) {
                    stringBuilder.append(action.getActionValue()).append(" ");
                }
                actionsView.setText(stringBuilder.toString());
            }
        }

        // Both ids are compared as strings, so editing is offered only when the shown user is the
        // current user.
        if (String.valueOf(zone.getUserId()).equals(MiniApplication.getCurrentUser().getUserId() + "")) {

            userIdView.setEnabled(true);
            schoolView.setEnabled(true);
            actionsView.setEnabled(true);

            occupationView.setOnClickListener(this);
            schoolView.setOnClickListener(this);
            actionsView.setOnClickListener(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Only a FriendZone caller gets the edited zone back as a RESULT_OK extra; any
                // other caller only sees the activity finish.
                if (fromFriendZone) {
                    Intent intent = new Intent();
                    intent.putExtra("MyZone", (Serializable) zone);
                    setResult(Activity.RESULT_OK,intent);
                }
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.occupationView:
                intent = new Intent(ProfileInfoActivity.this, ListSelectedActivity.class);

                try {
                    intent.putExtra("jsonArray", JsonUtil.getJsonArray(JsonUtil.getDataDic(), "occupation").toJSONString());
                    intent.putExtra("choice", 0);
                } catch (DataDicNotFoundException e) {
                    // Printed only; the picker below still opens, but without the jsonArray and
                    // choice extras.
                    e.printStackTrace();
                }

                // Request codes 1001, 1002 and 1003 tell onActivityResult which field came back.
                startActivityForResult(intent, 1001);

                break;
            case R.id.schoolView:
                intent = new Intent(ProfileInfoActivity.this, ListSelectedActivity.class);

                try {
                    intent.putExtra("jsonArray", JsonUtil.getJsonArray(JsonUtil.getDataDic(), "school").toJSONString());
                    intent.putExtra("choice", 0);
                } catch (DataDicNotFoundException e) {
                    e.printStackTrace();
                }

                startActivityForResult(intent, 1002);
                break;
            case R.id.actionsView:
                intent = new Intent(ProfileInfoActivity.this, ListSelectedActivity.class);
                try {
                    intent.putExtra("jsonArray", JsonUtil.getJsonArray(JsonUtil.getDataDic(), "action").toJSONString());
                    // Actions use choice 1, and their result is read as a map of keys to values
                    // instead of a single key and value.
                    intent.putExtra("choice", 1);
                } catch (DataDicNotFoundException e) {
                    e.printStackTrace();
                }

                startActivityForResult(intent, 1003);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK; a cancelled picker changes nothing.
        if(resultCode == -1){
            switch (requestCode){
                case 1001:
                    // The local zone and view are updated first. The key must parse as an integer
                    // for zone, while the request receives it as text.
                    zone.setSecondOccupationValue(intent.getStringExtra("value"));
                    zone.setSecondOccupationKey(Integer.valueOf(intent.getStringExtra("key")));
                    occupationView.setText(intent.getStringExtra("value"));

                    new ProfileUpdateTask(this, updateCallback, 1024).updateOccupation(intent.getStringExtra("key"));

                    break;
                case 1002:
                    zone.setSchoolValue(intent.getStringExtra("value"));
                    zone.setSchoolKey(Integer.valueOf(intent.getStringExtra("key")));
                    schoolView.setText(intent.getStringExtra("value"));

                    new ProfileUpdateTask(this, updateCallback, 1024).updateSchool(intent.getStringExtra("key"));
                    break;
                case 1003:
                    // The returned map replaces the whole action set. HashMap iteration order is
                    // unspecified, but the text, the key list and the Action list are built in one
                    // loop, so they stay in the same order.
                    Map<Integer, String> map = (HashMap<Integer, String>)intent.getSerializableExtra("value");
                    List<String> actionKeys = new ArrayList<>();

                    Set entries = map.entrySet();
                    StringBuilder stringBuilder = new StringBuilder();
                    List<Action> actions = new ArrayList<>();
                    for(Object object : entries){
                        Action action = new Action();
                        Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>)object;
                        stringBuilder.append(entry.getValue()).append(" ");
                        // Keys go to the request as strings, while the Action objects keep them as
                        // integers.
                        actionKeys.add(entry.getKey() + "");
                        action.setActionKey(entry.getKey());
                        action.setActionValue(entry.getValue());
                        actions.add(action);
                    }
                    zone.setActionList(actions);
                    actionsView.setText(stringBuilder.toString());
                    new ProfileUpdateTask(this, updateCallback, 1024).updateActions(actionKeys);
                    break;
            }
        }
    }
}
