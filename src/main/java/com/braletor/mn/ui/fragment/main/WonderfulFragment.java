/*
 * Shows three text buttons that each open another screen: friend zone, seek-you and connection.
 * Each click logs its own event name before starting the activity, and the seek-you button also
 * records the entry through MiniApplication first. onResume and onPause bracket the page for
 * analytics under one page name.
 */
package com.braletor.mn.ui.fragment.main;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.friendzone.ui.ConnectionActivity;
import com.braletor.friendzone.ui.FriendZoneActivity;
import com.braletor.friendzone.ui.SeekYouActivity;
import com.braletor.mn.ui.fragment.BaseFragment;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.util.EventLogger;
import com.umeng.analytics.MobclickAgent;

public class WonderfulFragment extends BaseFragment implements View.OnClickListener {
	private TextView friendZoneButton;
	private TextView seekYouButton;
	private TextView connectionButton;
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Paired with onPageEnd in onPause so the analytics page time covers only the resumed
		// span.
		MobclickAgent.onPageStart("wonderfulPage");
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("wonderfulPage");
	}

	@Override
	protected void inflateContent(LayoutInflater inflater, ViewGroup container) {
		super.inflateContent(inflater, container);
		
		friendZoneButton = (TextView) contentView.findViewById(R.id.btn_friend_zone);
		// The fragment itself handles all three buttons, which onClick tells apart by view id.
		friendZoneButton.setOnClickListener(this);

		seekYouButton = (TextView) contentView.findViewById(R.id.btn_seek_you);
		seekYouButton.setOnClickListener(this);
		
		connectionButton = (TextView) contentView.findViewById(R.id.btn_connection);
		connectionButton.setOnClickListener(this);
	}
	
	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.wonderful_fragment_container, null);
	}

	@Override
	protected void onListItemClick(int position, long id) {
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view fall to default and do nothing.
		switch (v.getId()) {
		case R.id.btn_friend_zone:
			EventLogger.logEvent("firendsZoneBtn");
			startActivity(new Intent(getActivity(), FriendZoneActivity.class));
			break;
		case R.id.btn_seek_you:
			EventLogger.logEvent("wonderfulSeekyouBtn");
			// Recorded before the activity starts, with the host activity as context.
			MiniApplication.recordSeekYouEntry(getActivity());

			startActivity(new Intent(getActivity(), SeekYouActivity.class));

			break;
		case R.id.btn_connection:
			EventLogger.logEvent("connectionBtn");
			startActivity(new Intent(getActivity(), ConnectionActivity.class));
			break;
		default:
			break;
		}
	}
}
