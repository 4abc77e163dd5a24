package com.braletor.friendzone.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.braletor.mn.R;
import com.braletor.mn.model.GetCount;
import com.braletor.mn.task.request.CountTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.ui.fragment.connection.FriendsFragment;
import com.braletor.mn.ui.fragment.connection.StrangersNewFragment;
import com.braletor.mn.ui.widget.ViewPagerTabs;

/**
 * Connections: my friends and the incoming friend requests as two tabs, the second one badged
 * with the number of new requests. The bar's button toggles search mode, in which the pager keeps
 * one page.
 */
public class ConnectionActivity extends BackBaseActivity implements ActionBarAdapter.Listener,
        ActionBarAdapter.Callback {

    ViewPager pager;
    ConnectionPagerAdapter pagerAdapter;
    ViewPagerTabs tabIndicator;
    ActionBarAdapter tabBar;
    FriendsFragment firstPageFragment;
    StrangersNewFragment secondPageFragment;
    String[] pageTitles;

    private TaskCallback<GetCount> countCallback = new ConnectionCountCallback(this, getHttpTasks());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection);
        pageTitles = new String[] {getString(R.string.connection_tab_friends),
                getString(R.string.connection_tab_requests)};
        pager = (ViewPager) findViewById(R.id.connection_pager);
        tabIndicator = (ViewPagerTabs) findViewById(R.id.connection_tabs);

        firstPageFragment = FriendsFragment.newInstance(null);
        secondPageFragment = StrangersNewFragment.newInstance(null);
        secondPageFragment.setTabs(tabIndicator);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.connection_pager, firstPageFragment, "tab-pager-friends");
        transaction.add(R.id.connection_pager, secondPageFragment, "tab-pager-requests");
        transaction.hide(firstPageFragment);
        transaction.hide(secondPageFragment);
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();

        pagerAdapter = new ConnectionPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ConnectionPageChangeListener(this));
        tabIndicator.setViewPager(pager, new int[] {0, 0});
        tabIndicator.setCurentTipNum(new int[] {0, 0});

        new CountTask(this, countCallback, 1032).requestCount();
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(R.string.connection_title);
        tabBar = new ActionBarAdapter(this, actionBar, this, this);
    }

    /** The page shown at position: mirrored when the layout runs right to left. */
    final int mapPosition(int position) {
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            return pageTitles.length - 1 - position;
        }
        return position;
    }

    @Override
    public void onClick() {
        tabBar.setSearchMode(!tabBar.isSearchMode);
    }

    @Override
    public void onQueryChanged(int action) {
        switch (action) {
            case ActionBarAdapter.ACTION_SEARCH_STARTED:
            case ActionBarAdapter.ACTION_SEARCH_STOPPED:
                pagerAdapter.setSearchMode(tabBar.isSearchMode);
                tabIndicator.setVisibility(tabBar.isSearchMode ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabChanged(int tab) {
        pager.setCurrentItem(tab);
    }
}
