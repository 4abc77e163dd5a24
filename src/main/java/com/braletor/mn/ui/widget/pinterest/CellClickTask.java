package com.braletor.mn.ui.widget.pinterest;

import android.util.SparseArray;

import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

/**
 * Result of the hit/cancel request sent from a cell's menu: on success the cell's hit flag flips
 * and the cell redraws.
 */
class CellClickTask extends TaskCallback<Void> {
    final CellGestureListener listener;

    CellClickTask(CellGestureListener listener, SparseArray tasks) {
        super(tasks);
        this.listener = listener;
    }

    @Override
    public void onResult(TaskResult<Void> result) {
        super.onResult(result);
        if (result.getResultCode() == 1) {
            listener.cell.item.setMyselfHitFlag(!listener.cell.item.getMyselfHitFlag());
            listener.view.invalidate();
        }
    }
}
