/*
 * Hosts the three main pages (messages, discover, me) in a view pager, with a bottom tab bar and a
 * toolbar. onCreate builds the UI, restores or creates the three fragments by tag, forwards any
 * chat launch request in the starting intent, and registers a broadcast receiver that relays
 * delete and visibility events to the fragments as onActivityResult calls. Page changes go through
 * onTabSelected, which stores the page and switches the toolbar items: page 2 shows the share
 * action, and the other pages show plus and search. A socket callback is added in onPostCreate and
 * removed in onDestroy under the same class-name key, and Umeng page timing is paired across
 * onResume and onPause.
 */
package com.braletor.friendzone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.braletor.mn.R;
import com.braletor.mn.animation.reveal.RevealAnimations;
import com.braletor.mn.animation.reveal.RevealAnimator;
import com.braletor.mn.api.AppPreferences;
import com.braletor.mn.model.GetCount;
import com.braletor.mn.model.Version;
import com.braletor.mn.network.socket.INetworkCallback;
import com.braletor.mn.platformtools.MainThreadPoster;
import com.braletor.mn.task.request.CountTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.ui.chatting.ChattingUI;
import com.braletor.mn.ui.fragment.main.FindFragment;
import com.braletor.mn.ui.fragment.main.MeFragment;
import com.braletor.mn.ui.fragment.main.MessageFragment;
import com.braletor.mn.ui.widget.LauncherUIBottomTabView;
import com.braletor.mn.ui.widget.OnPageChangeListener;
import com.braletor.mn.ui.widget.TouchViewPager;
import com.braletor.mn.ui.widget.circularreveal.RevealFrameLayout;
import com.braletor.mn.util.EventLogger;
import com.braletor.mn.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 作用：首页
 */
public class MainActivity extends MNBaseActivity implements OnPageChangeListener
{
	private Toolbar toolbar;
	private RevealFrameLayout revealLayout;
	/**
	 * Last page index passed to setCurrentPage; it starts at the first page.
	 */
	private int currentPage = 0;
	/**
	 * Created when the activity is constructed. It is set on the pager in onCreate and again on
	 * every onResume.
	 */
	private final MainPageChangeListener pageChangeListener = new MainPageChangeListener(this);
	
	private static final String TAG = "MainActivity";
	
	LauncherUIBottomTabView bottomTabView = null;
	private LinearLayout tabContainer = null;
	
	private MainPagerAdapter pagerAdapter;
	
	MessageFragment messageFragment;
	FindFragment findFragment;
	MeFragment meFragment;
	/**
	 * Page titles in pager order. Its length of 3 is what mapPosition mirrors against.
	 */
	String[] titles;
	TouchViewPager viewPager;
	int unreadCount = 0;
	int newFriendCount = 0;
	int squareCount = 0;//广场 即发现
	int clickCount = 0;
	int firstClickTime = 0;
	int secondClickTime = 0;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Automatic activity timing is off, so only the onPageStart and onPageEnd calls in
        // onResume and onPause record this page.
        MobclickAgent.openActivityDurationTrack(false);// 禁止默认的页面统计方式
	    MobclickAgent.updateOnlineConfig(this);// Update Online Config
	    // getCountCallback is already non-null here, because field initializers run when the
	    // activity is constructed, before onCreate.
	    checkUpdate();
	    // Makes Java networking prefer IPv4 addresses for host lookups in this process.
	    System.setProperty("java.net.preferIPv6Addresses", "false");
        setContentView(R.layout.mn_activity_main);
	    // Runs before the menu is built, so the toolbar keeps an overflow button even on devices
	    // with a hardware menu key.
	    disablePermanentMenuKey();
	    
