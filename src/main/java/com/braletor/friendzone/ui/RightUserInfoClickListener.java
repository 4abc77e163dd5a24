/*
 * Opens UserInfoActivity for the user in the right half of a VoiceSearchAdapter row and passes
 * that user's id under the "userId" extra.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.view.View;

import com.braletor.mn.model.VoiceSearchUser;

class RightUserInfoClickListener implements View.OnClickListener {
	final VoiceSearchAdapter adapter;
	final VoiceSearchUser user;

	RightUserInfoClickListener(VoiceSearchAdapter adapter, VoiceSearchUser user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.adapter.context, UserInfoActivity.class);
		// NEW_TASK lets the start work when the adapter's context is not an Activity; setFlags
		// replaces any flags already on the intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("userId", this.user.getUserId());
		this.adapter.context.startActivity(intent);
	}
}
