/*
 * Binds a list of FindWantFindYou pins to PinGridCell views in a grid and asks for more items when
 * the last cell is shown. Each cell gets a PinGridItemListener that shares this adapter's items,
 * listeners and context, so removals made there shrink this same list. The loading flag blocks
 * repeated load requests until the owner calls resetLoading after more items arrive.
 */
package com.braletor.friendzone.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.db.account.PinDao;
import com.braletor.mn.model.FindWantFindYou;
import com.braletor.mn.ui.widget.pinterest.PinGridCell;
import com.braletor.mn.ui.widget.pinterestmenu.ContextMenuView;

import java.util.List;

public class PinsGridAdapter extends BaseAdapter {
    private boolean loading = false;

    /**
     * Resolved once, when the class loads, from the application context.
     */
    public static final CharSequence hint = AppContext.getContext().getString(R.string.wantfindyou_take_action);

    Context context;

    List<FindWantFindYou> items;

    PinsItemActionListener actionListener;

    PinsEmptyListener emptyListener;

    private PinDao dataBaseDAL = null;

    private ContextMenuView contextMenuView;

    private Callback loadMoreListener;

    public PinsGridAdapter(Context context, List<FindWantFindYou> items, PinsItemActionListener actionListener, PinsEmptyListener emptyListener,
                           ContextMenuView contextMenuView, Callback callback) {

        this.context = context;
        this.dataBaseDAL = new PinDao(context);
        this.items = items;
        this.actionListener = actionListener;
        this.contextMenuView = contextMenuView;
        this.loadMoreListener = callback;
        this.emptyListener = emptyListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing instead of failing.
        return items != null && items.size() != 0 ? items.size() : 0;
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
    public View getView(final int position, final View convertView, ViewGroup parent) {

        PinGridCell v = (PinGridCell) convertView;

        if(v == null) {
            // A new cell is made by fromView only when there is no convertView to reuse.
            v = (PinGridCell) PinGridCell.fromView(convertView, context );
        }

        // The cell stays disabled while it is rebound and is enabled again once all its values are
        // set.
        v.setEnabled(false);

        final FindWantFindYou pin = (FindWantFindYou) items.get(position);

        v.setValue(pin);
        v.setContextMenuView(contextMenuView);
        v.setPins(true);
        v.setPosition(position);
        v.setOnClickListener(new PinGridItemListener(PinsGridAdapter.this,pin));
        v.setBaseDataBaseDAL(dataBaseDAL);
        v.setEnabled(true);
        loadMoreIfNeeded(position);
        return v;
    }

    // asks for more items once the last cell is bound, until resetLoading() is called
    private final void loadMoreIfNeeded(int position){
        if(loadMoreListener != null){
            // E.g. with 20 items, binding position 19 calls onDismiss once; later binds of 19 do
            // nothing until resetLoading clears loading.
            if(position == getCount() - 1 && !loading){
                loading = true;
                loadMoreListener.onDismiss();
            }
        }
    }

    public final void resetLoading(){
        this.loading = false;
    }
}
