/*
 * Shows a target place from the intent extras ("latitude", "longitude", "address" and an optional
 * "zoom") on a Baidu map, with an info window holding the address, while it tracks the user's own
 * position and compass heading. Location fixes are requested in onStart and stopped in onStop
 * together with the orientation sensor, so tracking runs only while the page is visible. Listener
 * classes receive this activity and read or update its package-visible fields. The share item
 * packs the target and the user's own position into two LocationMessage objects for
 * ShareDialogHelper.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.braletor.mn.R;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.appinfo.ShareDialogHelper;
import com.braletor.mn.db.mnchatdb.storage.LocationMessage;
import com.braletor.friendzone.ui.BackBaseActivity;
import com.braletor.mn.ui.widget.CircleImageView;
import com.squareup.picasso.Picasso;

/**
 * 导航页面
 */
public class BDMapNavigationActivity extends BackBaseActivity {

    double latitude; // 位置纬度
    double longitude; // 位置经度
    double myLatitude; // 我的位置纬度
    double myLongitude; // 我的位置经度
    float accuracy; // 精度半径
    int direction; // 方向
    String address; // 位置描述
    String city;
    /**
     * Sent as the address of the "from" message when sharing.
     */
    String myAddress;

    /**
     * Avatar marker layout, built in onCreate with its marker icon hidden and the current user's
     * avatar loaded into it.
     */
    View infoWindowView; // 头像标记View
    private TextView addressView; // InfoWindow内部的地址显示TextView
    private TextView infoClickView; // InfoWindow点击TextView
    BaiduMap baiduMap; // 地图
    private MapView mapView; // 地图控件
    private ImageButton backButton; // 重新定位按钮
    /**
     * Created in onCreate, so it already exists when onStart calls start on it.
     */
    private OrientationSensorListener locationHelper; // 方向传感器
    int locationType; // 返回位置类型
    Marker infoMarker = null; // 当前位置图标
    boolean infoMarkerShown = false;
    private ImageView markerIcon; // 地图中心点图标
    private CircleImageView avatarView; // 头像
    private RelativeLayout avatarContainer; // 头像容器

    /**
     * Overwritten in onCreate when the intent carries "zoom"; otherwise the page opens at zoom 16.
     */
    float zoom = 16f; // 缩放级别

    boolean locating = false;

    MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL; // 地图位置的显示模式

    BaiduMap.OnMapClickListener mapClickListener = new NavigationMapClickListener(this);

    BaiduMap.OnMapStatusChangeListener mapStatusListener = new NavigationMapStatusListener(this);

    Context context;

    ShareDialogHelper shareHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdmap_navigation);
        this.context = this;

        backButton = (ImageButton) findViewById(R.id.button_locate);
        // 获得百度地图对象
        mapView = (MapView) findViewById(R.id.map_location_map);

        // getExtras must not be null; missing latitude or longitude read as 0.0, and a missing
        // address reads as null and shows empty text.
        latitude = getIntent().getExtras().getDouble("latitude");
        longitude = getIntent().getExtras().getDouble("longitude");
        address = getIntent().getExtras().getString("address");
        zoom = getIntent().getExtras().getFloat("zoom", zoom);

        BaiduMapHelper.hideMapControls(mapView, true, true);
        baiduMap = mapView.getMap();
        // Zoom is applied before the map is centred on the target.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        baiduMap.setOnMapClickListener(mapClickListener);
        baiduMap.getUiSettings().setZoomGesturesEnabled(true);

        // 将地图中心移到目标位置
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
        // Clears any overlays before the target's info window is shown.
        baiduMap.clear();
        LatLng ll = new LatLng(latitude, longitude);
        InfoWindow mInfoWindow = new InfoWindow(createInfoWindowView(), ll, -77);
        baiduMap.showInfoWindow(mInfoWindow);

        infoWindowView = LayoutInflater.from(this).inflate(
                R.layout.navigation_location_avatar_marker, null);
        markerIcon = (ImageView) infoWindowView.findViewById(R.id.imageview_avatar_location_marker);
        markerIcon.setVisibility(View.INVISIBLE);
        // 头像
        avatarView = (CircleImageView) infoWindowView
                .findViewById(R.id.imageview_navigation_avatar);

        // getCurrentUser must return a user; Picasso tags the request with this activity.
        Picasso.with(this).load(MiniApplication.getCurrentUser().getAvatar()).tag(this).into(avatarView);
        avatarContainer = (RelativeLayout) infoWindowView
                .findViewById(R.id.layout_navigation_avatar_container);
        // 使能定位
        baiduMap.setMyLocationEnabled(true);

        baiduMap.setOnMapClickListener(new NavigationMarkerClickListener(this));
        // Must run in onCreate because onStart and onStop call start and stop on locationHelper.
        startLocationUpdates();

        bindClickListeners();

        shareHelper = new ShareDialogHelper(this);
    }

    private View createInfoWindowView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_location_info, null);
        addressView = (TextView) view.findViewById(R.id.textview_location_desc);
        infoClickView = (TextView) view.findViewById(R.id.textview_location_info_navigation);
        addressView.setText(address);
        infoClickView.setOnClickListener(new SendLocationClickListener(this));
        return view;
    }

    /**
     * Builds the orientation sensor listener on the application context and routes its headings to
     * CompassOrientationListener; onStart and onStop start and stop it.
     */
    private void startLocationUpdates() {
        locationHelper = new OrientationSensorListener(getApplicationContext());
        locationHelper.setListener(new CompassOrientationListener(this));
    }

    @Override
    protected void onStart() {
        // Location is requested again each time the page becomes visible, and onStop stops it.
        requestLocation(false);
        locationHelper.start();
        super.onStart();
    }

    @Override
    protected void onStop() {
        locationHelper.stop();
        BaiduMapHelper.stopLocation();
        super.onStop();
    }

    /**
     * 开始定位用户位置
     */
    public void requestLocation(boolean move) {
        // Fixes go to NavigationLocationListener until onStop calls BaiduMapHelper.stopLocation.
        BaiduMapHelper.startLocation(context, 5000, new NavigationLocationListener(this), false);
    }

    /**
     * 绑定控件的listener
     */
    private void bindClickListeners() {
        // backButton is the locate button, so tapping it goes to LocateClickListener.
        backButton.setOnClickListener(new LocateClickListener(this));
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
        backButton.setImageBitmap(null);
        backButton.setImageResource(0);
        backButton = null;

        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
            baiduMap = null;
        }
        if (mapView != null) {
            mapView.destroyDrawingCache();
            mapView.onDestroy();
            mapView = null;
        }
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_share:
                // The share dialog gets two location messages: "to" carries this page's target,
                // "from" carries the user's own position and address.
                LocationMessage to = new LocationMessage();
                to.setAddress(address);
                to.setLatitude(latitude);
                to.setLongitude(longitude);
                // Only the target message carries a zoom; the "from" message is built without one.
                to.setZoom(zoom);
                LocationMessage from = new LocationMessage();
                // If the user's position has not been stored yet, "from" carries 0.0, 0.0 and a
                // null address.
                from.setLatitude(myLatitude);
                from.setLongitude(myLongitude);
                from.setAddress(myAddress);

                shareHelper.showShareDialog(to, from, getSupportFragmentManager(), 1);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(R.string.navigation_label);
    }

}
