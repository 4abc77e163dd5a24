/*
 * Shows a static layout and only sets its content view and the my-QR action bar title.
 */
package com.braletor.friendzone.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.braletor.mn.R;

/**
 * 作用：我的二维码
 */
public class MyQRActivity extends BackBaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mn_activity_my_qr_address);
	}
	
	@Override
	protected void setupActionBar(ActionBar bar)
	{
		bar.setTitle(R.string.title_my_qr);
	}
}
