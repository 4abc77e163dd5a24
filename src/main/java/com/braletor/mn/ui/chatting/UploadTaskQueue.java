/*
 * Binds a TaskCallback for UploadImFile results to the chat screen, passing the given SparseArray
 * straight to the base class.
 */
package com.braletor.mn.ui.chatting;

import android.util.SparseArray;

import com.braletor.mn.model.UploadImFile;
import com.braletor.mn.task.support.TaskCallback;

class UploadTaskQueue extends TaskCallback<UploadImFile> {

    final ChattingUI chattingUi;

    UploadTaskQueue(ChattingUI chattingUI, SparseArray sparseArray) {

        super(sparseArray);
        chattingUi = chattingUI;
    }
}
