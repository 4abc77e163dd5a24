/*
 * Builds the long-press menu entries for one chat row. The view's ItemTag gives an adapter
 * position. The message at that position picks a ChattingItem from the screen's resolver, and that
 * item may fill the menu on its own. Otherwise entries are added by message type (image, voice,
 * text or other), each tagged with the row position and an action code. A failed-send status then
 * adds a resend entry and stores a thumbnail path on the screen.
 */
package com.braletor.mn.ui.chatting;

import android.view.View;

import com.braletor.mn.R;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.cache.FileUtil;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.model.MenuItemT;
import com.braletor.mn.modelimage.CachedImageInfo;
import com.braletor.mn.modelimage.ImageCacheManager;
import com.braletor.mn.modelimage.ImageNameUtil;
import com.braletor.mn.modelvoice.VoiceContent;

import java.util.List;

class ChatItemMenuCreator implements ItemViewBinder<MenuItemT> {

    final ChattingUI chattingUi;

    ChatItemMenuCreator(ChattingUI chattingUI) {
        super();
        chattingUi = chattingUI;
    }

    @Override
    public void bind(List<MenuItemT> items, View view) {
        // Rows without an ItemTag get no entries, because the tag's position is the only link from
        // this view back to the adapter row.
        ItemTag tagObj = (ItemTag) view.getTag();

        if (tagObj == null)
            return;

        final int itemPos = tagObj.position;

        MsgDbRecord chattingObj = chattingUi.adapter
                .getItem(itemPos);

        if (chattingObj == null)
            return;

        // isSend is 1 for messages sent from this side. The resolver uses it together with the
        // message type to pick the sent or received row type.
        boolean isSend = chattingObj.getIsSend() == 1;

        ChattingItem itemInstance = chattingUi.itemResolver
                .getItem(chattingObj.getMsgType(), isSend);

        if (itemInstance != null) {
            // A true result means the row type filled the menu itself, so the type-based entries
            // below are skipped. A false result, or no matching row type, falls through to them.
            if (itemInstance.populateContextMenu(items, view, chattingObj)) {
                return;
            }
        }

    /*
     * pic
     */

        if (chattingObj.isMsgTypeOne()
                && MiniCore.getAccountStorage().isReady()) {
            // Action code 1 is the delete entry, reused in each type branch below. The third
            // argument is 0 in every entry built here.
            items.add(ChattingItem.createMenuItem(itemPos, 1,
                    0, chattingUi
                            .getString(R.string.sns_img_delete)));
            CachedImageInfo imgInfo = null;

            // msgId is a boxed Long. Only a positive id is looked up in the image cache, so
            // imgInfo stays null for messages without one.
            if (chattingObj.msgId > 0L) {
                imgInfo = ImageCacheManager.getInstance().getImageInfoByMsgId(
                        chattingObj.msgId.longValue());
            }

            if (imgInfo == null || imgInfo.getId() <= 0L) {

                if (chattingObj.msgId > 0L) {
                    imgInfo = ImageCacheManager.getInstance().getImageInfoByMsgId(
                            chattingObj.msgId.longValue());
                }
            }

            // sent by this side, or received and fully downloaded
            if (chattingObj.isSend == 1
                    || (imgInfo != null && chattingObj.isSend == 0
                    && imgInfo.getOffset() >= imgInfo.getTotalLen() && imgInfo
                    .getTotalLen() != 0)) {
                // Action 23 uses the sns_send_img label. For a received image, offset 2048 of
                // totalLen 2048 qualifies, while a totalLen of 0 never counts as downloaded, even
                // though any offset is at least 0.
                items.add(ChattingItem.createMenuItem(itemPos,
                        23, 0, chattingUi
                                .getString(R.string.sns_send_img)));
            }

            // The cache key is resolved to a local path. The save entry (action 26) appears only
            // when that file exists on disk.
            String imgPathOrFileName = imgInfo == null ? null : ImageCacheManager.getInstance().getLocalPath(
                    imgInfo.getKey(), "", "");

            if (imgInfo != null
                    && FileUtil.exists(imgPathOrFileName)) {
                items.add(ChattingItem.createMenuItem(itemPos,
                        26, 0, chattingUi
                                .getString(R.string.chatting_save_image)));
            }
        }

    /*
     * pic end
     */
        else if (chattingObj.isMsgTypeTwo()
                && MiniCore.getAccountStorage().isReady()) {
            // The voice details come from the message body. A received voice with length 0 gets no
            // entry, and a sent voice with status 1 is also left without the delete entry.
            VoiceContent voiceInfo = new VoiceContent(
                    chattingObj.getMsgInfo());
            if (voiceInfo.getVoiceLength() != 0L
                    || chattingObj.getIsSend() != 0) {
                if (chattingObj.getStatus() == 1
                        && chattingObj.getIsSend() == 1) {
                } else {
                    items.add(ChattingItem.createMenuItem(itemPos,
                            1, 0, chattingUi
                                    .getString(R.string.chatting_del_voice)));
                }
            }
        } else if (chattingObj.isMsgTypeZero()) {
            chattingObj.getMsgInfo();
            // Text rows get copy (2), delete (1) and action 20 under the sns_send_img label, in
            // that order.
            items.add(ChattingItem.createMenuItem(itemPos, 2,
                    0, chattingUi
                            .getString(R.string.main_contact_copy_text)));
            items.add(ChattingItem.createMenuItem(itemPos, 1,
                    0, chattingUi
                            .getString(R.string.sns_img_delete)));

            items.add(ChattingItem.createMenuItem(itemPos,
                    20, 0, chattingUi
                            .getString(R.string.sns_send_img)));
        } else {
            // Any other message type only gets delete.
            items.add(ChattingItem.createMenuItem(itemPos, 1,
                    0, chattingUi
                            .getString(R.string.sns_img_delete)));
        }
        // status 5: sending failed, offer a resend
        if (chattingObj.getStatus() == 5) {
            items.add(ChattingItem.createMenuItem(itemPos, 3,
                    0, chattingUi
                            .getString(R.string.chatting_resend_list_item)));
            // The stored image path is mapped to its thumbnail name, converted to a cache name and
            // then resolved to a local path. resendImagePath is set for image messages and set to
            // null for any other failed message, so a path from an earlier image row is not left
            // behind.
            String thumbPath = ImageCacheManager.getInstance()
                    .getThumbName(chattingObj.getImgPath());
            thumbPath = ImageNameUtil.toCacheName(thumbPath);
            chattingUi.resendImagePath = chattingObj
                    .isMsgTypeOne() ? ImageCacheManager.getInstance()
                    .getLocalPath(thumbPath, "", "") : null;
        }
    }

}
