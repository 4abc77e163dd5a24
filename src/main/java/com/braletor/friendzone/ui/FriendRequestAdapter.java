/*
 * Backs the list of friend requests shown by NewConnectionActivity. Each row shows an avatar, a
 * nickname and a validation message, and the request's status decides whether an action button or
 * a status text appears. Rows are inflated once and then reused through a view holder kept in the
 * view's tag. The action button gets a FriendRequestCloseListener for that row's request, and that
 * listener reaches the activity through this adapter.
 */
package com.braletor.friendzone.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.model.NewFriendRequest;
import com.braletor.mn.ui.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FriendRequestAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<NewFriendRequest> requests;
    /**
     * The owning screen; its context loads and tags the avatar images, and the row listeners reach
     * the activity through this field.
     */
    final NewConnectionActivity activity;

    public FriendRequestAdapter(NewConnectionActivity activity, Context c, List requests) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(c);
        this.requests = requests;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
        if (requests == null || requests.size() == 0) {
            return 0;
        }
        return requests.size();
    }

    @Override
    public Object getItem(int position) {
        return requests.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private LayoutInflater getInflater() {
        return this.inflater;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendRequestViewHolder holder;

        // A row is inflated only when no recycled view is passed in; the child views are found
        // once, cached in a holder and set as the tag, so reused rows skip findViewById.
        if (convertView == null) {
            convertView = getInflater().inflate(
                    2130903168, null);

            holder = new FriendRequestViewHolder(this);
            holder.avatar = (CircleImageView) convertView
                    .findViewById(R.id.contact_avatar_imageview);
            holder.nickname = (TextView) convertView
                    .findViewById(R.id.contact_nickname_textview);
            holder.message = (TextView) convertView
                    .findViewById(R.id.request_message_textview);
            holder.actionButton = (Button) convertView
                    .findViewById(R.id.request_action_button);
            holder.statusText = (TextView) convertView
                    .findViewById(R.id.request_status_text);
            convertView.setTag(holder);
        } else {
            holder = (FriendRequestViewHolder) convertView.getTag();
        }

        final NewFriendRequest request1 = requests.get(position);

        holder.message.setText(request1.getValidateMsg());
        // Tagging each load with the context lets Picasso pause or cancel all of this screen's
        // image loads together.
        Picasso.with(activity.context).load(request1.getAvatarUrl())
                .tag(activity.context).into(holder.avatar);
        // Listeners are set again on every bind, because a reused row would otherwise keep the
        // listener and request of the row it showed before.
        holder.avatar.setOnClickListener(new AvatarClickListener(this));
        holder.nickname.setText(request1.getFriendNickname());

        // Status 0 shows the action button and hides the status text; status 1 and any other value
        // hide the button and show one of two status texts.
        if (request1.getStatus() == 0) {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setOnClickListener(new FriendRequestCloseListener(this, request1));
            holder.statusText.setVisibility(View.GONE);
        } else {
            holder.actionButton.setVisibility(View.GONE);
            if (request1.getStatus() == 1) {
                holder.statusText.setText(2131034306);
            } else {
                holder.statusText.setText(2131034385);
            }

            holder.statusText.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
