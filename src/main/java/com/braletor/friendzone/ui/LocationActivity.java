/*
 * Offers nearby places for the user to attach as a location. onCreate reads the centre point and
 * city from the extras and binds pois to a pull-up list through PoiAdapter. When a name was
 * passed, it first puts the previously chosen place at the head of pois. It then asks
 * BaiduMapHelper for a reverse geocode of the centre, and LocationSearchCallback receives the
 * answer. LocationRefreshListener handles pulls at the list's end, and the geocoder is released in
 * onDestroy.
 */
package com.braletor.friendzone.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.baidu.mapapi.model.LatLng;
import com.braletor.mn.R;
import com.braletor.mn.model.DianpingSP;
import com.braletor.mn.ui.bdMapLocation.BaiduMapHelper;
import com.braletor.mn.ui.widget.pullrefresh.PullToRefreshBase.Mode;
import com.braletor.mn.ui.widget.pullrefresh.PullToRefreshListView;
import com.braletor.mn.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the places around the user's position, page by page as the list is pulled up; tapping
 * one returns its name, city, address, latitude and longitude. The place chosen before comes
 * first.
 */
public class LocationActivity extends BackBaseActivity {
    Context context;
    PullToRefreshListView pullList;
    /**
     * The same list instance is given to PoiAdapter, so the adapter shows whatever this list
     * holds.
     */
    List<DianpingSP> pois = new ArrayList<DianpingSP>();
    PoiAdapter adapter;
    int page = 1;
    int pageSize = 10;
    boolean allLoaded = false;
    String selectedName;
    String city;
    double latitude;
    double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        context = this;

        Bundle extras = getIntent().getExtras();
        // getDouble yields 0.0 for a missing key, while missing extras as a whole would make this
        // line throw.
        latitude = extras.getDouble("latitude");
        longitude = extras.getDouble("longitude");
        city = extras.getString("cityName");
        selectedName = extras.getString("name");
        // The earlier choice is rebuilt only for a non-blank name; its coordinates come from the
        // separate latitudeS and longitudeS keys, not from the map centre.
        if (!StringUtil.isBlank(selectedName)) {
            DianpingSP selected = new DianpingSP();
            selected.setName(selectedName);
            String address = extras.getString("address");
            // A null address becomes an empty string, while a missing city stays null.
            selected.setAddress(address == null ? "" : address);
            selected.setCity(extras.getString("selectedCity"));
            selected.setLatitude(extras.getDouble("latitudeS"));
            selected.setLongitude(extras.getDouble("longitudeS"));
            pois.add(selected);
        }

        pullList = (PullToRefreshListView) findViewById(R.id.pulllist_location);
        // PULL_FROM_END enables only the upward pull at the bottom of the list, not a pull-down
        // refresh at the top.
        pullList.setMode(Mode.PULL_FROM_END);
        pullList.setOnRefreshListener(new LocationRefreshListener(this));
        adapter = new PoiAdapter(this, this, pois);
        pullList.setAdapter(adapter);

        // The first search runs once at start, against the centre point read above.
        searchNearby(new LatLng(latitude, longitude), false);
    }

    /**
     * Looks up the places around the point; LocationSearchCallback adds the new ones.
     */
    void searchNearby(LatLng point, boolean loadMore) {
        BaiduMapHelper.reverseGeocode(point.latitude, point.longitude, new LocationSearchCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Releases the geocoder used by reverseGeocode before the activity itself is torn down.
        BaiduMapHelper.releaseGeoCoder();
        super.onDestroy();
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(R.string.selectlocation_label);
    }
}
