/*
 * Lets the user pick a place on a Baidu map. The map starts at zoom 16, and 300 ms later the page
 * turns on the my-location layer, starts location updates and wires the locate button and the
 * result list. Location fixes, map drags and map clicks are handled by separate listener classes
 * that receive this activity and work on its package-visible fields: the map, markers, selection,
 * result list and adapter. searchNearby reverse-geocodes a point and hands the answer to
 * PoiLocationCallback, and refreshPoiList shows POI pages in the list. The save item clears both
 * markers and takes a map snapshot, and the search item opens SearchLocationActivity and recentres
 * the map on what it returns.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.braletor.mn.R;
import com.braletor.friendzone.ui.BackBaseActivity;
import com.braletor.mn.ui.widget.pullrefresh.PullToRefreshBase.Mode;
import com.braletor.mn.ui.widget.pullrefresh.PullToRefreshListView;
import com.braletor.mn.util.EventLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图位置选择页面
 */
public class BDMapLocationActivity extends BackBaseActivity {

    MenuItem saveMenuItem; // 保存菜单项
    BaiduMap baiduMap; // 地图实例对象
    /**
     * Passed as the "bdLocationBean" extra to SearchLocationActivity, which searches in its city
     * or locates the user first when it is null.
     */
    BDLocationBean location; // 当前位置信息，需序列化传给下一个界面
    private MapView mapView; // 地图控件
    private ImageButton locateButton; // 定位按钮
    PullToRefreshListView listView; // 上下拉刷新列表
    Context context;

    List<PoiInfo> poiList = new ArrayList<PoiInfo>(); // 历史查询结果
    PoiResultAdapter adapter; // 适配器

    Marker centerMarker = null; // 当前中心点
    Marker marker = null; // 选中点
    PoiInfo selectedPoi = null; // 被选中的poi
    /**
     * Starts at -1, before any list item has been chosen.
     */
    int selectedIndex = -1; // 选中的位置索引

    boolean mapMoved = false;

    BaiduMap.OnMapClickListener mapClickListener = new LocationMapClickListener(this); // 地图点击监听器

    boolean reloadOnMapMove = true; // 是否在拖动地图结束后自动更新地址，默认是

    BaiduMap.OnMapStatusChangeListener mapStatusListener = new MapStatusListener(this); // 地图拖动监听器

    ImageView loadingView; // 加载动画
    Animation loadingAnimation = null; // 加载图标动画

    /**
     * onDestroy removes its pending messages with what 0 and 1 before dropping the reference.
     */
    Handler handler = new AnimationHandler(this);

