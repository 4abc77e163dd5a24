/*
 * Handles user-search task results for SearchResultAdapter. A progress dialog is shown when a task
 * goes through replaceTask and is dismissed when any result arrives. Codes -3 and -1 show the
 * adapter's error dialog. Success with data replaces the adapter's items and refreshes the list,
 * and success without data reports an empty search for the keyword. onSearchEnd is called after
 * every result when a listener is set.
 */
package com.braletor.friendzone.ui;

import android.util.SparseArray;

import com.braletor.mn.R;
import com.braletor.mn.model.SearchItem;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.util.StringUtil;

import java.util.ArrayList;

class SearchTaskCallback extends TaskCallback<ArrayList<SearchItem>> {
	final SearchResultAdapter adapter;

	SearchTaskCallback(SearchResultAdapter adapter, SparseArray parentTaskIds) {
		super(parentTaskIds);
		this.adapter = adapter;
	}

	@Override
	public boolean replaceTask(BaseHttpTask<ArrayList<SearchItem>> task,
							   Integer implId) {
		// A new dialog is created on each call and replaces the adapter's reference to any earlier
		// one.
		this.adapter.progressDialog = DialogBuilder.createDialog(this.adapter.context, R.layout.progress_dialog,
				R.string.searching);
		this.adapter.progressDialog.show();
		return super.replaceTask(task, implId);
	}

	@Override
	public void onResult(TaskResult<ArrayList<SearchItem>> result) {
		super.onResult(result);
		if (this.adapter.progressDialog != null && this.adapter.progressDialog.isShowing())
			this.adapter.progressDialog.dismiss();
		switch (result.getResultCode()) {
			case -3:
			case -1:
				if (this.adapter.errorDialog != null)
					this.adapter.errorDialog.dismiss();
				this.adapter.errorDialog.show(this.adapter.fragmentManager);
				break;
			case 1:
				// Keeps only the first three results. Each gets pinyin fields built from its
				// nickname, its nickname as user name, and type 3, so the adapter binds it as a
				// chat row.
				if (result.getData() != null && result.getData().size() != 0) {
					this.adapter.items.clear();
					ArrayList<SearchItem> searchItems = result.getData();
					int index = 0;
					for (SearchItem user : searchItems) {
						if (index >= 3)
							break;
						user.setNicknamepinyin(StringUtil.toPinyin(user.getNickname()));
						user.setUserName(user.getNickname());
						user.setUsernamepinyin(StringUtil.toPinyin(user.getNickname()));
						user.setType(3);
						this.adapter.items.add(user);
						index++;
					}
					// With hasMore true, getCount shows the header and the items without the
					// prompt row.
					this.adapter.hasMore = true;
					this.adapter.notifyDataSetChanged();
				} else {
					if (this.adapter.listener != null)
						this.adapter.listener.onSearchEmpty(this.adapter.keyword);
				}
				break;
		}
		if (this.adapter.listener != null) {
			this.adapter.listener.onSearchEnd();
		}
	}
}
