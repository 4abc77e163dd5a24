package com.braletor.friendzone.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braletor.mn.app.AppContext;
import com.braletor.mn.db.account.FriendDao;
import com.braletor.mn.db.account.FriendsInAddressDao;
import com.braletor.mn.model.SearchItem;
import com.braletor.mn.platformtools.EmojiTextUtil;
import com.braletor.mn.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * User search. Before any query it shows only resultLayout with a hint; onSearchEmpty swaps in
 * messageText.
 */
public class SearchUserActivity extends BackBaseActivity implements SearchListener {
  ListView resultList;
  SearchResultAdapter resultAdapter;
  TextView messageText;
  public LinearLayout resultLayout;
  public TextView emptyText;
  SearchView.SearchAutoComplete searchInput;
  List<SearchItem> searchItems = new ArrayList<>();

  /**
   * Applied to the search field in onCreateOptionsMenu.
   */
  InputFilter filter = new SearchNicknameInputFilter(this);
  FriendDao friendDao;
  FriendsInAddressDao friendsInAddressDao;
  private Timer keyboardTimer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2130903092);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    this.friendDao = new FriendDao(this);
    this.friendsInAddressDao = new FriendsInAddressDao(this);
    this.resultList = ((ListView)findViewById(2131492961));
    this.resultList.setVisibility(View.GONE);
    this.messageText = ((TextView)findViewById(2131493065));
    this.messageText.setVisibility(View.GONE);
    this.resultAdapter = new SearchResultAdapter(this, this.searchItems, getSupportFragmentManager(), false);
    this.resultAdapter.setListener(this);
    this.resultList.setAdapter(this.resultAdapter);
    this.resultLayout = ((LinearLayout)findViewById(2131492990));
    this.emptyText = ((TextView)findViewById(2131492991));
    this.resultLayout.setVisibility(View.VISIBLE);
    // Pushes the empty hint 100 dp down from the top.
    this.resultLayout.setPadding(0, ScreenUtil.dpToPx(100), 0, 0);
    this.emptyText.setText(2131034561);
    setSwipeBackEnabled(false);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(2131558412, menu);
    SearchView searchView = (SearchView)menu.findItem(2131493461).getActionView();
    searchView.setIconifiedByDefault(false);
    searchView.setQueryHint(getString(2131034450));
    // The search field exists only after the menu is inflated, so searchInput stays null until
    // then.
    this.searchInput = ((SearchView.SearchAutoComplete)searchView.findViewById(2131493215));
    this.searchInput.setFilters(new InputFilter[] { this.filter });
    searchView.setOnQueryTextListener(new SearchQueryListener(this));
    this.searchInput.setFocusable(true);
    this.searchInput.setFocusableInTouchMode(true);
    // Focus is requested first; the keyboard is shown 500 ms later by ShowKeyboardTask, on a Timer
    // thread.
    this.searchInput.requestFocus();
    if (this.keyboardTimer != null) {
      this.keyboardTimer.cancel();
    }
    this.keyboardTimer = new Timer();
    this.keyboardTimer.schedule(new ShowKeyboardTask(this), 500L);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    item.getItemId();
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void finish() {
    hideProgress();
    super.finish();
  }

  @Override
  protected void onDestroy() {
    if (this.keyboardTimer != null) {
      this.keyboardTimer.cancel();
      this.keyboardTimer = null;
    }
    super.onDestroy();
  }

  @Override
  public void onSearchEmpty(String keyword) {
    this.resultList.setVisibility(View.GONE);
    this.resultLayout.setVisibility(View.GONE);
    this.messageText.setVisibility(View.VISIBLE);
    // The query is inserted into the format string and then converted for emoji display.
    String message = String.format(getString(2131034511), keyword);
    SpannableString styled = EmojiTextUtil.parseEmoji(AppContext.getContext(), message, (int)this.messageText.getTextSize(), false);
    // The colour span starts just after the first '"' and covers keyword.length() characters.
    // For example, a quote at index 5 and query "abc" colour 6..9. With no quote, indexOf gives -1
    // and colouring starts at 0. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
    styled.setSpan(new ForegroundColorSpan(AppContext.getContext().getResources().getColor(2131427517)), message.indexOf("\"") + 1, message.indexOf("\"") + 1 + keyword.length(), 33);
    this.messageText.setText(styled);
  }

  @Override
  public void onSearchStart() {
    hideProgress();
  }

  @Override
  public void onSearchEnd() {
    hideProgress();
    // Moves focus from the search field to the result list.
    this.resultList.setFocusable(true);
    this.resultList.setFocusableInTouchMode(true);
    this.resultList.requestFocus();
  }

  @Override
  protected void setupActionBar(ActionBar actionBar)
  {
  }
}
