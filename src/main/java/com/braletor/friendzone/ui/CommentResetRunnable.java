/*
 * Resets the footer's voice controls and then the reply-scroll state; onEncodeDone posts it
 * through MainThreadPoster.
 */
package com.braletor.friendzone.ui;

class CommentResetRunnable implements Runnable {
	
	final SeekYouInfoActivity activity;

	CommentResetRunnable(SeekYouInfoActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		this.activity.commentFooter.resetVoiceState();
		this.activity.resetCommentState();
	}
}
