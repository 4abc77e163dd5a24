/*
 * Row holder for place messages. init looks up the shared row views plus the map snapshot and
 * address views. bindBubble fills them from a stored record: the place is parsed from the record's
 * message XML on each bind. It also puts tags on the avatar and bubble and wires the adapter's
 * shared click and long-click listeners, so one listener serves every row.
 */
package com.braletor.mn.ui.chatting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.db.mnchatdb.storage.LocationMessage;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.ui.widget.CircleImageView;
import com.braletor.mn.util.StringUtil;
import com.squareup.picasso.Picasso;

/**
 * Views of a place row: the map snapshot and the address. isFrom is true for received messages.
 */
class BubbleChattingHolder extends ChattingItemHolder {
    ImageView mapView;
    TextView addressView;

    BubbleChattingHolder(int viewType) {
        super(viewType);
    }

    BubbleChattingHolder init(View view, boolean isFrom) {
        avatar = (CircleImageView) view.findViewById(R.id.chatting_avatar_iv);
        statusIcon = (ImageView) view.findViewById(R.id.chatting_state_iv);
        contentView = view.findViewById(R.id.chatting_content_itv);
        mapView = (ImageView) view.findViewById(R.id.chatting_location_iv);
        addressView = (TextView) view.findViewById(R.id.chatting_location_tv);
        return this;
    }

    /**
     * A received place shows the talker's avatar, a sent one the app user's.
     */
    static void bindBubble(BubbleChattingHolder holder, MsgDbRecord record, boolean isFrom, int position, ChattingUI ui) {
        int userId = isFrom ? record.getSenderId() : MiniApplication.getCurrentUser().getUserId();
        String avatar = isFrom ? record.getSenderAvatar() : MiniApplication.getCurrentUser().getAvatar();
        // The tag carries the record and the id of whoever the avatar belongs to, for the shared
        // click listener to read.
        holder.avatar.setTag(new ItemTag(record, userId, 1));
        holder.avatar.setOnClickListener(ui.adapter.clickListener);
        if (!StringUtil.isEmpty(avatar)) {
            Picasso.with(AppContext.getContext()).load(avatar).resize(180, 180).into(holder.avatar);
        } else {
            // Cancelling first keeps a load started for an earlier row from landing on this
            // recycled view after the default avatar is set.
            Picasso.with(AppContext.getContext()).cancelRequest(holder.avatar);
            holder.avatar.setImageResource(R.drawable.default_avatar);
        }
        LocationMessage location = LocationMessage.fromXml(record.getMsgInfo());
        holder.addressView.setText(location.getAddress());
        // The snapshot is loaded only when the parsed message has a map URL.
        if (!StringUtil.isEmpty(location.getMapUrl())) {
            Picasso.with(AppContext.getContext()).load(location.getMapUrl()).into(holder.mapView);
        }
        // The bubble's tag carries the list position as well as the sender's nickname and id.
        holder.contentView.setTag(new ItemTag(record, false, position, record.getSenderNickname(), record.getSenderId(), 0));
        holder.contentView.setOnClickListener(ui.adapter.clickListener);
        holder.contentView.setOnLongClickListener(ui.adapter.longClickListener);
    }
}
