/*
 * Feeds a waterfall list with PinGridCell views, one per FindWantFindYou in the list it was given,
 * and asks for the next page when the last cell is drawn. getView binds the item, the context
 * menu, the database helper and a FriendMenuClickListener to each cell, then calls checkLoadMore.
 * The loading flag is set there or by pauseLoadMore and cleared only by resumeLoadMore. It blocks
 * repeated page requests until the caller has handled the pending load.
 */
package com.braletor.mn.ui.fragment.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.braletor.mn.app.AppContext;
import com.braletor.mn.db.account.PinDao;
import com.braletor.mn.model.FindWantFindYou;
import com.braletor.friendzone.ui.Callback;
import com.braletor.mn.ui.widget.pinterest.PinGridCell;
import com.braletor.mn.ui.widget.pinterestmenu.ContextMenuView;

import java.util.List;

public class FriendCircleAdapter extends BaseAdapter {

    public static final CharSequence emptyText = AppContext.getContext().getString(2131034291);

    Context context;
    OnFriendActionListener listener;
    /**
     * True while a page request is pending; checkLoadMore will not fire again until it is cleared.
     */
    private boolean loading = false;
    private PinDao dbHelper = null;
    private List<FindWantFindYou> items;
    private ContextMenuView contextMenuView;
    private Callback loadMoreListener;

    public FriendCircleAdapter(Context context, List<FindWantFindYou> items, OnFriendActionListener listener,
                               ContextMenuView menuView, Callback loadMoreListener) {
        this.context = context;
        dbHelper = new PinDao(context);
        this.items = items;
        this.listener = listener;
        this.contextMenuView = menuView;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so the list shows no cells instead of failing.
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        // A new cell is built only when there is no view to reuse; a reused cell is recycled
        // before it is bound to a new item.
        if (convertView == null) {
            view = PinGridCell.fromView(convertView, context);
        } else {
            view = convertView;
            ((PinGridCell) convertView).recycle();
        }

        // The cell stays disabled while it is being bound and is enabled again once binding is
        // done.
        view.setEnabled(false);
        final FindWantFindYou findWantFindYou = items.get(position);
        ((PinGridCell) view).setValue(findWantFindYou);

        ((PinGridCell) view).setContextMenuView(contextMenuView);
        ((PinGridCell) view).setPins(false);

        ((PinGridCell) view).setOnClickListener(new FriendMenuClickListener(FriendCircleAdapter.this, findWantFindYou));

        ((PinGridCell) view).setBaseDataBaseDAL(dbHelper);
        view.setEnabled(true);
        checkLoadMore(position);
        return view;
    }

    /**
     * Fires loadMoreListener.onDismiss at most once per load. With 20 items, drawing position 19
     * sets loading and calls it. Any cell drawn afterwards does nothing until resumeLoadMore
     * clears the flag.
     */
    private void checkLoadMore(int position) {

        if (loadMoreListener != null
                && position == getCount() - 1
                && !loading) {

            loading = true;
            loadMoreListener.onDismiss();
        }
    }

    public final void pauseLoadMore() {

        loading = true;
    }

    public final void resumeLoadMore() {

        loading = false;
    }
}
