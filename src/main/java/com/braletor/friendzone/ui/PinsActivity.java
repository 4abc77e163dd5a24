/*
 * Loads the pinned cards from local storage and shows them in a multi-column grid. Each stored
 * PinItem's message is parsed as JSON into FindWantFindYou, and the resulting list goes to
 * PinsGridAdapter together with this activity and the context menu view. Card taps come back
 * through onContactSelected, which opens SeekYouInfoActivity with the card's id and sex.
 * onListEmpty shows the empty text when called. PinsMenuCallback and PinsTouchListener tie the
 * context menu to the grid.
 */
package com.braletor.friendzone.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braletor.mn.R;
import com.braletor.mn.db.account.PinDao;
import com.braletor.mn.model.FindWantFindYou;
import com.braletor.mn.model.PinItem;
import com.braletor.mn.ui.widget.pinterestmenu.ContextMenuView;
import com.braletor.mn.ui.widget.waterfallflow.MultiColumnListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The seek-you cards the user pinned, newest first, in a waterfall grid. A card opens its post;
 * a long press on its photo opens the pins menu.
 */
public class PinsActivity extends BackBaseActivity implements PinsItemActionListener, PinsEmptyListener {

    ContextMenuView contextMenuView;
    MultiColumnListView gridView;
    TextView emptyView;
    PinsGridAdapter adapter;
    List<FindWantFindYou> pins = new ArrayList<FindWantFindYou>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pins);
        gridView = (MultiColumnListView) findViewById(R.id.pins_grid);
        emptyView = (TextView) findViewById(R.id.pins_empty);
        contextMenuView = (ContextMenuView) findViewById(R.id.pins_context_menu);
        contextMenuView.setOnShowHideListener(new PinsMenuCallback(this));
        gridView.setOnTouchListener(new PinsTouchListener(this));

        // The column and flag arrays pair by index: one sort key, field_createtime, with flag
        // false.
        for (PinItem pin : new PinDao(this).query(new String[]{"field_createtime"}, new boolean[]{false},
                (ContentValues[]) null)) {
            // Each stored message holds a whole card as JSON, which fastjson maps onto
            // FindWantFindYou by field name.
            pins.add(JSON.parseObject(pin.getMsg(), FindWantFindYou.class));
        }
        adapter = new PinsGridAdapter(this, pins, this, this, contextMenuView, null);
        gridView.setAdapter(adapter);
        // Set once after loading; after that only onListEmpty changes it, and nothing here hides
        // it again.
        emptyView.setVisibility(pins.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(R.string.title_invitation);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onContactSelected(int id, int sex) {
        Intent intent = new Intent(this, SeekYouInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("sex", sex);
        // The card's id travels as "findId", next to "sex", both as ints in one bundle.
        bundle.putInt("findId", id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onListEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }
}
