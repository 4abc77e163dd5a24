/*
 * Demo screen that inflates a layout with one RoundRectToCircleImageView and starts its transition
 * with 2000L during onCreate; setupActionBar leaves the action bar as it is.
 */
package com.braletor.friendzone.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.braletor.mn.R;
import com.braletor.mn.ui.widget.RoundRectToCircleImageView;

public class TestView extends BaseActivity {
	private RoundRectToCircleImageView roundView;
	@Override
	protected void setupActionBar(ActionBar actionbar) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.view);	
		roundView=(RoundRectToCircleImageView)findViewById(R.id.view);
		roundView.startTransition(2000L);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
