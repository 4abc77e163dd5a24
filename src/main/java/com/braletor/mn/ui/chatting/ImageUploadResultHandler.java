/*
 * Handles results from the location map-image upload queue in MiniApplication, matching the head
 * task by message local id. On success with a URL, the map URL is written into the message's
 * location XML and the message is sent through the chat screen. On failure, the message gets
 * status 5 and the chat reloads. After each handled result, the next queued upload starts from its
 * message's stored image path with a .jpg suffix. Progress and start events are ignored.
 */
package com.braletor.mn.ui.chatting;

import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.db.mnchatdb.storage.LocationMessage;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.UploadImFile;
import com.braletor.mn.modelimage.ImageCacheManager;
import com.braletor.mn.modelimage.ImgTag;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.task.request.UploadImFileCallback;
import com.braletor.mn.task.request.UploadImFileTask;
import com.braletor.mn.util.Logger;

import java.util.ArrayList;
import java.util.List;

class ImageUploadResultHandler implements UploadImFileCallback {

    final ChattingUI chattingUi;

    ImageUploadResultHandler(ChattingUI chattingUI) {

        super();
        chattingUi = chattingUI;
    }

    @Override
    public void onResult(Object tag, TaskResult<UploadImFile> result) {

        ImgTag imgTag = (ImgTag) tag;

        // Unlike the image queue, matching here uses the message local id. A mismatched result
        // leaves the queue unchanged and starts the head's upload again, and an empty queue ends
        // here.
        if (MiniApplication.getLocationUploadQueue().size() <= 0
                || ((ImgTag) ((UploadImFileTask) MiniApplication.getLocationUploadQueue()
                .get(0)).getAttachment()).getMsgLocalId() != imgTag
                .getMsgLocalId()) {
            if (MiniApplication.getLocationUploadQueue().size() <= 0)
                return;

            UploadImFileTask nextTask = (UploadImFileTask) MiniApplication.getLocationUploadQueue().get(0);

            List<String> arg = new ArrayList<String>();

            MsgDbRecord msgRec = MiniCore.getAccountStorage()
                    .getMessageStorage().getByMsgId(((ImgTag) nextTask.getAttachment()).getMsgLocalId());

            // The map image file is located from the message's stored image path with a .jpg
            // extension.
            String imgPath = ImageCacheManager.getInstance().getLocalPath(
                    msgRec.getImgPath(), "", ".jpg");

            arg.add(imgPath);

            ((UploadImFileTask) MiniApplication.getLocationUploadQueue().get(0))
                    .uploadImages(1, arg);

            return;
        }

        // The head is removed first so the code after the switch starts the following location
        // upload.
        MiniApplication.getLocationUploadQueue().remove(0);

        // status 5 marks a failed send
        switch (result.getResultCode()) {
            case 1:

                UploadImFile file = result.getData();

                // Code 1 needs at least one returned URL to count as success.
                if (file.getSuccessFileUrlList() != null
                        && file.getSuccessFileUrlList().size() > 0) {
                    Logger.info("MiniMsg.ChattingUI", "ImgLocalId:"
                            + imgTag.getImgLocalId() + " getMsgLocalId:"
                            + imgTag.getMsgLocalId());
                    Logger.info("MiniMsg.ChattingUI", "\u4e0a\u4f20\u6210\u529f:"
                            + file.getSuccessFileUrlList().get(0)
                            .getFileUrl());

                    MsgDbRecord msgRec = MiniCore
                            .getAccountStorage().getMessageStorage()
                            .getByMsgId(imgTag.getMsgLocalId());

                    // The location XML is parsed, its map URL is replaced with the uploaded one,
                    // and it is serialized back with toXml(false), so the message handed on
                    // carries the new URL.
                    LocationMessage locationMsg = LocationMessage.fromXml(msgRec.getMsgInfo());
                    locationMsg.setMapUrl(file.getSuccessFileUrlList()
                            .get(0).getFileUrl());
                    msgRec.setMsgInfo(locationMsg.toXml(false));

                    // This success path does not reload the list. Only the failure paths below
                    // reload it.
                    chattingUi.sendLocationMessage(msgRec, chattingUi.talkerId);

                } else {
                    Logger.info("MiniMsg.ChattingUI", "ImgLocalId:"
                            + imgTag.getImgLocalId() + " getMsgLocalId:"
                            + imgTag.getMsgLocalId());
                    // An empty string is logged when no file name came back.
                    Logger.info("MiniMsg.ChattingUI", "\u4e0a\u4f20\u5931\u8d25:"
                            + (file.getSuccessFileList() != null
                            && file.getSuccessFileList().size() > 0
                            ? file.getSuccessFileList().get(0).getFileName() : ""));

                    MsgDbRecord msgRec = MiniCore
                            .getAccountStorage().getMessageStorage()
                            .getByMsgId(imgTag.getMsgLocalId());

                    msgRec.setStatus(5);

                    MiniCore.getAccountStorage().getMessageStorage()
                            .updateByMsgId(imgTag.getMsgLocalId(), msgRec);

                    chattingUi.adapter.reloadMessages(chattingUi.talkerId);
                }

                break;
            // Codes -3 and -1 repeat the failure steps. Any other code only advances the queue,
            // without marking or reloading.
            case -3:
                Logger.info("MiniMsg.ChattingUI", "\u4e0a\u4f20\u5931\u8d25 ImgLocalId:"
                        + imgTag.getImgLocalId() + " getMsgLocalId:"
                        + imgTag.getMsgLocalId());

                MsgDbRecord msgRec = MiniCore.getAccountStorage()
                        .getMessageStorage().getByMsgId(imgTag.getMsgLocalId());

                msgRec.setStatus(5);

                MiniCore.getAccountStorage().getMessageStorage()
                        .updateByMsgId(imgTag.getMsgLocalId(), msgRec);

                chattingUi.adapter.reloadMessages(chattingUi.talkerId);
                break;
            case -1:
                Logger.info("MiniMsg.ChattingUI", "\u4e0a\u4f20\u5931\u8d25 ImgLocalId:"
                        + imgTag.getImgLocalId() + " getMsgLocalId:"
                        + imgTag.getMsgLocalId());

                MsgDbRecord msgRec2 = MiniCore
                        .getAccountStorage().getMessageStorage()
                        .getByMsgId(imgTag.getMsgLocalId());

                msgRec2.setStatus(5);

                MiniCore.getAccountStorage().getMessageStorage()
                        .updateByMsgId(imgTag.getMsgLocalId(), msgRec2);

                chattingUi.adapter.reloadMessages(chattingUi.talkerId);
                break;
        }

        if (MiniApplication.getLocationUploadQueue().size() <= 0)
            return;

        // start uploading the next queued map image
        UploadImFileTask nextTask = (UploadImFileTask) MiniApplication.getLocationUploadQueue().get(0);

        List<String> arg = new ArrayList<String>();

        MsgDbRecord msgRec = MiniCore.getAccountStorage()
                .getMessageStorage().getByMsgId(((ImgTag) nextTask.getAttachment()).getMsgLocalId());

        String imgPath = ImageCacheManager.getInstance().getLocalPath(msgRec.getImgPath(),
                "", ".jpg");

        arg.add(imgPath);

        ((UploadImFileTask) MiniApplication.getLocationUploadQueue().get(0))
                .uploadImages(1, arg);

    }

    /**
     * Map uploads do nothing on progress or start.
     */
    @Override
    public void onProgress(Object tag, Object... values) {
    }

    @Override
    public void onStart(Object tag, BaseHttpTask<UploadImFile> task, Integer index) {
    }
}
