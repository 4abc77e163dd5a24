/*
 * Handles taps on chat list rows by reading the ItemTag stored on the tapped view. A header tag
 * opens the user profile. For a message tag, the row's ChattingItem from the screen's itemResolver
 * handles the tap first, and only if it declines does this class delete, download, preview or
 * locate, based on the message type. Image previews rebuild a gallery from the user's image
 * messages and start PhotoPreviewActivity at the tapped picture. Every action reaches the screen
 * through the held ChattingUI.
 */
package com.braletor.mn.ui.chatting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.braletor.mn.R;
import com.braletor.friendzone.ui.PhotoPreviewActivity;
import com.braletor.friendzone.ui.UserInfoActivity;
import com.braletor.mn.ui.bdMapLocation.BDMapNavigationActivity;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.db.mnchatdb.storage.LocationMessage;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.image.ImageItem;
import com.braletor.mn.modelimage.CachedImageInfo;
import com.braletor.mn.modelimage.ImageCacheManager;
import com.braletor.mn.modelimage.ImageInfoHelper;
import com.braletor.mn.platformtools.XmlParser;
import com.braletor.mn.cache.FileUtil;
import com.braletor.mn.util.Logger;
import com.braletor.mn.util.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChattingItemClickListener implements View.OnClickListener {
    public static boolean sCheckingEnabled = false;
    ChattingUI chattingUI;
    /**
     * Receives the key and record of type-two messages to fetch them.
     */
    private ImageDownloader downloader;

    public ChattingItemClickListener(ChattingUI chattingUI, int i, ImageDownloader downloader) {
        this.chattingUI = chattingUI;
        this.downloader = downloader;
    }

    public void onClick(View view) {
        // Rows bound to this listener must carry an ItemTag: the cast fails for any other tag
        // object, and reading tag.type fails on a null tag.
        ItemTag tag = (ItemTag) view.getTag();
        switch (tag.type) {
            // Type 1 is the header row. It opens the profile only when a record is attached, and
            // passes tag.userId as the userId extra.
            case 1:
                if (tag.record != null) {
                    Intent intent = new Intent(this.chattingUI, UserInfoActivity.class);
                    intent.putExtra("userId", tag.userId);
                    this.chattingUI.startActivity(intent);
                    return;
                }
                return;
            default:
                MsgDbRecord messageRecord = tag.record;
                if (messageRecord != null) {

                    // Looks up the row renderer by message type and by whether the message was
                    // sent (isSend 1). A true result from onItemClick means the tap is fully
                    // handled and nothing below runs.
                    ChattingItem chattingItem = chattingUI.itemResolver.getItem(messageRecord.getMsgType(), messageRecord.getIsSend() == 1);
                    if (chattingItem == null || !chattingItem.onItemClick(view, chattingUI, messageRecord)) {

                        // Sent messages with tag type 5 ask for deletion instead of taking the
                        // type-based actions below.
                        if (tag.type == 5 && messageRecord.getIsSend() == 1) {
                            this.showDeleteConfirm(tag);
                            return;
                        }
                        Logger.debug("MiniMsg.ChattingListClickListener", "CreateTime:" + messageRecord.getSenderTime());
                        // The checks run in order and the first match wins: type two downloads,
                        // type one previews, type four opens the map, and anything else is only
                        // logged.
                        if (messageRecord.isMsgTypeTwo()) {
                            this.saveToSdCard(tag);
                        } else if (messageRecord.isMsgTypeOne()) {
                            this.showImageMessage(tag);
                        } else if (messageRecord.isMsgTypeFour()) {
                            openLocation(tag);
                        } else {
                            Logger.warn("MiniMsg.ChattingListClickListener", "uknown msg type");
                        }
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Confirming runs ChattingDialogCallback, which deletes this record and reloads the talker's
     * messages; cancelling leaves everything unchanged.
     */
    private void showDeleteConfirm(ItemTag tag) {
        MsgDbRecord record = tag.record;
        DialogModel builder = DialogBuilder.create(this.chattingUI, this.chattingUI.getString(R.string.confirm_delete_title), this.chattingUI.getString(R.string.dialog_confirm_delete_message), "确定", "取消", new ChattingDialogCallback(this, record));
        builder.setCancelable(true);
        builder.show(this.chattingUI.getSupportFragmentManager());
    }

    /**
     * Hands the tag key and record to the downloader only when account storage reports enabled;
     * otherwise a long toast is shown and nothing is fetched.
     */
    private void saveToSdCard(ItemTag tag) {
        if (MiniCore.getAccountStorage().isEnabled()) {
            this.downloader.download(tag.key, tag.record);
        } else {
            Toast.makeText(this.chattingUI, "请插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resolves cache info for the tapped image, then opens the gallery either at a concrete local
     * file or, when no usable file is known, by cache key. isHd becomes 1 only when the file shown
     * is the large or original version. When no cache entry is found, nothing happens.
     */
    private void showImageMessage(ItemTag tag) {
        CachedImageInfo imageInfo;
        int isHd = 0;
        MsgDbRecord msg = tag.record;
        long hdLength = 0;
        if (msg.getIsSend() == 1) {
            // Sent images are first looked up by the message id narrowed to int; Long.intValue
            // keeps only the low 32 bits. An entry with total length 0 counts as unusable and is
            // replaced by the lookup by full message id.
            imageInfo = ImageCacheManager.getInstance().getImageInfo(Long.valueOf( msg.getMsgId()).intValue());
            if (imageInfo != null) {
                if (imageInfo.getTotalLen() == 0) {
                    imageInfo = ImageCacheManager.getInstance().getImageInfoByMsgId(msg.getMsgId());
                }
            } else {
                imageInfo = ImageCacheManager.getInstance().getImageInfoByMsgId(msg.getMsgId());
            }
        } else {
            imageInfo = ImageCacheManager.getInstance().getImageInfoByMsgId( msg.getMsgId());
        }
        // hdLength comes from the hdlength attribute of the msg/img element through valueOrDefault
        // with "0" as fallback; Long.valueOf throws if the stored text is not a number.
        Map<String, String> map = XmlParser.parse(msg.getMsgInfo(), "msg", null);
        if (map != null) {
            hdLength = Long.valueOf(TimeUtil.valueOrDefault(map.get(".msg.img.$hdlength"), "0"));
        }
        if (imageInfo != null) {
            if (MiniCore.getAccountStorage().isEnabled()) {
                String key;
                String imagePath;
                if (msg.getIsSend() != 1) {
                    // A downloaded received image starts from its own key. For large images the
                    // original replaces it only if the original's entry has data, is downloaded
                    // and its file exists; for example, an original with totalLen 0 keeps the
                    // normal key and isHd 0.
                    if (imageInfo.isDownloaded()) {
                        key = imageInfo.getKey();
                        if (imageInfo.isLarge()) {
                            CachedImageInfo originalImage = ImageInfoHelper.getOriginalInfo(imageInfo);
                            if (originalImage != null && originalImage.getTotalLen() > 0 && (originalImage.isDownloaded() && FileUtil.exists(ImageCacheManager.getInstance().getLocalPath(originalImage.getKey(), "", "")))) {
                                key = originalImage.getKey();
                                isHd = 1;
                            }
                        }
                        openImagePreviewByPath(ImageCacheManager.getInstance().getLocalPath(key, "", ""), imageInfo.getId(), tag.fileName, tag.userId, isHd, imageInfo.isLarge(), hdLength, tag.thumbnailPath);
                    } else {
                        // Not downloaded yet, so there is no file path to match and the
                        // key-matched gallery is used.
                        openImagePreview(imageInfo, tag.fileName, tag.userId, 0);
                    }
                } else {
                    // Sent images try the helper-chosen key first, then the entry's own key. A key
                    // that is null or empty, or whose file is absent, moves on to the next option,
                    // and when both fail the key-based gallery is used.
                    key = ImageInfoHelper.getImageKey(imageInfo);
                    imagePath = ImageCacheManager.getInstance().getLocalPath(key, "", "");
                    if (key == null || key.length() <= 0 || !FileUtil.exists(imagePath)) {
                        key = imageInfo.getKey();
                        imagePath = ImageCacheManager.getInstance().getLocalPath(key, "", "");
                        if (key == null || key.length() <= 0 || !FileUtil.exists(imagePath)) {
                            openImagePreview(imageInfo, tag.fileName, tag.userId, 0);
                        } else {
                            openImagePreviewByPath(imagePath, imageInfo.getId(), tag.fileName, tag.userId, 0, imageInfo.isLarge(), hdLength, tag.thumbnailPath);
                        }
                    } else {
                        // The file for the helper key exists, so a large image counts as HD here.
                        if (imageInfo.isLarge()) {
                            isHd = 1;
                        }
                        openImagePreviewByPath(imagePath, imageInfo.getId(), tag.fileName, tag.userId, isHd, imageInfo.isLarge(), hdLength, tag.thumbnailPath);
                    }
                }
            } else {
                Toast.makeText(this.chattingUI, "请插入SD卡", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void openLocation(ItemTag tag) {
        // The location payload is parsed from the message XML and passed as latitude, longitude,
        // address and zoom extras to the map screen.
        LocationMessage msg = LocationMessage.fromXml(tag.record.getMsgInfo());
        Intent intent = new Intent(chattingUI, BDMapNavigationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude", msg.getLatitude());
        bundle.putDouble("longitude", msg.getLongitude());
        bundle.putString("address",msg.getAddress());
        bundle.putFloat("zoom", msg.getZoom());
        intent.putExtras(bundle);
        chattingUI.startActivity(intent);
    }

    /**
     * Lists every message from queryMessages(userId, 1) as a gallery item. Messages without a
     * cache entry are skipped. The selected index is the last item whose key matches, and 0
     * if none does.
     */
    private void openImagePreview(CachedImageInfo imageInfo, String fileName, int userId, int i) {
        // The gallery source is the user's messages listed with type 1. Each item's data, path and
        // thumbnail all point to the same cached local file.
        List<MsgDbRecord> msgList = MiniCore.getAccountStorage().getMessageStorage().listByType( userId, 1);
        List<ImageItem> imageList = new ArrayList();
        int index = 0;
        for (int i2 = 0; i2 < msgList.size(); i2++) {
            CachedImageInfo itemInfo = ImageCacheManager.getInstance().getImageInfoByMsgId(msgList.get(i2).getMsgId());
            if (itemInfo == null) {
                continue;
            }
            ImageItem imi = new ImageItem();
            imi.imageData = ImageCacheManager.getInstance().getLocalPath(itemInfo.getKey(), "", "");

            imi.imageId = String.valueOf(0);
            imi.imagePath = ImageCacheManager.getInstance().getLocalPath(itemInfo.getKey(), "", "");
            imi.thumbnailPath = ImageCacheManager.getInstance().getLocalPath(itemInfo.getKey(), "", "");
            imi.isSelected = false;
            imi.msgId = msgList.get(i2).getMsgId();
            imageList.add(imi);
            // Example: with three listed messages, where the second has no cache info and the
            // third matches the key, the list holds two items and the index becomes 1.
            if (itemInfo.getKey().equals(imageInfo.getKey())) {
                index = imageList.size() - 1;
            }
        }
        Intent previewIntent = new Intent(this.chattingUI, PhotoPreviewActivity.class);
        Bundle bundle = new Bundle();
        // The cast holds because imageList is an ArrayList, which is Serializable.
        bundle.putSerializable("photosList", (Serializable) imageList);
        bundle.putInt("select_item", index);
        bundle.putString("entrance", "friendShow");
        bundle.putBoolean("chatImage", true);
        previewIntent.putExtras(bundle);
        this.chattingUI.startActivity(previewIntent);
    }

    /**
     * Same gallery as openImagePreview, but the selected item is found by comparing local paths
     * with path, or cache ids with msgId. The last match wins, and the index is 0 when nothing
     * matches.
     */
    private void openImagePreviewByPath(String path, long msgId, String filename, int userId, int isOriginal, boolean isLarge, long hdLength, String thumbnail) {
        int index = 0;
        List<MsgDbRecord> msgList = MiniCore.getAccountStorage().getMessageStorage().listByType( userId, 1);
        List<ImageItem> imageList = new ArrayList<ImageItem>();
        String localPath;
        for (int i = 0; i < msgList.size(); i++) {
            CachedImageInfo itemInfo = ImageCacheManager.getInstance().getImageInfoByMsgId(msgList.get(i).getMsgId());
            if (itemInfo == null) {
                continue;
            }
            ImageItem imi = new ImageItem();

            imi.imageData = ImageCacheManager.getInstance().getLocalPath(itemInfo.getKey(), "", "");
            imi.imageId = String.valueOf(0);
            imi.imagePath = ImageCacheManager.getInstance().getLocalPath(itemInfo.getKey(), "", "");
            imi.thumbnailPath = ImageCacheManager.getInstance().getLocalPath(itemInfo.getKey(), "", "");
            imi.isSelected = false;
            imi.msgId = msgList.get(i).getMsgId();
            imageList.add(imi);
            localPath = ImageCacheManager.getInstance().getLocalPath(itemInfo.getKey(), "", "");
            // Each item's path comes from the same getLocalPath call as the tapped path, so a
            // match means its cached key resolves to that file; the id check catches entries whose
            // paths differ.
            if (localPath.equals(path) || itemInfo.getId() == msgId) {
                index = imageList.size() - 1;
            }
        }
        Intent intent = new Intent(chattingUI, PhotoPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("photosList", (Serializable) imageList);
        bundle.putInt("select_item", index);
        bundle.putString("entrance", "friendShow");
        bundle.putBoolean("chatImage", true);
        intent.putExtras(bundle);
        chattingUI.startActivity(intent);
    }
}
