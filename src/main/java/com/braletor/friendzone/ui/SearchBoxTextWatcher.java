/*
 * Keeps ActionBarAdapter.searchText in step with the search box. In search mode with a listener
 * set, it reports each new text through onQueryChanged(0).
 */
package com.braletor.friendzone.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchBoxTextWatcher implements TextWatcher {

    final ActionBarAdapter owner;

    SearchBoxTextWatcher(ActionBarAdapter adapter) {
        owner = adapter;
    }


    public void afterTextChanged(Editable editable) {
    }


    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text equal to the stored searchText is skipped, so nothing is stored or reported for it.
        if (!s.equals(owner.searchText)) {
            owner.searchText = s.toString();
            // Outside search mode the new text is stored but no listener is called.
            if (!owner.isSearchMode) {
                if (!TextUtils.isEmpty(s));
            } else if (owner.listener != null) {
                owner.listener.onQueryChanged(0);
            }
        }
    }
}
