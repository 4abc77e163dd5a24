/*
 * Takes the result of a page load for SquareFragment's waterfall list and writes it into the
 * fragment's shared fields. Replacing a running task pauses the adapter's load-more. Every result
 * ends refreshing, resumes load-more and resets the footer before branching on the result code.
 * Page 1 replaces findList and builds the adapter on first use, while later pages append. A short
 * page sets reachedEnd, and pageIndex advances after each code-1 result.
 */
package com.braletor.mn.ui.fragment.main;

import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.braletor.mn.app.AppContext;
import com.braletor.mn.model.FindWantFindYou;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.ui.widget.AdapterFooterView;
import com.braletor.mn.ui.widget.pinterest.AdapterEmptyView;

import java.util.ArrayList;

class SquareLoadCallback extends TaskCallback<ArrayList<FindWantFindYou>> {

    final SquareFragment fragment;

    SquareLoadCallback(SquareFragment fragment, SparseArray<BaseHttpTask> requests) {

        super(requests);
        this.fragment = fragment;
    }

    @Override
    public boolean replaceTask(BaseHttpTask<ArrayList<FindWantFindYou>> oldTask, Integer oldId) {

        // Pausing here keeps the adapter from asking for another page while the replacement task
        // runs.
        if (fragment.adapter != null)
            fragment.adapter.pauseLoadMore();
        return super.replaceTask(oldTask, oldId);
    }

    @Override
    public void onResult(TaskResult<ArrayList<FindWantFindYou>> result) {

        fragment.refreshLayout.setRefreshing(false);
        if (fragment.adapter != null) {
            fragment.adapter.resumeLoadMore();
        }

        AdapterFooterView.setState(fragment.footerView, 1);
        switch (result.getResultCode()) {
            case 1: {

                // Page 1 is a refresh: the list is cleared even when the new data is null, which
                // leaves it empty and shows the empty view.
                if (fragment.pageIndex == 1) {

                    fragment.findList.clear();
                    if (result.getData() != null) {
                        fragment.findList.addAll(result.getData());
                        AdapterEmptyView.setState(fragment.emptyView, 1);
                        fragment.emptyView.reset();
                        fragment.emptyView.setVisibility(View.GONE);
                    } else {
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        AdapterEmptyView.setState(fragment.emptyView, 1);
                        fragment.showEmpty(2131034568);
                        fragment.setLoading(false);
                    }
                    // The adapter is created lazily, on the first page-1 result, with the fragment
                    // serving as both the action listener and the load-more callback.
                    if (fragment.adapter == null) {
                        fragment.adapter = new FriendCircleAdapter(
                                AppContext.getContext(), fragment.findList, fragment,
                                fragment.contextMenu, fragment);
                        fragment.waterfallList.setAdapter(fragment.adapter);
                    }
                    // With pageSize 20, a first page of 12 items sets reachedEnd; later pages
                    // compare only the new batch's size.
                    if (fragment.findList.size() < fragment.pageSize) {
                        fragment.reachedEnd = true;
                    }
                    fragment.adapter.notifyDataSetChanged();
                } else if (result.getData() != null) {
                    fragment.findList.addAll(result.getData());
                    fragment.adapter.notifyDataSetChanged();
                    if (result.getData().size() < fragment.pageSize) {
                        fragment.reachedEnd = true;
                    }
                }
                // pageIndex also advances when a later page returns null data.
                fragment.pageIndex++;
                break;
            }
            case -3: {
                // On code -3, the empty view is shown only when page 1 has left no items. If items
                // exist, the method returns early, before super.onResult.
                if (fragment.pageIndex == 1) {
                    if (fragment.findList != null && fragment.findList.size() > 0) {
                        return;
                    }
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    AdapterEmptyView.setState(fragment.emptyView, 1);
                    fragment.setLoading(false);
                }
                break;
            }

            case -1: {
                Toast.makeText(fragment.getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
                break;
            }
        }

        super.onResult(result);
    }
}
