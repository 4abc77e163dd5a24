/*
 * Applies each page of the find list to the fragment, which it shares with the refresh listener
 * through pageIndex, loadingMore and findList. A failure code stops the pull animation and shows a
 * tip or a message. A success sets the list mode for further paging, replaces the list on page 1
 * or appends on later pages, and advances pageIndex. The loadingMore flag set here is what the
 * pull-up handler checks before asking for more.
 */
package com.braletor.mn.ui.fragment.main;

import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.braletor.mn.model.FindWantFindYou;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.ui.widget.pullrefresh.PullToRefreshBase.Mode;

import java.util.ArrayList;

class FriendListTaskCallback extends TaskCallback<ArrayList<FindWantFindYou>> {
    final FriendCircleFragment fragment;

    FriendListTaskCallback(FriendCircleFragment friendCircleFragment, SparseArray tasks) {
        super(tasks);
        this.fragment = friendCircleFragment;
    }

    @Override
    public boolean replaceTask(BaseHttpTask<ArrayList<FindWantFindYou>> task, Integer id) {
        return super.replaceTask(task, id);
    }

    @Override
    public void onResult(TaskResult<ArrayList<FindWantFindYou>> result) {
        // Called first so the refresh spinner stops on every outcome, including the early return
        // below.
        this.fragment.listView.onRefreshComplete();
        switch(result.getResultCode()) {
        // A -3 on a later page does nothing here beyond the base handling.
        case -3:
            if (this.fragment.pageIndex == 1) {
                // Keep the already loaded list and skip the base handling
                if (this.fragment.findList != null && this.fragment.findList.size() > 0) {
                    return;
                }
                this.fragment.tipText.setText(2131034503);
                this.fragment.tipLayout.setVisibility(View.VISIBLE);
            }
            break;
        case -1:
            Toast.makeText(this.fragment.getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
            break;
        case 1:
            // A full page suggests more may follow. With pageSize 20, 20 items give BOTH and
            // loadingMore false. 12 items, or null data, give PULL_FROM_START and loadingMore
            // true, which blocks pull-up loads.
            if (result.getData() != null && result.getData().size() >= this.fragment.pageSize) {
                this.fragment.loadingMore = false;
                this.fragment.listView.setMode(Mode.BOTH);
            } else {
                this.fragment.loadingMore = true;
                this.fragment.listView.setMode(Mode.PULL_FROM_START);
            }

            // Page 1 empties findList in place, so the object handed to the adapter stays the
            // same.
            if (this.fragment.pageIndex == 1) {
                this.fragment.findList.clear();
                if (result.getData() != null) {
                    this.fragment.findList.addAll(result.getData());
                    this.fragment.tipLayout.setVisibility(View.GONE);
                } else {
                    this.fragment.tipText.setText(2131034568);
                    this.fragment.tipLayout.setVisibility(View.VISIBLE);
                }

                // The adapter is made once, on the first successful first page. Later pages use it
                // without a check, so they depend on a first page having loaded.
                if (this.fragment.adapter == null) {
                    this.fragment.adapter = new FindWantAdapter(this.fragment.getActivity(), this.fragment.findList, this.fragment.getChildFragmentManager(), this.fragment);
                    this.fragment.listView.setAdapter(this.fragment.adapter);
                }

                // Repeats the short-page check on the total list size after the refill.
                if (this.fragment.findList.size() < this.fragment.pageSize) {
                    this.fragment.listView.setMode(Mode.PULL_FROM_START);
                }

                this.fragment.adapter.notifyDataSetChanged();
            } else if (result.getData() != null) {
                this.fragment.findList.addAll(result.getData());
                this.fragment.adapter.notifyDataSetChanged();
                if (result.getData().size() < this.fragment.pageSize) {
                    this.fragment.listView.setMode(Mode.PULL_FROM_START);
                }
            }

            // Advanced only on success, so a failed page is asked for again with the same index.
            ++this.fragment.pageIndex;
        }

        super.onResult(result);
    }
}
