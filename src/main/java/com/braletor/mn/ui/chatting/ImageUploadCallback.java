/*
 * Drives the app-wide image upload queue for the chat screen. The head task of MiniApplication's
 * image queue is the one expected to report. Each matching result removes that task, updates the
 * cached image record and the message status, reloads the chat and starts uploading the new head.
 * A successful upload that returns a URL is sent as an image message with that URL and the cached
 * width and height. Progress events write the uploaded offset into the image cache, and onStart
 * records the total length used to recognise the final progress event.
 */
package com.braletor.mn.ui.chatting;

import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.UploadImFile;
import com.braletor.mn.modelimage.CachedImageInfo;
import com.braletor.mn.modelimage.ImageCacheManager;
import com.braletor.mn.modelimage.ImgTag;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.task.socket.ImageMessageSender;
import com.braletor.mn.task.request.UploadImFileCallback;
import com.braletor.mn.task.request.UploadImFileTask;
import com.braletor.mn.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ImageUploadCallback implements UploadImFileCallback {

    final ChattingUI chattingUi;

    /**
     * Progress events counted since the last result. Only every tenth event, or the final one,
     * triggers a refresh.
     */
    private int progressCount;

    /**
     * Total length of the image being uploaded, set in onStart. A progress value equal to it is
     * treated as the last event.
     */
    private int lastProgressIndex;

    ImageUploadCallback(ChattingUI chattingUI) {

        super();
        chattingUi = chattingUI;

        progressCount = 0;
        lastProgressIndex = 0;
    }

    @Override
    public void onResult(Object tag, TaskResult<UploadImFile> result) {

        // Both counters are reset so the next upload starts its throttling afresh.
        progressCount = 0;
        lastProgressIndex = 0;

        ImgTag imgTag = (ImgTag) tag;

        // A result whose image local id differs from the queue head's does not remove anything.
        // The head's upload is started again instead, and an empty queue simply returns.
        if (MiniApplication.getImageUploadQueue().size() <= 0
                || ((ImgTag) ((UploadImFileTask) MiniApplication.getImageUploadQueue()
                .get(0)).getAttachment()).getImgLocalId() != imgTag
                .getImgLocalId()) {
            if (MiniApplication.getImageUploadQueue().size() <= 0)
                return;

            UploadImFileTask nextTask = (UploadImFileTask) MiniApplication.getImageUploadQueue().get(0);

            List<String> arg = new ArrayList<String>();

            CachedImageInfo nextImgInfo = ImageCacheManager.getInstance()
                    .getImageInfo(((ImgTag) nextTask.getAttachment()).getImgLocalId());

            // The head image's cache key gives its local file path, which is passed as a one-item
            // list to uploadImages with count 1.
            String imgPath = ImageCacheManager.getInstance().getLocalPath(
                    nextImgInfo.getKey(), "", "");

            arg.add(imgPath);

            ((UploadImFileTask) MiniApplication.getImageUploadQueue().get(0))
                    .uploadImages(1, arg);

            return;
        }

        // The head is removed before the result is handled, so the code after the switch starts
        // the following image.
        MiniApplication.getImageUploadQueue().remove(0);

        // status 5 marks a failed upload or send
        switch (result.getResultCode()) {
            case 1:

                // Code 1 counts as success only when at least one file URL came back. Code 1 with
                // a null or empty URL list takes the failure steps.
                UploadImFile file = result.getData();


                if (file.getSuccessFileUrlList() != null
                        && file.getSuccessFileUrlList().size() > 0) {
                    Logger.info("MiniMsg.ChattingUI", "ImgLocalId:"
                            + imgTag.getImgLocalId() + " getMsgLocalId:"
                            + imgTag.getMsgLocalId());
                    Logger.info("MiniMsg.ChattingUI", "\u4e0a\u4f20\u6210\u529f:"
                            + file.getSuccessFileUrlList().get(0)
                            .getFileUrl());

                    CachedImageInfo imgInfo = ImageCacheManager.getInstance()
                            .getImageInfo(imgTag.getImgLocalId());

                    // Offset set to totalLen together with status 2 marks the cached image as
                    // fully uploaded.
                    imgInfo.setOffset(imgInfo.getTotalLen());
                    imgInfo.setStatus(2);

                    ImageCacheManager.getInstance().updateImageInfo(imgTag.getImgLocalId(),
                            imgInfo);

                    ImageMessageSender ims = new ImageMessageSender(
                            new EmptyTransferCallback(this));

                    // The send payload is a one-entry list holding photoUrl, width and height for
                    // the uploaded image.
                    List<Map<String, Object>> ext = new ArrayList<Map<String, Object>>();
                    Map<String, Object> infoMap = new HashMap<String, Object>();
                    infoMap.put("photoUrl", file.getSuccessFileUrlList().get(0).getFileUrl());

                    infoMap.put("width", imgInfo.getWidth());
                    infoMap.put("height", imgInfo.getHeight());

                    ext.add(infoMap);

                    // The message record is found by the message local id carried in the tag, then
                    // passed with the payload to the screen's send routine.
                    MsgDbRecord msgRec = MiniCore.getAccountStorage().getMessageStorage().getByMsgId(imgTag.getMsgLocalId());

                    chattingUi.sendImageMessage(ims, msgRec, ext);
                } else {
                    Logger.info("MiniMsg.ChattingUI", "ImgLocalId:"
                            + imgTag.getImgLocalId() + " getMsgLocalId:"
                            + imgTag.getMsgLocalId());
                    // A failure resets the cached offset to 0 and sets status 5 on both the image
                    // record and the message record, so the row shows a failed send.
                    if (file.getSuccessFileList() != null
                            && file.getSuccessFileList().size() > 0)
                        Logger.info("MiniMsg.ChattingUI", "\u4e0a\u4f20\u5931\u8d25:"
                                + file.getSuccessFileList().get(0)
                                .getFileName());

                    CachedImageInfo imgInfo = ImageCacheManager
                            .getInstance().getImageInfo(imgTag.getImgLocalId());

                    imgInfo.setStatus(5);
                    imgInfo.setOffset(0);

                    ImageCacheManager.getInstance().updateImageInfo(imgTag.getImgLocalId(),
                            imgInfo);

                    MsgDbRecord msgRec = MiniCore
                            .getAccountStorage().getMessageStorage()
                            .getByMsgId(imgTag.getMsgLocalId());

                    msgRec.setStatus(5);

                    MiniCore.getAccountStorage().getMessageStorage()
                            .updateByMsgId(imgTag.getMsgLocalId(), msgRec);

                }

                break;
            // Codes -3 and -1 run the same failure steps as a failed code 1. Any other code
            // changes no record but still reloads and moves the queue on.
            case -3:
                Logger.info("MiniMsg.ChattingUI", "\u4e0a\u4f20\u5931\u8d25 ImgLocalId:"
                        + imgTag.getImgLocalId() + " getMsgLocalId:"
                        + imgTag.getMsgLocalId());

                CachedImageInfo imgInfo = ImageCacheManager.getInstance()
                        .getImageInfo(imgTag.getImgLocalId());

                imgInfo.setStatus(5);
                imgInfo.setOffset(0);

                ImageCacheManager.getInstance().updateImageInfo(imgTag.getImgLocalId(),
                        imgInfo);

                MsgDbRecord msgRec = MiniCore.getAccountStorage()
                        .getMessageStorage().getByMsgId(imgTag.getMsgLocalId());

                msgRec.setStatus(5);

                MiniCore.getAccountStorage().getMessageStorage()
                        .updateByMsgId(imgTag.getMsgLocalId(), msgRec);

                break;
            case -1:
                Logger.info("MiniMsg.ChattingUI", "\u4e0a\u4f20\u5931\u8d25 ImgLocalId:"
                        + imgTag.getImgLocalId() + " getMsgLocalId:"
                        + imgTag.getMsgLocalId());

                CachedImageInfo imgInfo2 = ImageCacheManager.getInstance()
                        .getImageInfo(imgTag.getImgLocalId());

                imgInfo2.setStatus(5);
                imgInfo2.setOffset(0);

                ImageCacheManager.getInstance().updateImageInfo(imgTag.getImgLocalId(),
                        imgInfo2);

                MsgDbRecord msgRec2 = MiniCore
                        .getAccountStorage().getMessageStorage()
                        .getByMsgId(imgTag.getMsgLocalId());

                msgRec2.setStatus(5);

                MiniCore.getAccountStorage().getMessageStorage()
                        .updateByMsgId(imgTag.getMsgLocalId(), msgRec2);
                break;
        }
        // the open chat shows the outcome, a failure too
        chattingUi.adapter.reloadMessages(chattingUi.talkerId);

        if (MiniApplication.getImageUploadQueue().size() <= 0)
            return;

        // start uploading the next queued image
        UploadImFileTask nextTask = (UploadImFileTask) MiniApplication.getImageUploadQueue().get(0);

        List<String> arg = new ArrayList<String>();

        CachedImageInfo nextImgInfo = ImageCacheManager.getInstance()
                .getImageInfo(((ImgTag) nextTask.getAttachment()).getImgLocalId());

        String imgPath = ImageCacheManager.getInstance().getLocalPath(
                nextImgInfo.getKey(), "", "");

        arg.add(imgPath);

        ((UploadImFileTask) MiniApplication.getImageUploadQueue().get(0))
                .uploadImages(1, arg);

    }

    @Override
    public void onProgress(Object tag, Object... values) {

        // refresh on every tenth progress event and on completion
        if (values.length > 0 && values[0] instanceof Long
                && Integer.valueOf(values[0].toString()).intValue() >= 0
                && (progressCount % 10 == 0 || Integer
                .valueOf(values[0].toString()).intValue() == lastProgressIndex)) {
            ImgTag imgTag = (ImgTag) tag;

            CachedImageInfo imgInfo = ImageCacheManager.getInstance()
                    .getImageInfo(imgTag.getImgLocalId());
            // The record is looked up by the tag's image local id but written back by its own id.
            imgInfo.setOffset(Integer.valueOf(values[0].toString())
                    .intValue());
            ImageCacheManager.getInstance().updateImageInfo(
                    imgInfo.getId(), imgInfo);
            chattingUi.adapter.notifyDataSetChanged();
        }

        // Incremented even when the event is skipped, which keeps the one-in-ten spacing.
        progressCount++;

    }

    @Override
    public void onStart(Object tag, BaseHttpTask<UploadImFile> task, Integer index) {

        ImgTag imgTag = (ImgTag) tag;

        CachedImageInfo imgInfo = ImageCacheManager.getInstance().getImageInfo(
                imgTag.getImgLocalId());

        // Stores the image's total length for the final-event check in onProgress.
        lastProgressIndex = imgInfo.getTotalLen();

    }

}