        toolbar = (Toolbar) findViewOrThrow(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
	    toolbar.setOnClickListener(new DoubleClickListener(this));
        
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        
        titles = new String[3];
        titles[0] = getString(R.string.main_message_title);
        titles[1] = getString(R.string.main_discover_title);
        titles[2] = getString(R.string.main_me_title);
        
        tabContainer = (LinearLayout) findViewById(R.id.bottom_container);
        
        viewPager = (TouchViewPager) findViewById(R.id.vPager);
        pagerAdapter = new MainPagerAdapter(this, fm);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        
	    bottomTabView = (LauncherUIBottomTabView) findViewById(R.id.main_bottomtab);
	    bottomTabView.setTabViewOnClickListener(this);//点击各个maintab选项切换
	    
	    // After a recreation, the fragment manager has already re-added the fragments, so they are
	    // looked up by the same tags used to add them. All three are built fresh only when the
	    // message fragment is absent, which keeps duplicates from stacking up.
	    messageFragment = (MessageFragment) fm.findFragmentByTag("tab-pager-connection");
	    findFragment = (FindFragment) fm.findFragmentByTag("tab-pager-find");
	    meFragment = (MeFragment) fm.findFragmentByTag("tab-pager-me");
	    
	    if (messageFragment == null)
	    {
		    messageFragment = MessageFragment.newInstance(null);
		    findFragment = new FindFragment();
		    meFragment = MeFragment.newInstance(null);
		    
		    ft.add(R.id.vPager, messageFragment, "tab-pager-connection");
		    ft.add(R.id.vPager, findFragment, "tab-pager-find");
		    ft.add(R.id.vPager, meFragment, "tab-pager-me");
	    }
	    //初始化隐藏对象，首次加载时新对象默认显示最后一个，此处应初始化需要显示的对象
	    ft.hide(messageFragment);
	    ft.hide(findFragment);
	    ft.hide(meFragment);
	    // All three fragments start hidden. The state-loss commit avoids an exception when state
	    // has already been saved.
	    ft.commitAllowingStateLoss();
	    fm.executePendingTransactions();//立即执行commit方法，提交对对象的显示、隐藏、添加、删除的动作
	if (getIntent() != null)
	{
		Intent intent = getIntent();
		String name = intent.getStringExtra("activity");
		// A launch that asks for the chat screen is forwarded with the same sender extras, and a
		// missing receiverId becomes 0. onNewIntent repeats this when the activity instance is
		// reused.
		if ("ChattingUI".equals(name))
		{
			Intent chatintent = new Intent(MainActivity.this, ChattingUI.class);
			chatintent.putExtra("receiverId", intent.getIntExtra("receiverId", 0));
			chatintent.putExtra("senderAvatar", intent.getStringExtra("senderAvatar"));
			chatintent.putExtra("senderUserName", intent.getStringExtra("senderUserName"));
			chatintent.putExtra("senderNickname", intent.getStringExtra("senderNickname"));
			startActivity(chatintent);//启动聊天界面
		}
	}
	
	// Each action below is handled in DeleteReceiveBroadCast.onReceive, and the receiver is
	// unregistered in onDestroy.
	deleteReceiver = new DeleteReceiveBroadCast(this);
	IntentFilter filter = new IntentFilter();
	filter.addAction("com.braletor.mn.seekdelete");
	filter.addAction("com.braletor.mn.zone.seekdelete");
	filter.addAction("com.braletor.mn.zonedelete");
	filter.addAction("com.braletor.mn.zonepublic");
	filter.addAction("com.braletor.mn.seek.commentdelete");
	filter.addAction("com.braletor.mn.zone.commentdelete");
	filter.addAction("com.braletor.mn.main.hidebluepair");
	
	registerReceiver(deleteReceiver, filter);     //注册广播接收者
	revealLayout = (RevealFrameLayout)findViewById(R.id.main_reveal_layout);

	}

	public void showRevealMenu(int centerX, int centerY, float radius)
	{
		revealLayout.setVisibility(View.VISIBLE);
		// Example: on a 1080x1920 screen the end radius is 2880, which is more than the 2203
		// diagonal. Because 1.5 times the longer side always exceeds the diagonal, the circle
		// covers the whole screen from any center on it.
		float endRadius = Math.max(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight()) * 1.5f;

		RevealAnimator animator = RevealAnimations.createCircularReveal(revealLayout, centerX, centerY, radius, endRadius);
		animator.setDuration(600);
		animator.setInterpolator(new AccelerateInterpolator());
		// SeekYouLauncher receives the same center and start radius as the animation.
		animator.addListener(new SeekYouLauncher(this, centerX, centerY, radius));
		animator.start();
	}