    /**
     * Static, so it is shared by every instance of this page; onDestroy clears and nulls it.
     */
    private static List<BDLocationBean> bdLocations;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdmap_location);
        this.context = this;

        // 初始化控件
        locateButton = (ImageButton) findViewById(R.id.button_locate);
        listView = (PullToRefreshListView) findViewById(R.id.pulllist_poi);
        listView.setShowIndicator(false);
        // Only pulling at the bottom end triggers MapLoadMoreListener, which fits a list that
        // loads further pages.
        listView.setMode(Mode.PULL_FROM_END);
        // Keeps the list from saving and restoring its own view state when the activity is
        // recreated.
        listView.setSaveEnabled(false);
        listView.setOnRefreshListener(new MapLoadMoreListener(this));
        listView.setFocusableInTouchMode(true);
        listView.requestFocus();

        loadingView = (ImageView) findViewById(R.id.imageview_loading); // 加载动画

        // 初始化百度map
        mapView = (MapView) findViewById(R.id.map_location_map);
        BaiduMapHelper.hideMapControls(mapView, true, true);
        baiduMap = mapView.getMap();
        // Initial zoom, set before any location fix moves the map.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16f));
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        baiduMap.setOnMapClickListener(mapClickListener);
        baiduMap.getUiSettings().setZoomGesturesEnabled(true);

        // 在map view初始化完毕后，再使能定位
        mapView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The runnable can fire after onDestroy has nulled these fields, so it returns
                // early instead of touching a released map.
                if (baiduMap == null || locateButton == null) {
                    return;
                }
                baiduMap.setMyLocationEnabled(true);
                // 开始定位
                startLocating();
                // 绑定控件监听器
                bindViewListeners();
            }
        }, 300);
    }

    /**
     * 开始定位用户位置
     */
    public void startLocating() {
        // 由定位结果中自动更新地图位置
        BaiduMapHelper.startLocation(context, 1000, new MapLocationListener(this), true);
    }

    /**
     * 更新地图UI为指定的位置
     *
     * @param point
     * @param move
     */
    public void searchNearby(LatLng point, boolean move) {
        // 异步地址解析
        BaiduMapHelper.reverseGeocode(point.latitude, point.longitude,
                new PoiLocationCallback(this));
    }

    /**
     * 绑定控件监听事件
     */
    final void bindViewListeners() {
        // 定位按钮
        locateButton.setOnClickListener(new ActivityClickListener(this));
        // listview
        listView.setOnItemClickListener(new PoiItemClickListener(this));
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    /**
     * 显示搜索结果
     *
     * @param pois
     * @param pageIndex
     */
    void refreshPoiList(List<PoiInfo> pois, int pageIndex) {
        // Any result, even an empty list, stops the loading animation and hides the loading icon.
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }

        // The first call builds the adapter around the given list; later calls pass the list and
        // pageIndex to setItems, which decides how the new page joins the shown items.
        if (adapter == null) {
            adapter = new PoiResultAdapter(context, pois);
            if (listView != null) {
                listView.setAdapter(adapter);
            }
        } else {
            adapter.setItems(pois, pageIndex);
        }
    }

    @Override
    protected void onDestroy() {
        location = null;

        listView = null;

        // Clears the button's image before the reference is dropped.
        locateButton.setImageBitmap(null);
        locateButton.setImageResource(0);
        locateButton = null;

        if (poiList != null) {
            poiList.clear();
            poiList = null;
        }
        adapter = null;

        if (bdLocations != null) {
            bdLocations.clear();
            bdLocations = null;
        }

        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
            baiduMap = null;
        }
        if (mapView != null) {
            mapView.destroyDrawingCache();
            mapView.onDestroy();
            mapView = null;
        }

        centerMarker = null;

        // Stops the helper's location updates and geocoder so their callbacks no longer reach this
        // destroyed page.
        BaiduMapHelper.stopLocation();
        BaiduMapHelper.releaseGeoCoder();

        handler.removeMessages(0);
        handler.removeMessages(1);
        handler = null;

        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_location, menu);

        saveMenuItem = menu.findItem(R.id.action_save);
        // Save starts disabled; saveMenuItem stays null until the menu has been created.
        saveMenuItem.setEnabled(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_save:
                // Both markers are removed before the snapshot is taken, so the captured image
                // shows the map without them.
                if (centerMarker != null) {
                    centerMarker.remove();
                }
                if (marker != null) {
                    marker.remove();
                }
                // 获得截图
                baiduMap.snapshot(new MapSnapshotCallback(this));
                break;
            case R.id.action_search:
                EventLogger.logEvent("locationSearchBtn");
                // 跳转到位置搜索界面
                Intent searchIntent = new Intent(BDMapLocationActivity.this,
                        SearchLocationActivity.class);
                Bundle bundle = new Bundle();
                // location may still be null here if no fix has been stored yet.
                bundle.putSerializable("bdLocationBean", location);
                searchIntent.putExtras(bundle);
                // The result comes back in onActivityResult under request code 1010.
                startActivityForResult(searchIntent, 1010);
                break;
            default:
                break;
        }

        // Every item, handled or not, also goes to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled search leaves the map and markers untouched.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1010:
                if (data != null) {
                    // The old selection marker is removed before the map animates to the chosen
                    // place.
                    if (marker != null) {
                        marker.remove();
                    }
                    BDLocationBean locationBean = (BDLocationBean) data
                            .getSerializableExtra("bdLocationBean");
                    // Assumes the result carries a "bdLocationBean" extra; a missing one gives a
                    // null bean and the getters fail.
                    BaiduMapHelper.animateTo(locationBean.getLatitude(),
                            locationBean.getLongitude(), baiduMap);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(R.string.location_label);
    }
}
