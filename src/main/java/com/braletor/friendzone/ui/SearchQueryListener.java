/*
 * Runs a local search on every change of the search text and shows at most three merged hits. The
 * text is matched against friend nickname and pinyin fields through friendDao, and against contact
 * name, pinyin and number fields through friendsInAddressDao. An empty text clears the hits and
 * shows resultLayout instead of the list. In both cases the adapter is told there is nothing more
 * to load and is refreshed.
 */
package com.braletor.friendzone.ui;

import android.content.ContentValues;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.braletor.mn.model.SearchItem;
import com.braletor.mn.util.StringUtil;

import java.util.ArrayList;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final SearchUserActivity activity;

    SearchQueryListener(SearchUserActivity searchUserActivity) {
        activity = searchUserActivity;
    }


    /**
     * Returning true marks each text change as handled by this listener.
     */
    public boolean onQueryTextChange(String queryText) {
        // The keyword goes to the adapter before either branch, so an empty text is passed on as
        // well.
        activity.resultAdapter.setKeyword(queryText);
        activity.resultList.setVisibility(View.VISIBLE);
        activity.messageText.setVisibility(View.GONE);

        if (!StringUtil.isEmpty(queryText)) {
            activity.resultList.setVisibility(View.VISIBLE);
            activity.messageText.setVisibility(View.GONE);
            // search local storage
            activity.resultLayout.setVisibility(View.GONE);
            ContentValues friendValues = new ContentValues();
            // Each value is the query wrapped in % on both sides, and the same pattern is put into
            // every field of one ContentValues.
            friendValues.put(
                    "field_friendNickname", "%" + queryText + "%");
            friendValues.put(
                    "field_friendNicknamepinyin",
                    "%" + queryText + "%"
            );
            ArrayList<SearchItem> friendResults = activity.friendDao.search(
                    null, true, true, 3, new ContentValues[]{friendValues}
            );
            ContentValues contactValues = new ContentValues();
            contactValues.put(
                    "field_displayName", "%" + queryText + "%"
            );
            contactValues.put(
                    "field_displayNamePinYin", "%" + queryText + "%"
            );
            contactValues.put
                    (
                            "field_number", "%" + queryText + "%"
                    );
            ArrayList<SearchItem> contactResults = activity.friendsInAddressDao.searchItems(
                    null, true, true,
                    3, new ContentValues[]{contactValues}
            );

            // Hits from the previous query are dropped before the new ones are merged.
            activity.searchItems.clear();

            // add friend results, at most 3 items in total
            if (friendResults.size() > 0) {
                // Friend hits come first and contact hits fill the remaining places. For example,
                // 2 friends and 5 contacts give the 2 friends and the first contact; 4 friends
                // give only the first three friends.
                for (SearchItem item : friendResults) {
                    if (activity.searchItems.size() == 3) {
                        break;
                    }
                    activity.searchItems.add(item);
                }
            }
            // fill up with contact results
            if (contactResults.size() > 0) {
                for (SearchItem item : contactResults) {
                    if (activity.searchItems.size() != 3) {
                        activity.searchItems.add(item);
                    } else {
                        break;
                    }
                }
            }
        } else {
            activity.searchItems.clear();
            activity.resultList.setVisibility(View.GONE);
            activity.messageText.setVisibility(View.GONE);
            activity.resultLayout.setVisibility(View.VISIBLE);
        }
        // No paging is offered for local results, so hasMore is false after both branches.
        activity.resultAdapter.setHasMore(false);
        activity.resultAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting only returns true; the results already follow each change of the text.
        return true;
    }
}