	public void hideRevealLayout()
	{
		// The null check lets this run even if the layout was never found. It is called from
		// onResume and from the hidebluepair broadcast.
		if (revealLayout != null && revealLayout.getVisibility() == View.VISIBLE)
			revealLayout.setVisibility(View.GONE);
	}

	@Override protected void onNewIntent(Intent intent) 
	{
		Log.v(TAG, "on new intent");
		super.onNewIntent(intent);
		if (intent != null)
		{
			String name = intent.getStringExtra("activity");
			if ("ChattingUI".equals(name))
			{
				Intent chatintent = new Intent(MainActivity.this, ChattingUI.class);
				chatintent.putExtra("receiverId", intent.getIntExtra("receiverId", 0));
				chatintent.putExtra("senderAvatar", intent.getStringExtra("senderAvatar"));
				chatintent.putExtra("senderUserName", intent.getStringExtra("senderUserName"));
				chatintent.putExtra("senderNickname", intent.getStringExtra("senderNickname"));
				startActivity(chatintent);//启动聊天界面
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Set again on every resume so the pager keeps reporting to this activity's listener.
		if (viewPager != null)
			viewPager.setOnPageChangeListener(pageChangeListener);

		// Any reveal overlay left visible by showRevealMenu is removed when the activity comes
		// back.
		hideRevealLayout();
		MobclickAgent.onPageStart("mainPage");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("mainPage");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		// Registered under this class's name. onDestroy removes it with the same key, so both
		// calls must use the same name.
		addSocketCallback(this.getClass().getName(), socketListener);
		super.onPostCreate(savedInstanceState);
	}
	
	private MenuItem actionMenuItem;
	private MenuItem plusMenuItem;
	private MenuItem searchMenuItem;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.toolbar_menu_main, menu);
		actionMenuItem = menu.findItem(R.id.action_share);
		// Share stays hidden until updateMenuForPage below decides. Its action view gets a
		// 60dp-wide layout and separate long-click and click handlers.
		actionMenuItem.setVisible(false);
		
		ActionMenuView actionView = (ActionMenuView) MenuItemCompat.getActionView(actionMenuItem);
		actionView.setBackgroundResource(R.drawable.action_share_button_selection);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtil.dpToPx(60), ViewGroup.LayoutParams.WRAP_CONTENT);
		actionView.setLayoutParams(params);
		
		actionView.setOnLongClickListener(new ZoneWordLongClickListener(this));
		actionView.setOnClickListener(new ThirdTabClickListener(this));
		
		// +
		plusMenuItem = menu.findItem(R.id.action_plus);
		MainPlusActionProvider provider = (MainPlusActionProvider) MenuItemCompat.getActionProvider(plusMenuItem);
		// The plus item's action provider is cast to MainPlusActionProvider, and the items in its
		// submenu report to MainMenuActionHandler.
		provider.setListener(new MainMenuActionHandler(this));
		
		// 查询
		searchMenuItem = menu.findItem(R.id.action_search);
		
