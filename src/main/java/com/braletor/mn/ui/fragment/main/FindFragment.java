/*
 * Hosts the friends' circle and square pages in a view pager with tabs. inflateContent builds the
 * pager and tabs, then reuses child fragments found by tag or adds new ones, and runs that
 * transaction at once. FindPagerAdapter and FindPageChangeListener are given this fragment. The
 * first onResume jumps to the square page, while scrollToTop and onActivityResult pass work to the
 * matching child page. Touches on the tabs hide the soft keyboard.
 */
package com.braletor.mn.ui.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.braletor.mn.R;
import com.braletor.mn.ui.fragment.BaseFragment;
import com.braletor.mn.ui.widget.MNViewPager;
import com.braletor.mn.ui.widget.TouchInterceptListener;
import com.braletor.mn.ui.widget.ViewPagerTabs;
import com.umeng.analytics.MobclickAgent;

/**
 * 发现页面(中转站)
 */
public class FindFragment extends BaseFragment implements TouchInterceptListener {


    private MNViewPager viewPager;

    private FindPagerAdapter pagerAdapter;

    ViewPagerTabs tabs;

    private final FindPageChangeListener pageChangeListener = new FindPageChangeListener(this);

    private Context context;
    private boolean isFirstResume = true;

    String[] tabTitles;                  // 朋友圈、广场的标题内容

    /**
     * Both are set in inflateContent, either found by tag in the child fragment manager or newly
     * created.
     */
    FriendCircleFragment friendFragment;
    SquareFragment squareFragment;

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container) {
        super.inflateContent(inflater, container);

        tabTitles = new String[2];
        tabTitles[0] = getString(R.string.findFragmentTitle1);
        tabTitles[1] = getString(R.string.findFragmentTitle2);

        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        viewPager = (MNViewPager) this.contentView.findViewById(R.id.tab_pager);
        viewPager.setSlip(false);
        pagerAdapter = new FindPagerAdapter(this, manager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);

        tabs = (ViewPagerTabs) this.contentView.findViewById(R.id.tab_pager_tabs);
        tabs.setViewPager(viewPager, new int[]{0, 0});
        tabs.setInterceptTouchEvent(this);   //此为接口引用(onInterceptTouch)

        if(viewPager == null){
            throw new RuntimeException("Your content must have a ListView whose id attribute is 'R.id.tab_pager'");
        }

        // 检查当前是否已存在朋友圈、广场
        friendFragment = (FriendCircleFragment) manager.findFragmentByTag("tab-pager-friends");
        squareFragment = (SquareFragment) manager.findFragmentByTag("tab-pager-piazza");

        // Only the friends fragment is checked, because both children are added together in the
        // same transaction.
        if (friendFragment == null) {
            friendFragment = FriendCircleFragment.newInstance((Bundle) null);
            squareFragment = SquareFragment.newInstance(null);
            transaction.add(R.id.tab_pager, friendFragment, "tab-pager-friends");
            transaction.add(R.id.tab_pager, squareFragment, "tab-pager-piazza");
        }
        transaction.hide(friendFragment);
        transaction.hide(squareFragment);
        // commitAllowingStateLoss lets the commit proceed even after state was saved.
        // executePendingTransactions then applies it at once, so the children exist before this
        // method returns.
        transaction.commitAllowingStateLoss();
        manager.executePendingTransactions();

        setContext(getActivity());
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * default to piazza content
     * 默认显示广场主体
     */
    @Override
    public void onResume() {
        // Only the first resume selects page 1, the square, and moves the tab indicator to it with
        // zero offset. Later resumes keep whatever page is showing.
        if (isFirstResume) {
            viewPager.setCurrentItem(1, true);
            tabs.onPageScrolled(1, 0, 0);
            isFirstResume = false;
        }
        super.onResume();

        MobclickAgent.onPageStart("findPage");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("findPage");
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.find_fragment, null);
    }

    public void setContext(Context context) {
        this.context = context;
    }


    @Override
    protected void onListItemClick(int position, long id) {

    }

    /**
     * Returns the page number unchanged, so 1 gives 1.
     */
    int toIndex(int page) {
        return (page);
    }

    /**
     * Scrolls the page shown, the friends' circle or the square, to its top.
     */
    public void scrollToTop() {
        // Page 1 is the square, and any other page is treated as the friends' circle, whose
        // refreshable list jumps to its first row.
        if (viewPager.getCurrentItem() == 1) {
            squareFragment.scrollToTop();
        } else {
            friendFragment.listView.getRefreshableView().setSelection(0);
        }
    }

    /**
     * 点击界面其他处，隐藏输入法键盘
     */
    @Override
    public boolean onInterceptTouch(MotionEvent ev) {
        // The tabs view only supplies a context and window token for hiding the keyboard.
        hideKeyboard(tabs);
        return false;       //为true后，无法响应touch events
    }

    /**
     * Asks the input method service to hide the soft keyboard for the view's window. Any exception
     * thrown while doing so is caught and ignored.
     */
    public static void hideKeyboard(View view) {
        try {
            InputMethodManager inputManager =
                    (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {
        }

    }

    /**
     * 封面、评论发送图片回调--->广场
     * 封面、评论文本、语音发送回调--->朋友圈
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK is dropped, whatever the request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Code 1001 reloads the square's first page without passing the data on. Codes 1002
            // and 1005 forward the whole result to the square and friends' fragments, and other
            // codes are ignored.
            case 1001:
                if(squareFragment != null){
                    squareFragment.loadFirstPage();
                }
                break;
            case 1002:
                if(squareFragment != null){
                    squareFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 1005:
                if(friendFragment != null){
                    friendFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }

}
