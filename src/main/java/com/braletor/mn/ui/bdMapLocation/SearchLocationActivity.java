/*
 * Searches places by keyword around a location passed in as "bdLocationBean" and shows the results
 * in a pull-up list. The search button in the action-bar view resets pageIndex to 0 and calls
 * searchPage. searchPage either searches right away in selectedLocation's city or first starts
 * location, handing the page number to SearchLocationCallback. Results go to SearchPoiCallback,
 * and a Handler drives the loading view. finish always releases the POI search and location first,
 * and a result for request code 1011 is passed back as separate name, city, address, latitude and
 * longitude extras.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.friendzone.ui.BackBaseActivity;
import com.braletor.mn.ui.widget.pullrefresh.PullToRefreshBase.Mode;
import com.braletor.mn.ui.widget.pullrefresh.PullToRefreshListView;
import com.braletor.mn.util.ScreenUtil;
import com.braletor.mn.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索结果的界面
 */
public class SearchLocationActivity extends BackBaseActivity implements View.OnClickListener {

    public Button searchButton; // 搜索按钮
    SearchView.SearchAutoComplete searchInput; // 输入框

    ImageView loadingView; // the loading icon
    PullToRefreshListView listView; // 上下拉刷新列表
    public LinearLayout defaultView;
    public TextView emptyText; // 搜索结果为空时的提示
    TextView tipText; // 提示文字

    SearchResultAdapter adapter; // 适配器

    BDLocationBean selectedLocation; // 被选中的位置

    /**
     * Read from the "enterType" extra, default 0, and handed to the adapter.
     */
    int mode = 0; // 0 - 当前位置搜索， 其它 - 自定义搜索

    List<BDLocationBean> locations = new ArrayList<BDLocationBean>(); // 历史查询结果

    /**
     * Starts empty, so the search button does nothing until text has been entered.
     */
    String keyword = ""; // 关键词

    /**
     * Reset to 0 by each new search from the button.
     */
    int pageIndex = 0; // 页索引

    InputFilter keywordFilter = new CharLimitInputFilter(this);

    Animation loadingAnimation = null; // 加载图标动画

    /**
     * Receives message 1 when a search starts and the loading view is hidden.
     */
    Handler handler = new SearchTimeoutHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        listView = (PullToRefreshListView) findViewById(R.id.pulllist_search_result);
        // The list stays hidden until a search runs; the empty view with its hint is shown
        // instead.
        listView.setVisibility(View.GONE);
        listView.setShowIndicator(false);
        // 设置刷新模式
        listView.setMode(Mode.PULL_FROM_END);
        listView.setSaveEnabled(false);
        listView.setOnRefreshListener(new SearchLoadMoreListener(this));
        listView.setFocusableInTouchMode(true);
        listView.requestFocus();

        tipText = (TextView) findViewById(R.id.textview_hint);
        tipText.setVisibility(View.GONE);

        // May be null; searchPage then locates the user before it searches.
        selectedLocation = (BDLocationBean) getIntent().getSerializableExtra("bdLocationBean");
        this.mode = getIntent().getIntExtra("enterType", 0);

        // The adapter is created once around the shared locations list, and later searches update
        // it.
        adapter = new SearchResultAdapter(this, locations, mode);
        listView.setAdapter(adapter);

        defaultView = (LinearLayout) findViewById(R.id.layout_empty);
        emptyText = (TextView) findViewById(R.id.textview_empty_desc);
        defaultView.setVisibility(View.VISIBLE);
        // Pushes the empty hint 100 dp down from the top.
        defaultView.setPadding(0, ScreenUtil.dpToPx(100), 0, 0);
        emptyText.setText(R.string.location_empty);

        loadingView = (ImageView) findViewById(R.id.imageview_loading);

        listView.setOnItemClickListener(new SearchItemClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_location, menu);
        MenuItem mnInfo = menu.findItem(R.id.action_search);

        View view = mnInfo.getActionView();

        SearchView search = (SearchView) view.findViewById(R.id.action_search_input);
        search.setIconifiedByDefault(false);
        search.setQueryHint(getString(R.string.location_search_hint));

        searchButton = (Button) view.findViewById(R.id.button_search);
        searchButton.setOnClickListener(this);

        searchInput = (SearchView.SearchAutoComplete) search
                .findViewById(R.id.search_src_text);
        searchInput.setFilters(new InputFilter[] {
            keywordFilter
        });
        search.setOnQueryTextListener(new SearchQueryListener(this));

        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        // 延迟弹出输入法
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) searchInput
                        .getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchInput, 0);
            }
        }, 500);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1011:
                if(data != null){
                    // Assumes a "bdLocationBean" extra; a missing one gives a null bean and the
                    // getters fail.
                    BDLocationBean bean = (BDLocationBean) data.getSerializableExtra("bdLocationBean");
                    // Flattens the chosen bean into separate extras, adds the returned name, and
                    // closes this page with the result.
                    Intent intentReturn = new Intent();
                    intentReturn.putExtra("name", data.getStringExtra("name"));
                    intentReturn.putExtra("city", bean.getCity());
                    intentReturn.putExtra("address",bean.getAddress());
                    intentReturn.putExtra("latitude",bean.getLatitude());
                    intentReturn.putExtra("longitude",bean.getLongitude());
                    setResult(RESULT_OK, intentReturn);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {

            // No menu item is handled here; every item goes to the base class.
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // Runs on every finish, including the one after a 1011 result, so pending search and
        // location callbacks stop first.
        releaseResources();
        super.finish();
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_search:
                // An empty keyword makes the button a no-op, with no loading state and no page
                // reset.
                if (StringUtil.isEmpty(keyword)) {
                    break;
                }
                adapter.setKeyword(keyword);
                // 开始转圈
                if (loadingView != null) {
                    // Only when the loading icon is hidden, meaning no spinner is showing, are the
                    // list, empty view and tip hidden and message 1 posted with no delay.
                    if (loadingView.getVisibility() == View.GONE) {
                        listView.setVisibility(View.GONE);
                        defaultView.setVisibility(View.GONE);
                        tipText.setVisibility(View.GONE);

                        handler.sendEmptyMessageDelayed(1, 0);
                    }
                }
                pageIndex = 0;
                // 设置刷新模式
                listView.setMode(Mode.PULL_FROM_END);
                // 搜索当前页
                searchPage(pageIndex);
                break;
            default:
                break;
        }
    }

    /**
     * 搜索下一页
     */
    void searchPage(final int pageCount) {
        // 获得当前位置信息
        if (selectedLocation != null) {
            // 搜索关键词
            searchKeyword(pageCount);
        } else {
            // 定位当前位置
            BaiduMapHelper.startLocation(this, 1000, new SearchLocationCallback(this,
                    pageCount), true);
        }
    }

    /**
     * 搜索关键词
     *
     * @param pageCount
     */
    final void searchKeyword(final int pageCount) {
        // Needs selectedLocation to be non-null; searches its city with the trimmed keyword and
        // sends the page to SearchPoiCallback.
        BaiduMapHelper.searchPoi(selectedLocation.getCity(),
                keyword.trim(), pageCount, new SearchPoiCallback(this));
    }

    /**
     * Stops the search and any location request, so their callbacks no longer reach this page.
     */
    private void releaseResources() {
        BaiduMapHelper.releasePoiSearch();
        BaiduMapHelper.stopLocation();
    }
}
