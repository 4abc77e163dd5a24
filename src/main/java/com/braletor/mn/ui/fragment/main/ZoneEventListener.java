package com.braletor.mn.ui.fragment.main;

/**
 * Events raised by the zone list; implementers depend on the argument order as declared.
 */
public interface ZoneEventListener {

    void onItemAction(int i, int j);

    void onItemClick(int i, int j, int l, int ll, int lll);

    void onCommentAdded(int i, int j, int k, String qq, int jj, int kk, int kjk);

    void onPageLoaded(int i);

}
