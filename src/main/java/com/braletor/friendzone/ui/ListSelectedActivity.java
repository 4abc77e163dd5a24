package com.braletor.friendzone.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.braletor.mn.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks from a JSON list of {key, value} entries ("jsonArray"). With "choice" 0 a tap returns the
 * entry's key and value; with 1 up to five entries are toggled and confirmed as a key-to-value
 * map. An entry holding a sub-list opens it in a nested picker (request 2001), whose pick is
 * passed back up.
 */
public class ListSelectedActivity extends BackBaseActivity {

    int mode;
    Map<Integer, String> selected = new HashMap<Integer, String>();
    JSONArray jsonArray;
    Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_selected);
        mode = getIntent().getIntExtra("choice", 0);
        String json = getIntent().getStringExtra("jsonArray");
        jsonArray = json == null ? new JSONArray() : JSON.parseArray(json);

        ListView listView = (ListView) findViewById(R.id.listselected_list);
        listView.setAdapter(new ListSelectedAdapter(this, this, jsonArray));
        listView.setOnItemClickListener(new ListSelectedItemClickListener(this));

        confirmButton = (Button) findViewById(R.id.listselected_confirm);
        confirmButton.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("value", new HashMap<Integer, String>(selected));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(R.string.list_selected_title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
