/*
 * Applies each page result of the user's own zone list to the fragment. Code 1 updates the
 * end-of-list flag, the header, the message list and the adapter; codes -1 and -3 report the error
 * and, on a first page with nothing listed, show the empty state. Paging state lives in the
 * fragment's pageIndex, pageSize, reachedEnd and zoneMsgs, which LoadMoreListener and
 * RefreshListener read when they start the next request. Every path except the early return in the
 * -3 case ends in super.onResult.
 */
package com.braletor.mn.ui.fragment.main;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.braletor.mn.app.AppContext;
import com.braletor.mn.model.MyZone;
import com.braletor.mn.platformtools.EmojiTextUtil;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.ui.widget.pinterest.AdapterEmptyView;
import com.braletor.mn.util.ScreenUtil;
import com.braletor.mn.util.StringUtil;
import com.squareup.picasso.Picasso;

class MyZoneTaskCallback extends TaskCallback<MyZone> {

    final MeFragment fragment;

    MyZoneTaskCallback(MeFragment fragment, SparseArray<Integer> validTaskIdArray) {
        super(validTaskIdArray);
        this.fragment = fragment;
    }

    @Override
    public boolean replaceTask(BaseHttpTask<MyZone> newTask, Integer id) {
        // Only delegates to the base class.
        return super.replaceTask(newTask, id);
    }

    @Override
    public void onResult(TaskResult<MyZone> result) {
        // Runs before any result handling. startLoading returns early unless the refresh icon has
        // been pulled to or past its limit.
        fragment.pullAnimation.startLoading();
        if (fragment.adapter != null) {
            // The owner-actions flag is cleared on every result, whether it succeeded or failed.
            fragment.adapter.setShowOwnerActions(false);
        }
        fragment.loadingView.setVisibility(View.GONE);
        switch (result.getResultCode()) {
            case 1: {
                // A missing list, or a page shorter than pageSize, marks the end; for example,
                // with pageSize 10, receiving 7 sets reachedEnd, and LoadMoreListener then stops
                // requesting.
                if (result.getData().getZoneMsgList() == null
                        || result.getData().getZoneMsgList().size() < fragment.pageSize) {
                    fragment.reachedEnd = true;
                    // An empty first page shows the retry view, not the empty view, and its click
                    // goes to RetryClickListener.
                    if (fragment.pageIndex == 1
                            && (result.getData().getZoneMsgList() == null
                            || result.getData().getZoneMsgList().size() == 0)) { //第一页，0条记录
                        fragment.loadingView.setVisibility(View.GONE);
                        fragment.emptyTipView.setVisibility(View.GONE);
                        fragment.footerView.setVisibility(View.GONE);

                        fragment.emptyView.setVisibility(View.GONE);
                        fragment.retryView.setVisibility(View.VISIBLE);
                        fragment.retryView.setOnClickListener(new RetryClickListener(this));
                    } else {
                        fragment.setFooterVisible(false);
                    }

                    // The empty view is set to state 1 and reset on every short page, not only on
                    // an empty first page.
                    AdapterEmptyView.setState(fragment.emptyView, 1);
                    fragment.emptyView.reset();
                } else {
                    fragment.reachedEnd = false;

                    fragment.footerView.setVisibility(View.GONE);
                }

                // Only the first page refreshes the header: the avatar is loaded at 180x180 when
                // present, the avatar click handler is set, and the nickname is ellipsized.
                if (fragment.pageIndex == 1) {
                    if (!StringUtil.isEmpty(result.getData().getAvatar())) {
                        Picasso.with(AppContext.getContext())
                                .load(result.getData().getAvatar())
                                .tag(AppContext.getContext())
                                .resize(180, 180)
                                .into(fragment.avatarView);
                    }
                    fragment.avatarView.setOnClickListener(new AvatarClickListener(this));
                    // The nickname, with emoji parsed, is cut with a trailing ellipsis to the
                    // display width minus 20dp.
                    final CharSequence name = TextUtils.ellipsize(
                            EmojiTextUtil.parseEmoji(AppContext.getContext(),
                                    result.getData().getNickname(),
                                    (int) fragment.nameView.getTextSize(),
                                    false), fragment.nameView.getPaint(),
                            ScreenUtil.getDisplay().getWidth() - ScreenUtil.dpToPx(20),
                            TextUtils.TruncateAt.END);
                    fragment.nameView.setText(name);
                    // The first page replaces the list contents; later pages append below them.
                    fragment.zoneMsgs.clear();
                    if (result.getData().getZoneMsgList() != null) {
                        fragment.zoneMsgs.addAll(result.getData().getZoneMsgList());
                    }

                    if (fragment.zoneMsgs.size() > 0) {
                        // The list turns opaque white only once it holds messages.
                        fragment.listView.setBackgroundColor(0xffffffff);
                    }

                    // The adapter is created on the first successful first page and reused
                    // afterwards; later pages call it without a null check.
                    if (fragment.adapter == null) {
                        fragment.adapter = new ZoneMsgAdapter(fragment.getActivity(), fragment.zoneMsgs, fragment.getChildFragmentManager(), fragment, false);
                        fragment.listView.setAdapter(fragment.adapter);
                    }
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    if (result.getData().getZoneMsgList() != null) {
                        fragment.zoneMsgs.addAll(result.getData().getZoneMsgList());
                        fragment.adapter.notifyDataSetChanged();
                    }
                }

                // pageIndex advances after every code-1 result, including a short last page; for
                // example, after page 1 loads it becomes 2.
                fragment.pageIndex ++;
            } break;
            case -1: {
                // There is no break here, so after the toast, code -1 continues into the -3
                // handling.
                Toast.makeText(AppContext.getContext(), result.getMessage(), Toast.LENGTH_LONG).show();
            }
            case -3: {
                // If earlier items are already listed, they stay and the method returns here,
                // before super.onResult.
                if (fragment.pageIndex == 1) { //第一页
                    if (fragment.zoneMsgs != null && fragment.zoneMsgs.size() > 0) {
                        return;
                    }
                    fragment.loadingView.setVisibility(View.GONE);
                    fragment.emptyTipView.setVisibility(View.GONE);
                    fragment.footerView.setVisibility(View.GONE);

                    fragment.retryView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    AdapterEmptyView.setState(fragment.emptyView, 1);
                    // First page with nothing listed: of these views, only the empty view is left
                    // visible, and the content is hidden.
                    fragment.setContentVisible(false);
                }
            } break;
        }

        super.onResult(result);
    }
}