		// The menu is created after onCreate, so the item fields were still null during earlier
		// page changes. This call matches item visibility to the pager's current page.
		updateMenuForPage(viewPager.getCurrentItem());
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.action_search:
				EventLogger.logEvent("searchBtn");
				Intent intent = new Intent(this, SearchUserActivity.class);
				startActivity(intent);
				break;
		}
		// Search is handled here, but control still falls through to super, and super's result is
		// returned.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu)
	{
		if (featureId == Window.FEATURE_ACTION_BAR && menu != null)
		{
			// Reflection on the support MenuBuilder turns on icons for overflow items. Any failure
			// is swallowed, and the menu then opens with its default look.
			if (menu.getClass().getSimpleName().equals("MenuBuilder"))
			{
				try
				{
					Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
					m.setAccessible(true);
					m.invoke(menu, true);
				}
				catch (Exception e)
				{
				}
			}
		}
		
		return super.onMenuOpened(featureId, menu);
	}
	
	@Override
	protected void setupActionBar(ActionBar bar)
	{
	}
	
	/**
	 * 刷新Fragment
	 */
	final void refreshMessages()
	{
		// messageFragment.reloadData runs inside the posted Runnable, not in the caller's frame.
		MainThreadPoster.post(new Runnable()
		{
			@Override public void run()
			{
				messageFragment.reloadData();
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only successful results are routed. Each listed request code goes to the fragment or
		// fragments that handle it, with a null check, unknown codes are dropped, and super is not
		// called.
		if (resultCode == RESULT_OK)
	    {
			switch (requestCode)
			{
				case 1001:
				case 1002:
					if (findFragment != null)
						findFragment.onActivityResult(requestCode, resultCode, data);
					if (meFragment != null)
						meFragment.onActivityResult(requestCode, resultCode, data);
					break;

				case 1007:
					if (meFragment != null) meFragment.onActivityResult(requestCode, resultCode, data);
					break;

				case 2000:
				case 2001:
				case 2002:
				case 2003:
					if (meFragment != null)
						meFragment.onActivityResult(requestCode, resultCode, data);
					break;
			}
		}
	}
	
	private void checkUpdate()//距上次获取超过3天时重新获取
	{
		long interval = System.currentTimeMillis() - AppPreferences.getVersionLatestUpdateTime();
		// 259200000 ms is 3 × 24 × 3600 × 1000, so a count request goes out only when the stored
		// update time is more than three days old.
		if (interval > 259200000L)
		{
			new CountTask(this, getCountCallback, 1032).requestCount();
		}
	}
	
	public void setPagingEnabled(boolean enable)
	{
		// The touch listener and the pager's scroll flag both take the same enable value, so
		// paging is switched on and off as one.
		viewPager.setOnTouchListener(new MainTouchListener(this, enable));
		viewPager.setScrollble(enable);
	}
	
	//*****************************回调*********************************//
	// 获取数据回调
	private TaskCallback<GetCount> getCountCallback = new VersionCheckCallback(this, getHttpTasks());
	
	// 检测更新完成回调UpdateVersion
	TaskCallback<Version> updateCallback = new UpdateNotifier(this, getHttpTasks());
	
	/**
	 * Passed to addSocketCallback in onPostCreate.
	 */
	INetworkCallback socketListener = new MainSocketCallback(this);

	private DeleteReceiveBroadCast deleteReceiver;
	public void setBottomBarVisibility(int v)
	{
		bottomTabView.setVisibility(v);
	}
	
	public void setTabBadge(int tab, boolean enable, String value)
	{
		// The widget's argument order differs from this method's: tab, then text, then the enable
		// flag.
		bottomTabView.setMessageTipNum(tab, value, enable);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = false;
		
		// On the me page (index 2) the fragment sees the key first. If it returns false, this
		// returns false without calling super. If it returns true, handling continues below, so
		// back still moves the task.
		if (viewPager.getCurrentItem() == 2 && !meFragment.onKeyDown(keyCode, event))
		{
			ret = false;
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back sends the whole task to the background instead of finishing, so this activity
			// and its fragments stay alive.
			MainActivity.this.moveTaskToBack(true);
			ret = true;
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		
		return ret;
	}
	
	private void disablePermanentMenuKey()
	{
		try
		{
			ViewConfiguration config = ViewConfiguration.get(this);
			// Sets ViewConfiguration's private hardware-menu-key flag to false so the overflow
			// button is drawn. If the field is absent, the stack trace is printed and nothing else
			// changes.
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			menuKeyField.setAccessible(true);
			menuKeyField.setBoolean(config, false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	final int setCurrentPage(final int position)
	{
		// Returns the value it assigns.
		return currentPage = position;
	}

	final void onTabSelected(int position)
	{
		setCurrentPage(position);
		updateMenuForPage(position);
	}

	/**
	 * Mirrors a position for right-to-left layouts. With three titles, 0 maps to 2, 1 stays 1, and
	 * 2 maps to 0. In left-to-right layouts the position comes back unchanged.
	 */
	final int mapPosition(int position)
	{
		if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
			return titles.length - 1 - position;
		return position;
	}

	final void updateMenuForPage(final int page)
	{
		// Page 2 shows only the share action, and every other page shows plus and search. Each
		// item is null-checked because the menu may not exist yet.
		if (page != 2)
		{
			if (actionMenuItem != null) actionMenuItem.setVisible(false);
			if (plusMenuItem != null) plusMenuItem.setVisible(true);
			if (searchMenuItem != null) searchMenuItem.setVisible(true);
		}
		else
		{
			if (actionMenuItem != null) actionMenuItem.setVisible(true);
			if (plusMenuItem != null) plusMenuItem.setVisible(false);
			if (searchMenuItem != null) searchMenuItem.setVisible(false);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// Uses the same class-name key that onPostCreate used.
		removeSocketCallback(this.getClass().getName());
		if (deleteReceiver != null)
		{
			try
			{
				unregisterReceiver(deleteReceiver);
			}
			catch (IllegalArgumentException e)
			{
				// Unregistering a receiver that is not registered is ignored, and any other
				// IllegalArgumentException is rethrown.
				if (e.getMessage().contains("Receiver not registered"))
				{
				}
				else
				{
					throw e;
				}
			}
		}
		super.onDestroy();
	}

	@Override
	public void onPageChanged(int position)
	{
		// A bottom-tab tap jumps the pager to the page without a scroll animation.
		viewPager.setCurrentItem(position, false);
	}
	
	public class DeleteReceiveBroadCast extends BroadcastReceiver     //广播用来在删除时选择不同类型的提示
	{
		/**
		 * The class is an inner class, so besides this passed activity it can also call the
		 * enclosing activity's hideRevealLayout directly.
		 */
		private MainActivity mainActivity;
		
		public DeleteReceiveBroadCast(MainActivity mainActivity)
		{
			this.mainActivity = mainActivity;
		}
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Each action is forwarded as a synthetic successful onActivityResult on the matching
			// fragment, with the broadcast intent as data. Seek deletions go to both the find and
			// me fragments with code 1002.
			String action = intent.getAction();
			// 接收广播做自己的动作
			if (action.equals("com.braletor.mn.zonedelete"))
			{
				if (mainActivity.meFragment != null)
					mainActivity.meFragment.onActivityResult(1003, RESULT_OK, intent);//我的空间里删除
			}
			else if (action.equals("com.braletor.mn.zone.seekdelete") || action.equals("com.braletor.mn.seekdelete"))   //动态里删除
			{
			if (mainActivity.findFragment != null)
				mainActivity.findFragment.onActivityResult(1002, RESULT_OK, intent);    //广场里的动态里删除
			if (mainActivity.meFragment != null)
				mainActivity.meFragment.onActivityResult(1002, RESULT_OK, intent);//我的动态里删除
			}
			else if (action.equals("com.braletor.mn.zonepublic"))     //空间权限更改
			{
				if (mainActivity.meFragment != null)
					mainActivity.meFragment.onActivityResult(1004, RESULT_OK, intent);
			}
			else if (action.equals("com.braletor.mn.seek.commentdelete"))    //删除评论
			{
				if (mainActivity.findFragment != null)
					mainActivity.findFragment.onActivityResult(1005, RESULT_OK, intent);
			}
			else if (action.equals("com.braletor.mn.zone.commentdelete"))
			{
				if (mainActivity.meFragment != null)
					mainActivity.meFragment.onActivityResult(1006, RESULT_OK, intent);
			}
			else if (action.equals("com.braletor.mn.main.hidebluepair"))
			{
				// Called on the enclosing activity, not through mainActivity.
				hideRevealLayout();
			}
		}
	}
	
	public static void hideSoftInputFromWindow(View focusView)
	{
		try
		{
			// Uses the view's own context, so no activity reference is needed. Any exception,
			// including one from a null view, is swallowed.
			InputMethodManager imm = ((InputMethodManager) focusView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
			if (imm != null)
				imm.hideSoftInputFromWindow(focusView.getApplicationWindowToken(), 0);
		}
		catch (Exception e)
		{
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// super runs only when a bundle is present.
		if (savedInstanceState != null)
			super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}
	
}
