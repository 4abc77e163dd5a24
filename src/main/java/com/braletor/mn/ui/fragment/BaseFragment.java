/*
 * Base for fragments that build their own view. onCreateView routes through inflateContent, which
 * stores the view from onCreateContentView in contentView and returns it. Subclasses therefore
 * override inflateContent, call super first, then bind their views from contentView. Once a
 * subclass assigns emptyView, it receives the loading state and a configured empty screen.
 */
package com.braletor.mn.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braletor.mn.ui.widget.pinterest.AdapterEmptyView;
import com.braletor.mn.util.FanAnimationUtil;
import com.braletor.mn.util.ResourceUtil;

public abstract class BaseFragment extends Fragment {

	protected int emptyIllustrationTop;
	protected int emptyIllustrationMain;
	protected int emptyIllustrationBottom;
	protected String emptyMessage;
	protected String actionTitle;
	protected View.OnClickListener clickListener;
	protected FanAnimationUtil.FanUtilParams fanParams;
	protected View contentView;
	public AdapterEmptyView emptyView;

	public BaseFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		inflateContent(inflater, container);
		return contentView; 
	}
	
	protected void inflateContent(LayoutInflater inflater, ViewGroup container) {
		contentView = onCreateContentView(inflater, container);
	}

	/**
	 * Fills the empty-screen fields with three illustration ids, a vertical fan animation at scale
	 * 0.8 with no offset, and the message looked up from the given string id.
	 */
	protected void setupEmpty(int message) {
		emptyIllustrationTop = 2130838293;
		emptyIllustrationMain = 2130838292;
		emptyIllustrationBottom = 2130838294;
		fanParams = new FanAnimationUtil.FanUtilParams()
				.setOrientation(FanAnimationUtil.FanUtilParams.Orientation.VERTICAL).setOffset(0.0f).setScale(0.8f);
		emptyMessage = ResourceUtil.getString(message);
	}

	/**
	 * Does nothing until a subclass has assigned emptyView.
	 */
	public void setLoading(boolean loading) {
		if (emptyView != null) {
			emptyView.setLoading(loading);
		}
	}
	
	/**
	 * Fields are set even without an empty view; actionTitle and clickListener are passed as
	 * subclasses left them, null by default.
	 */
	public void showEmpty(int message) {
		setupEmpty(message);
		if (emptyView != null) {
			emptyView.setEmptyIllustrations(emptyIllustrationMain,
					emptyIllustrationTop, emptyIllustrationBottom);
			emptyView.setMessage(emptyMessage);
			emptyView.setFanUtilParams(fanParams);
			emptyView.setAction(1,
					actionTitle, clickListener);
		}
	}
	
	protected abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container);
	
	protected abstract void onListItemClick(int position, long id);

}
