/*
 * Lists the notification ringtones from RingtoneManager's cursor, with one extra row in front for
 * the default sound, so a list position is a cursor index plus one. onCreate checks the row
 * matching the stored URI. Each tap writes the matching URI string back and moves the check.
 */
package com.braletor.mn.ui.setting;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braletor.friendzone.ui.BackBaseActivity;
import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;

/**
 * Picks the ringtone of new message notifications, stored as preference settings.ringtone: the
 * system's default notification sound (row 0) or one of the notification ringtones.
 */
public class SettingsRingtoneUIActivity extends BackBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * A saved value equal to this string maps to row 0 instead of being looked up in the cursor.
     */
    public static final String DEFAULT_RINGTONE = "content://settings/system/notification_sound";

    LayoutInflater inflater;
    private RingtoneManager ringtoneManager;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_ringtone);
        inflater = LayoutInflater.from(this);
        ringtoneManager = new RingtoneManager(this);
        // setType has to come before getCursor below, or the cursor is not limited to notification
        // sounds.
        ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
        listView = (ListView) findViewById(R.id.ringtone_list);
        listView.setAdapter(new RingtoneCursorAdapter(this, ringtoneManager.getCursor()));
        listView.setOnItemClickListener(this);

        String ringtone = getSharedPreferences(AppContext.getPreferencesName(), Context.MODE_PRIVATE)
                .getString("settings.ringtone", DEFAULT_RINGTONE);
        // getRingtonePosition returns -1 for a URI that is not in the list, so a saved ringtone
        // that is gone gives row 0, the default. A ringtone at cursor index 2 maps to row 3.
        int position = DEFAULT_RINGTONE.equals(ringtone) ? 0
                : ringtoneManager.getRingtonePosition(Uri.parse(ringtone)) + 1;
        listView.setItemChecked(position, true);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(R.string.txt_ringtone_setting);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The reverse of the mapping in onCreate: row 3 stores the URI at cursor index 2.
        String ringtone = position == 0 ? DEFAULT_RINGTONE
                : ringtoneManager.getRingtoneUri(position - 1).toString();
        // commit() writes synchronously, so the value is saved before the check moves.
        getSharedPreferences(AppContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putString("settings.ringtone", ringtone).commit();
        listView.setItemChecked(position, true);
    }
}
