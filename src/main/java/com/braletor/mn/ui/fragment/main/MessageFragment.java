package com.braletor.mn.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.braletor.mn.R;
import com.braletor.friendzone.ui.MainActivity;
import com.braletor.mn.ui.chatting.ChattingUI;
import com.braletor.mn.ui.chatting.EmptyStateListener;
import com.braletor.mn.ui.fragment.BaseFragment;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.list.ListDialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.Design;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;
import com.braletor.mn.ui.widget.pinterest.AdapterEmptyView;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversation list tab. It is its own focus, touch, click and long-click listener, and it toggles
 * its empty view through EmptyStateListener.
 */
public class MessageFragment extends BaseFragment implements View.OnFocusChangeListener,
		View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, EmptyStateListener {
	
	private ListView listView = null;
	MessageListAdapter adapter = null;
	Context activityContext=null;
	private View footerView;
	/**
	 * Resolved once when the class is loaded, so AppContext must already hold a context by then,
	 * and the label keeps the language in effect at that moment.
	 */
	public final static CharSequence deleteLabel = AppContext.getContext().getString(R.string.del);
	private List<String[]> items = new ArrayList<String[]>();

	public static MessageFragment newInstance(Bundle args) {
		MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
	}

	@Override
	protected void inflateContent(LayoutInflater inflater, ViewGroup container) {
		super.inflateContent(inflater, container);

		MiniCore.flush();	
		
		emptyView = (AdapterEmptyView) contentView.findViewById(R.id.empty_view);
		if (emptyView != null) {
			emptyView.reset();
		}
		emptyView.setOnClickListener(new ConnectionClickListener(this));
		emptyView.setState(0);
		
		listView = (ListView)contentView.findViewById(android.R.id.list);
		if (listView == null) {
            throw new RuntimeException(
                    "Your content must have a ListView whose id attribute is " +
                            "'android.R.id.list'");
        }		

		footerView = (RelativeLayout) inflater.inflate(R.layout.chatting_footer, null);
		footerView.setEnabled(false);
		
		// set OnItemClickListener
		listView.setOnItemClickListener(this);
		listView.setOnFocusChangeListener(this);
		listView.setOnTouchListener(this);
		listView.setFastScrollEnabled(true);
		listView.setOnItemLongClickListener(this);
		// The list does not restore its own state; onSaveInstanceState stores it under "liststate"
		// instead.
		listView.setSaveEnabled(false);

		// The footer is added before setAdapter, which older platform versions require for footers
		// to appear.
		listView.addFooterView(footerView);
		setActivityContext(getActivity());
		// The adapter uses the application context, while intents, dialogs and the keyboard use
		// activityContext, which is set just above.
		adapter = new MessageListAdapter(AppContext.getContext(), new MsgDbRecord());
		adapter.setOwner(this);
		listView.setAdapter(adapter);
		
		listView.setFocusableInTouchMode(true);
		listView.requestFocus();
		// The first filter and badge refresh run one second after inflation; reloadData and
		// onResume repeat the same two steps.
		listView.postDelayed(new Runnable() {
			public void run() {
				if (adapter != null) {
					adapter.setFilter(0);
					updateUnreadBadge();
				}
			}
		}, 1000);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
		
		return inflater.inflate(R.layout.message_fragment_container, null);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == listView && hasFocus) {
			hideKeyboard();
		}
	}
	
	public void setActivityContext(Context context) {
		this.activityContext = context;
	}
	
	public Context getActivityContext() {
		return this.activityContext;
	}
	
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v == listView) {
			hideKeyboard();
		}
		// Returning false lets the list still scroll and handle clicks after the keyboard is
		// hidden.
		return false;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position, long id)  {
		// Ignore rows without an id
		if (id == -1) {
			return;
		}
		
		hideKeyboard();
		
		// Header rows are subtracted so the position indexes the adapter. A tap on a header gives
		// a negative value and is dropped. Footer rows report id -1 and stop at the check above.
		position = position - listView.getHeaderViewsCount();
		if(position >= 0){
			onListItemClick(position, id);		
		}						
	}
	
	@Override
	protected void onListItemClick(int position, long id) {
		Intent chattingUIIntent = new Intent(getActivityContext(), ChattingUI.class);
		// The row's sender becomes the receiver of the chat that opens.
		chattingUIIntent.putExtra("receiverId", adapter.getItem(position).getSenderId());
		chattingUIIntent.putExtra("senderAvatar", adapter.getItem(position).getSenderAvatar());
		chattingUIIntent.putExtra("senderUserName", adapter.getItem(position).getSenderUserName());
		chattingUIIntent.putExtra("senderNickname", adapter.getItem(position).getSenderNickname());
		startActivity(chattingUIIntent);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (listView != null) {
			outState.putParcelable("liststate", listView.onSaveInstanceState());
		}
	}
	
	public void reloadData(){
		if (adapter != null) {
			adapter.setFilter(0);
			updateUnreadBadge();
		}
	}
	
	@Override
	public void onDestroyView() {
		if (adapter != null) {
			adapter.close();
		}

		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		// List and badge are refreshed on every resume, before super.onResume.
		if (adapter != null) {
			adapter.setFilter(0);
			updateUnreadBadge();
		}
		super.onResume();
		
		MobclickAgent.onPageStart("messagePage");
	}
	
	/**
	 * Mirrors the socket's unread count on MainActivity's conversations tab (0), so the host activity must be a
	 * MainActivity.
	 */
	final void updateUnreadBadge() {
		int unreadCount = MiniCore.getAccountStorage().getMessageStorage().countUnread();

		if (unreadCount > 0) {
			String badge = null;

			// Counts up to 98 are shown as digits, so 98 gives "98". Counts from 99 up, for
			// example 99 or 250, give "..".
			if (unreadCount < 99) {
				badge = String.valueOf(unreadCount);
			} else {
				badge = "..";
			}

			( (MainActivity)getActivity()).setTabBadge(0, true, badge);
		} else {
			( (MainActivity)getActivity()).setTabBadge(0, false, "0");
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd("messagePage");
	}
	
	public void scrollToTop()
	{
		listView.smoothScrollToPosition(0);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
		// Ignore rows without an id
		if (id == -1) {
			return false;
		}
		
		// A single-entry menu holding deleteLabel. OptionSelectListener gets the raw list position
		// that was long-pressed.
		ArrayAdapter<CharSequence> itemAdapter = 
				new ArrayAdapter<CharSequence>(
						activityContext,
						R.layout.dialog_list_item,
						new CharSequence[] {deleteLabel});

		DialogBuilder dialogBuilder = null;
		dialogBuilder = DialogBuilder.newBuilder(activityContext)
				.setDesign(Design.HOLO_DARK)
				.setCancelable(true)
				.setContent(new ListDialogBuilder(activityContext)
						.setBackground(new ColorDrawable(activityContext.getResources().getColor(R.color.dialogBackground)))
						.setWidth(Math.round(ScreenUtil.getScreenWidth() * 0.4f))
						.setOnItemClickListener(new OptionSelectListener(this, position))
						.setAdapter(itemAdapter));
		DialogModel dialog = dialogBuilder.build();
		dialog.setCanceledOnTouchOutside(true);
		if (dialog != null) {
			dialog.show(getChildFragmentManager(), "");
		}
		
		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}
	
	/**
	 * Swaps the list for the empty view in its "connecting" state and shows the loading indicator.
	 */
	@Override
	public void showEmptyState() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);

		AdapterEmptyView.setState(emptyView, 1);

		showEmpty(R.string.empty_connecting);

		setLoading(true);
	}

	@Override
	public void hideEmptyState() {
		// Shows the list again and resets and hides the empty view.
		listView.setVisibility(View.VISIBLE);

		AdapterEmptyView.setState(emptyView, 1);
		emptyView.reset();
		emptyView.setVisibility(View.GONE);


	}
}
