/*
 * Reacts to the result of the friend-status update started from a request row. On code -1 it shows
 * the task's own message. On code 1 it shows a fixed message, sets status 1 on the request at the
 * listener's position, lowers the second tab's tip count and redraws the grid.
 */
package com.braletor.mn.ui.fragment.connection;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class AcceptRequestTaskCallback extends TaskCallback<Void> {
    final AcceptRequestThirdRowClickListener listener;

    AcceptRequestTaskCallback(AcceptRequestThirdRowClickListener this$1, SparseArray tasks) {
        super(tasks);
        this.listener = this$1;
    }

    @Override
    public boolean replaceTask(BaseHttpTask<Void> baseHttpTask, Integer code) {
        // Adds nothing to the base class's behaviour.
        return super.replaceTask(baseHttpTask, code);
    }

    @Override
    public void onResult(TaskResult<Void> taskResult) {
        switch (taskResult.getResultCode()) {
            case -1:
                Toast.makeText(this.listener.adapter.fragment.context, taskResult.getMessage(), Toast.LENGTH_LONG).show();
                break;
            case 1:
                String facceptedMsg = "\u5df2\u6210\u4e3a\u597d\u53cb";
                Toast.makeText(this.listener.adapter.fragment.context, facceptedMsg, Toast.LENGTH_LONG).show();
                // The fragment's request list and the adapter's item list are both indexed by the
                // same position, so they must hold the same order for both updates to hit the same
                // request.
                this.listener.adapter.fragment.requests.get(this.listener.position).setStatus(1);
                // Keeps the first tab's count and lowers the second by one, e.g. counts 4 and 3
                // become 4 and 2.
                this.listener.adapter.fragment.tabs.setCurentTipNum(new int[]{this.listener.adapter.fragment.tabs.getTipNum(0), this.listener.adapter.fragment.tabs.getTipNum(1) - 1});
                this.listener.adapter.items.get(this.listener.position).setStatus(1);
                this.listener.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        // Runs for every result code, after any toast and list updates.
        super.onResult(taskResult);
    }
}
