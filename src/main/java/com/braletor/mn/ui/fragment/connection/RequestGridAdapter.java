/*
 * Shows friend requests three to a row in a list, binding each slot's avatar, nickname, and either
 * an accept button or a status text. Taps on a slot open the chat, the profile popover or the
 * accept request. getView fills the left, middle and right slots in turn and stops at the first
 * missing item. Only a fully filled last row asks for the next page. The loading flag gates those
 * requests: FriendRequestLoadCallback locks it while swapping its task and unlocks it whenever a
 * result arrives.
 */
package com.braletor.mn.ui.fragment.connection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.model.NewFriendRequest;
import com.braletor.mn.platformtools.EmojiTextUtil;
import com.braletor.friendzone.ui.Callback;
import com.braletor.mn.ui.widget.CircleImageView;
import com.braletor.mn.util.ResourceUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RequestGridAdapter extends BaseAdapter {
    /**
     * Flat request list in which item k sits in row k / 3, slot k % 3. When
     * FriendRequestLoadCallback builds the adapter this is the fragment's own requests list, so
     * items added there show here after notifyDataSetChanged.
     */
    List<NewFriendRequest> items;
    private LayoutInflater inflater;
    /**
     * Receives onDismiss when the last row is bound and no load is pending; null turns paging off.
     */
    private Callback loadMoreListener;
    final StrangersNewFragment fragment;
    /**
     * Set when a next-page request is sent and cleared by unlockLoading. It stops repeated binds
     * of the last row from sending more requests.
     */
    private boolean loading = false;

    // Constructor
    public RequestGridAdapter(final StrangersNewFragment fragment, Context c, List items, Callback loadMoreListener) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(c);
        this.items = items;
        this.loadMoreListener = loadMoreListener;
    }

    // Each row shows up to three requests.
    @Override
    public int getCount() {
        // Row count is the item count divided by three, rounded up. 7 items give 7 / 3 = 2 plus 1
        // for the remainder, so 3 rows with one item in the last; 6 items give exactly 2 rows.
        if (items == null || items.size() == 0) {
            return 0;
        } else if (items.size() % 3 == 0) {
            return items.size() / 3;
        } else {
            return items.size() / 3 + 1;
        }
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    private LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public View getView(final int i, View v, ViewGroup vg) {
        RequestViewHolder holder;
        // A new row inflates the layout once and caches its fifteen views in a holder kept as the
        // view's tag. A recycled row reuses that holder, so every slot below must be reset as well
        // as filled.
        if (v == null) {
            v = getInflater().inflate(R.layout.request_grid_item, null);
            holder = new RequestViewHolder(this);
            holder.leftRow = (LinearLayout) v.findViewById(R.id.left_row);
            holder.leftAvatar = (CircleImageView) v.findViewById(R.id.request_row_avatar);
            holder.leftName = (TextView) v.findViewById(R.id.request_name);
            holder.leftStatus = (TextView) v.findViewById(R.id.request_status);
            holder.leftAction = (TextView) v.findViewById(R.id.request_accept);

            holder.middleRow = (LinearLayout) v.findViewById(R.id.middle_row);
            holder.middleAvatar = (CircleImageView) v.findViewById(R.id.request_row_avatar2);
            holder.middleName = (TextView) v.findViewById(R.id.request_name2);
            holder.middleStatus = (TextView) v.findViewById(R.id.request_status2);
            holder.middleAction = (TextView) v.findViewById(R.id.request_accept2);

            holder.rightRow = (LinearLayout) v.findViewById(R.id.right_row);
            holder.rightAvatar = (CircleImageView) v.findViewById(R.id.request_row_avatar3);
            holder.rightName = (TextView) v.findViewById(R.id.request_name3);
            holder.rightStatus = (TextView) v.findViewById(R.id.request_status3);
            holder.rightAction = (TextView) v.findViewById(R.id.request_accept3);
            v.setTag(holder);
        } else {
            holder = (RequestViewHolder) v.getTag();
        }

        // Runs on all three avatars before any slot is rebound, including slots that stay empty in
        // this row.
        holder.leftAvatar.getRecycleBitmap();
        holder.middleAvatar.getRecycleBitmap();
        holder.rightAvatar.getRecycleBitmap();

        // Row i covers items 3i to 3i+2, so row 2 binds items 6, 7 and 8. The right slot is tried
        // only if the middle had an item, since items fill a row from the left.
        int j = i * 3;
        bindLeftCell(j, holder);
        j++;
        if (bindMiddleCell(j, holder)) {
            j++;
            if (bindRightCell(j, holder)) {
                // Reached only when the right slot was filled, so a last row with one or two items
                // never requests more.
                requestMoreIfNeeded(i);
            }
        }

        return v;
    }

    private void bindLeftCell(final int i, final RequestViewHolder holder) {
        // Every row below getCount has a left item, so this check only matters for out-of-range
        // calls.
        if (i < items.size()) {
            NewFriendRequest dto = items.get(i);
            // Loads the avatar scaled to 180 by 180 with a loading placeholder. The load is tagged
            // with the fragment's context.
            Picasso.with(fragment.context).load(dto.getAvatarUrl()).placeholder(ResourceUtil.getDrawable(R.drawable.default_single_picture_loading)).tag(fragment.context).resize(180, 180).into(holder.leftAvatar);
            holder.leftRow.setOnClickListener(new OpenChatFromFirstRowListener(this, dto));
            holder.leftAvatar.setOnClickListener(new OpenProfileOfFirstAvatarListener(this, dto));
            holder.leftName.setText(EmojiTextUtil.parseEmoji(AppContext.getContext(), dto.getFriendNickname(), (int) holder.leftName.getTextSize(), false));
            // Status 0 shows the accept button. Status 1 shows the accepted text, and any other
            // value shows the rejected text.
            if (dto.getStatus() == 0) {
                holder.leftAction.setVisibility(View.VISIBLE);
                // The listener gets the item index i, not the row index, and its callback uses it
                // to update that request after the server replies.
                holder.leftAction.setOnClickListener(new AcceptRequestSecondRowClickListener(this, i, dto));
                holder.leftStatus.setVisibility(View.GONE);
            } else {
                holder.leftAction.setVisibility(View.GONE);
                if (dto.getStatus() == 1) {
                    holder.leftStatus.setText(R.string.accepted);
                } else {
                    holder.leftStatus.setText(R.string.rejected);
                }
                holder.leftStatus.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean bindMiddleCell(final int i, final RequestViewHolder holder) {
        if (i < items.size()) {
            NewFriendRequest dto = items.get(i);
            Picasso.with(fragment.context).load(dto.getAvatarUrl()).placeholder(ResourceUtil.getDrawable(R.drawable.default_single_picture_loading)).tag(fragment.context).resize(180, 180).into(holder.middleAvatar);
            holder.middleAvatar.setVisibility(View.VISIBLE);
            holder.middleRow.setOnClickListener(new OpenChatFromSecondRowListener(this, dto));
            holder.middleAvatar.setOnClickListener(new OpenProfileOfSecondAvatarListener(this, dto));
            holder.middleName.setText(EmojiTextUtil.parseEmoji(AppContext.getContext(), dto.getFriendNickname(), (int) holder.middleName.getTextSize(), false));
            if (dto.getStatus() == 0) {
                holder.middleAction.setVisibility(View.VISIBLE);
                // The middle item's index is passed so the accept result can find this request in
                // the flat list.
                holder.middleAction.setOnClickListener(new AcceptRequestThirdRowClickListener(this, i, dto));
                holder.middleStatus.setVisibility(View.GONE);
            } else {
                holder.middleAction.setVisibility(View.GONE);
                if (dto.getStatus() == 1) {
                    holder.middleStatus.setText(R.string.accepted);
                } else {
                    holder.middleStatus.setText(R.string.rejected);
                }
                holder.middleStatus.setVisibility(View.VISIBLE);
            }

            return true;
        } else {
            // With no middle item there is no right item either, and bindRightCell will not run,
            // so this branch also blanks the right slot of a recycled row. INVISIBLE keeps the
            // avatars' space in the layout, unlike GONE.
            holder.middleAvatar.setVisibility(View.INVISIBLE);
            holder.middleAction.setVisibility(View.GONE);
            holder.middleName.setText("");
            holder.middleStatus.setVisibility(View.GONE);
            holder.middleAvatar.setOnClickListener(null);
            holder.middleRow.setOnClickListener(new NoopSecondRowClickListener(this));
            holder.rightAvatar.setVisibility(View.INVISIBLE);
            holder.rightAvatar.setOnClickListener(null);
            holder.rightAction.setVisibility(View.GONE);
            holder.rightName.setText("");
            holder.rightStatus.setVisibility(View.GONE);
            holder.rightRow.setOnClickListener(new NoopThirdRowClickListener(this));
        }
        // Only reached from the empty branch, because a filled middle slot returns true above.
        return false;
    }

    private boolean bindRightCell(final int i, final RequestViewHolder holder) {
        if (i < items.size()) {
            NewFriendRequest dto = items.get(i);
            Picasso.with(fragment.context).load(dto.getAvatarUrl()).placeholder(ResourceUtil.getDrawable(R.drawable.default_single_picture_loading)).tag(fragment.context).resize(180, 180).into(holder.rightAvatar);
            holder.rightAvatar.setVisibility(View.VISIBLE);
            holder.rightRow.setOnClickListener(new OpenChatFromThirdRowListener(this, dto));
            holder.rightAvatar.setOnClickListener(new OpenProfileOfThirdAvatarListener(this, dto));
            holder.rightName.setText(EmojiTextUtil.parseEmoji(AppContext.getContext(), dto.getFriendNickname(), (int) holder.rightName.getTextSize(), false));
            if (dto.getStatus() == 0) {
                holder.rightAction.setVisibility(View.VISIBLE);
                // The right slot's accept button gets the item index 3i+2 of this row.
                holder.rightAction.setOnClickListener(new AcceptRequestClickListener(this, i, dto));
                holder.rightStatus.setVisibility(View.GONE);
            } else {
                holder.rightAction.setVisibility(View.GONE);
                if (dto.getStatus() == 1) {
                    holder.rightStatus.setText(R.string.accepted);
                } else {
                    holder.rightStatus.setText(R.string.rejected);
                }
                holder.rightStatus.setVisibility(View.VISIBLE);
            }

            return true;
        } else {
            // Clears a right slot that a recycled row had filled for an earlier position.
            holder.rightAvatar.setVisibility(View.INVISIBLE);
            holder.rightAvatar.setOnClickListener(null);
            holder.rightAction.setVisibility(View.GONE);
            holder.rightName.setText("");
            holder.rightStatus.setVisibility(View.GONE);
            // Replaces the old row listener with one that does nothing, so tapping the empty slot
            // opens no chat.
            holder.rightRow.setOnClickListener(new NoopClickListener(this));
        }
        return false;
    }

    // Asks for the next page once the last row has been bound.
    private final void requestMoreIfNeeded(final int j) {
        if (loadMoreListener == null) {
            return;
        }
        // j is the row index from getView, so only the last row sends the request, and only when
        // no load is pending. With 9 items getCount is 3, so binding row 2 asks for more once, and
        // later binds of it do nothing until unlockLoading.
        if (j != getCount() - 1 || loading) {
            return;
        }
        // The flag stays set until unlockLoading, which FriendRequestLoadCallback.onResult calls
        // for every result once the adapter exists.
        loading = true;
        loadMoreListener.onDismiss();
    }

    /**
     * FriendRequestLoadCallback.replaceTask calls this so that no bind starts a page request while
     * a task is being swapped.
     */
    public final void lockLoading() {
        loading = true;
    }

    public final void unlockLoading() {
        loading = false;
    }
}
