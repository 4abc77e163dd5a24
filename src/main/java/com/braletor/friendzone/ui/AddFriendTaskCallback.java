/*
 * Handles the results of add-friend requests for SearchResultAdapter. A result code of -1 shows
 * the result message as a long toast, and every result then goes on to the base TaskCallback
 * handling.
 */
package com.braletor.friendzone.ui;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class AddFriendTaskCallback extends TaskCallback<Void> {
	final SearchResultAdapter adapter;

	AddFriendTaskCallback(SearchResultAdapter adapter, SparseArray parentTaskIds) {
		super(parentTaskIds);
		this.adapter = adapter;
	}

	@Override
	public boolean replaceTask(BaseHttpTask<Void> task, Integer implId) {
		return super.replaceTask(task, implId);
	}

	@Override
	public void onResult(TaskResult<Void> result) {
		switch (result.getResultCode()) {
			case -1:
				Toast.makeText(this.adapter.context, result.getMessage(),
							Toast.LENGTH_LONG).show();
				break;
		}
		// Runs after the toast so that the base handling sees every code, including -1.
		super.onResult(result);
	}
}
