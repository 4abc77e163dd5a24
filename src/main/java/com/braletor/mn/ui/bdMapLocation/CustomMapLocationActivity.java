/*
 * Lets the user name a custom place on a Baidu map. The map starts at zoom 16, and 300 ms later
 * the page turns on the my-location layer, starts location updates and wires the locate button.
 * The name field starts with the intent's "searchValue" and is limited by ByteLimitInputFilter.
 * Listener classes receive this activity and work on its package-visible fields, and
 * searchNearby's reverse-geocode answer goes to CustomPoiSearchListener. Confirm returns the
 * trimmed name and currentLocation as "name" and "bdLocationBean", the two extras
 * SearchLocationActivity reads for request code 1011.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.braletor.mn.R;
import com.braletor.friendzone.ui.BackBaseActivity;
import com.braletor.mn.ui.widget.MNEditText;
import com.braletor.mn.util.StringUtil;

import java.util.List;

/**
 * 地图位置选择页面
 */
public class CustomMapLocationActivity extends BackBaseActivity {

    MenuItem confirmButton; // 保存菜单项
    MNEditText nameEditText; // 自定义位置输入框
    TextView addressText; // 位置详细描述
    BaiduMap baiduMap; // 地图实例对象
    /**
     * Must be set before confirm will return anything.
     */
    BDLocationBean currentLocation; // 当前位置信息
    private MapView mapView; // 地图控件
    private ImageButton locateButton; // 定位按钮
    Context context;

    Marker marker = null; // 当前中心点
    BaiduMap.OnMapClickListener mapClickListener = new MapClickListener(this); // 地图点击监听器

    boolean mapStatusReady = true;

    BaiduMap.OnMapStatusChangeListener mapStatusListener = new MapStatusChangeListener(this); // 地图状态变化监听器

    InputFilter nameFilter = new ByteLimitInputFilter(this); // 文本过滤器

    /**
     * Static, so it is shared by every instance of this page; onDestroy clears and nulls it.
     */
    private static List<BDLocationBean> bdLocations;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdmap_custom_location);
        this.context = this;

        // 初始化控件
        locateButton = (ImageButton) findViewById(R.id.button_locate);
        // 初始化百度map
        mapView = (MapView) findViewById(R.id.map_location_map);
        BaiduMapHelper.hideMapControls(mapView, true, true);
        baiduMap = mapView.getMap();
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16f));
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        baiduMap.setOnMapClickListener(mapClickListener);
        baiduMap.getUiSettings().setZoomGesturesEnabled(true);
        // 在map view初始化完毕后，再使能定位
        mapView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The runnable can fire after onDestroy has nulled baiduMap, so it returns early
                // instead of touching a released map.
                if (baiduMap == null) {
                    return;
                }
                baiduMap.setMyLocationEnabled(true);
                // 开始定位
                startLocating();
                // 绑定控件监听器
                bindClickListeners();
            }
        }, 300);

        addressText = (TextView) findViewById(R.id.textview_location_custom_address);
        nameEditText = (MNEditText) findViewById(R.id.edittext_location_custom_name);
        // The byte limit applies to typing and also to the initial text set below.
        nameEditText.setFilters(new InputFilter[] {
                nameFilter
        });
        // A missing "searchValue" extra passes null, which leaves the field empty.
        nameEditText.setText(getIntent().getStringExtra("searchValue"));
    }

    /**
     * 开始定位用户位置
     */
    public void startLocating() {
        // 由定位结果中自动更新地图位置
        BaiduMapHelper.startLocation(context, 1000, new CustomLocationListener(this), true);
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
                new CustomPoiSearchListener(this));
    }

    /**
     * 绑定控件监听事件
     */
    final void bindClickListeners() {
        // 定位按钮
        locateButton.setOnClickListener(new ConfirmClickListener(this));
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

    @Override
    protected void onDestroy() {
        // Clears the button's image before the reference is dropped.
        locateButton.setImageBitmap(null);
        locateButton.setImageResource(0);
        locateButton = null;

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

        marker = null;

        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_custom_location, menu);

        confirmButton = menu.findItem(R.id.action_confirm);
        // Confirm starts disabled; confirmButton stays null until the menu has been created.
        confirmButton.setEnabled(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_confirm:
                // Confirm does nothing until a location is known and the name field is non-empty;
                // the name is trimmed only when it is sent.
                if (currentLocation == null
                        || StringUtil.isEmpty(nameEditText.getText().toString())) {
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra("name", nameEditText.getText().toString().trim());
                intent.putExtra("bdLocationBean", currentLocation);
                // The result is set before finish so the caller receives it.
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(R.string.selectlocation_label);
    }
}
