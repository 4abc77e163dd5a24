/*
 * Prefix filter for TextArrayAdapter. performFiltering builds the matches from a snapshot of the
 * adapter's list on the filter's worker thread. publishResults then swaps them into the adapter on
 * the UI thread.
 */
package com.braletor.mn.ui.chatting;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the items whose text starts with the typed prefix, ignoring case. An empty prefix shows
 * every item again.
 */
class ArrayFilter<T> extends Filter {
    private final TextArrayAdapter<T> adapter;

    ArrayFilter(TextArrayAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();
        // The first filter saves the full list once, and later filters always start from that
        // copy, so typing "ab" after "a" never filters an already narrowed list.
        if (adapter.originalItems == null) {
            synchronized (adapter.lock) {
                adapter.originalItems = new ArrayList<T>(adapter.items);
            }
        }
        List<T> values;
        synchronized (adapter.lock) {
            values = new ArrayList<T>(adapter.originalItems);
        }
        if (prefix != null && prefix.length() > 0) {
            // Both sides are lowercased and compared through toString, e.g. prefix "AP" keeps
            // "Apple" and "apricot" but not "Grape".
            String prefixText = prefix.toString().toLowerCase();
            List<T> matches = new ArrayList<T>();
            for (T value : values) {
                if (value.toString().toLowerCase().startsWith(prefixText)) {
                    matches.add(value);
                }
            }
            values = matches;
        }
        results.values = values;
        results.count = values.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.items = (List<T>) results.values;
        // No match invalidates the list instead of just refreshing it.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
