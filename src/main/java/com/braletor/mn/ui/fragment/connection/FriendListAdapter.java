/*
 * Turns a list of friends into list rows that each show up to three friends with the same first
 * pinyin character, with a letter header on the first row of each letter. buildSections walks the
 * alphabet once to fill two maps: row position to first friend index, and letter to starting row.
 * getCount, getItem and getView read the first map; getView and getPositionForSection read the
 * second. In each slot the avatar opens a popover for its friend and the slot itself opens a chat,
 * while unused slots get no-op listeners.
 */
package com.braletor.mn.ui.fragment.connection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.model.Friend;
import com.braletor.mn.platformtools.EmojiTextUtil;
import com.braletor.mn.ui.widget.CircleImageView;
import com.braletor.mn.util.ResourceUtil;
import com.braletor.mn.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FriendListAdapter extends BaseAdapter implements SectionIndexer {
  /**
   * Assigned as given, not copied; rows point into it by index, so changing its order needs a new
   * setFriends call.
   */
  private List<Friend> friends;
  /**
   * Section order, with '#' at index 0 and the letters after it; getSections and
   * getPositionForSection both index it by section number.
   */
  private String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
  Context context;
  /**
   * Letter to the row where its section starts. A letter with no friends gets the row of the next
   * letter that has some, and letters after the last run get that run's starting row.
   */
  private Map<String, Integer> letterPositions = new HashMap<String, Integer>();
  /**
   * Starting row to the friend index at that row; an empty letter's entry is overwritten by the
   * next letter that starts at the same row.
   */
  private Map<Integer, Integer> sectionFirstFriend = new LinkedHashMap<Integer, Integer>();
  /**
   * Row position to the index of the first friend shown in that row; its size is the row count.
   */
  private Map<Integer, Integer> rowToFriend = new LinkedHashMap<Integer, Integer>();
  /**
   * During buildSections, the row where the current letter's section starts.
   */
  private int rowOffset = 0;
  private int sectionIndex = 0;
  private LayoutInflater inflater;

  public FriendListAdapter(Context contextGiven, ArrayList<Friend> virtualFriends) {
    context = contextGiven;
    inflater = LayoutInflater.from(contextGiven);
    this.friends = virtualFriends;
    rowOffset = 0;
    sectionIndex = 0;
    // buildSections only adds keys and skips rows already present, so entries from an earlier
    // build would survive unless cleared first.
    rowToFriend.clear();
    letterPositions.clear();
    sectionFirstFriend.clear();
    this.buildSections();
  }

  public void setFriends(ArrayList<Friend> virtualFriends) {
    this.friends = virtualFriends;
    // Same reset as the constructor, followed by notifyDataSetChanged so the list asks for the new
    // count and rows.
    rowOffset = 0;
    sectionIndex = 0;
    rowToFriend.clear();
    letterPositions.clear();
    sectionFirstFriend.clear();
    this.buildSections();
    notifyDataSetChanged();
  }

  // Groups the friends by the first letter of their pinyin nickname, three per row.
  private void buildSections() {
    if (friends == null || friends.size() == 0) {
      rowOffset = 0;
      // The maps stay empty, so getCount and getPositionForSection both return 0.
      return;
    }
    // Friends must form one run per first pinyin character, in alphabet order, with a non-empty
    // pinyin. A run whose character is not in alphabet stops the scan: one row, without a letter
    // header, shows its first friends, and every later friend gets no row. Example: A,A,A,A,B maps
    // row 0 to friend 0, row 1 to friend 3 and row 2 to friend 4. Section A starts at row 0 and B at
    // row 2, giving three rows.
    int friendOffset = 0;
    for (char letter : alphabet.toCharArray()) {
      // After the callers' clear, each alphabet character passes this test once, and it gets the
      // current row even when no friend starts with it.
      if (!letterPositions.containsKey(String.valueOf(letter))) {
        sectionFirstFriend.put(rowOffset, friendOffset);
        // A row already taken keeps its friend, so an empty letter sharing a row with the next
        // letter does not change it.
        if (!rowToFriend.containsKey(rowOffset)) {
          rowToFriend.put(rowOffset, friendOffset);
        }
        letterPositions.put(String.valueOf(letter), rowOffset);
      }
      int entriesInSection = 0;
      int currentFriendOffset = friendOffset;
      while (friendOffset < friends.size()) {
        String currentLetter = String.valueOf(letter);
        String curLetterInIndexList = String.valueOf(friends.get(friendOffset)
            .getFriendNicknamepinyin().charAt(0));
        if (currentLetter.equals(curLetterInIndexList)) {
          entriesInSection++;
          int adjustedIndex = 0;
          // adjustedIndex is rowOffset + ceil(entries / 3) - 1, the row holding this friend:
          // entries 1 to 3 land on rowOffset, 4 to 6 on rowOffset + 1. Only the first friend of
          // each row is recorded.
          if (entriesInSection % 3 == 0) {
            adjustedIndex = rowOffset + entriesInSection / 3 - 1;
          } else {
            adjustedIndex = rowOffset + entriesInSection / 3;
          }
          if (!rowToFriend.containsKey(adjustedIndex)) {
            rowToFriend.put(adjustedIndex, currentFriendOffset);
          }
          currentFriendOffset++;
          friendOffset++;
          continue;
        }
        // Moves rowOffset past the section by ceil(entries / 3) rows, e.g. 4 entries take 2 rows.
        // When the list ends inside a run the loop exits before this point, so rowOffset stays at
        // that run's start.
        if (entriesInSection != 0) {
          if (entriesInSection % 3 == 0) {
            rowOffset = rowOffset + entriesInSection / 3;
          } else {
            rowOffset = rowOffset + entriesInSection / 3 + 1;
          }
        }
        break;
      }
      // The next letter resumes at the first friend this letter did not take.
      friendOffset = currentFriendOffset;
    }
  }

  @Override
  public int getCount() {
    // Counts rows, not friends.
    return this.rowToFriend.size();
  }

  public LayoutInflater getInflater() {
    return inflater;
  }

  @Override
  public Object getItem(int position) {
    // Returns the first friend of the row, whichever slot was touched.
    return this.friends.get(rowToFriend.get(position).intValue());
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0.
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    FriendViewHolder holder = null;
    // A new view is inflated once and its holder stored in the tag; a recycled view reuses that
    // holder.
    if (convertView == null) {
      convertView = getInflater().inflate(R.layout.friends_listview_layout, null);
      holder = new FriendViewHolder(this);
      holder.letterLabel = (TextView) convertView.findViewById(R.id.letter_label);
      holder.leftRow = (LinearLayout) convertView.findViewById(R.id.first_friend_row);
      holder.leftAvatar = (CircleImageView) convertView.findViewById(R.id.friend_image_left);
      holder.leftName = (TextView) convertView.findViewById(R.id.friend_username_left);
      holder.leftMemo = (TextView) convertView.findViewById(R.id.friend_memo_left);
      holder.middleRow = (LinearLayout) convertView.findViewById(R.id.second_friend_row);
      holder.middleAvatar = (CircleImageView) convertView.findViewById(R.id.friend_image_middle);
      holder.middleName = (TextView) convertView.findViewById(R.id.friend_username_middle);
      holder.middleMemo = (TextView) convertView.findViewById(R.id.friend_memo_middle);
      holder.rightRow = (LinearLayout) convertView.findViewById(R.id.third_friend_row);
      holder.rightAvatar = (CircleImageView) convertView.findViewById(R.id.friend_image_right);
      holder.rightName = (TextView) convertView.findViewById(R.id.friend_username_right);
      holder.rightMemo = (TextView) convertView.findViewById(R.id.friend_memo_right);
      convertView.setTag(holder);
    } else {
      holder = (FriendViewHolder) convertView.getTag();
    }
    // A recycled view still shows its previous row, so before binding, the header is hidden, the
    // texts are cleared and the middle and right avatars are made visible again.
    resetHolder(holder);
    // Stays "#" only when no left friend is bound, in which case the middle and right checks
    // compare against "#".
    String letterLabelVal = "#";
    // Despite its name this is a friend index: the row's first friend, then +1 and +2 for the
    // middle and right slots.
    int rowIndex = rowToFriend.get(position).intValue();
    holder.leftAvatar.getRecycleBitmap();
    holder.middleAvatar.getRecycleBitmap();
    holder.rightAvatar.getRecycleBitmap();
    if (rowIndex < friends.size()) {
      final Friend leftFriend = friends.get(rowIndex);
      if (!StringUtil.isEmpty(leftFriend.getAvatarUrl())) {
        // Shows the default person image until the load completes; loads are tagged with the
        // context and resized to 180 x 180.
        Picasso.with(context).load(leftFriend.getAvatarUrl())
            .placeholder(ResourceUtil.getDrawable(R.drawable.default_unknown_person)).tag(context)
            .resize(180, 180).into(holder.leftAvatar);
      } else {
        holder.leftAvatar.setImageResource(R.drawable.default_unknown_person);
      }
      holder.leftAvatar.setOnClickListener(new LeftAvatarPopoverListener(this, leftFriend));
      holder.leftName.setText(EmojiTextUtil.parseEmoji(AppContext.getContext(),
          leftFriend.getFriendNickname(), (int) holder.leftName.getTextSize(), false));
      holder.leftMemo.setText(leftFriend.getMemo());
      holder.leftRow.setOnClickListener(new LeftRowChatListener(this, leftFriend));
      letterLabelVal = String.valueOf(leftFriend.getFriendNicknamepinyin().charAt(0));
      Integer posForLetterVal = letterPositions.get(letterLabelVal);
      // The header appears only on the row where the letter's section starts, e.g. for A,A,A,A,B
      // on rows 0 and 2 but not on row 1.
      if (posForLetterVal != null && posForLetterVal.intValue() == position) {
        holder.letterLabel.setVisibility(View.VISIBLE);
        holder.letterLabel.setText(letterLabelVal);
      }
    }
    rowIndex += 1;
    // The next friend joins this row only if its first pinyin character equals the left friend's;
    // otherwise that letter's run has ended and the slot stays empty.
    if (rowIndex < friends.size() && letterLabelVal.equals(String.valueOf(friends.get(rowIndex)
        .getFriendNicknamepinyin().charAt(0)))) {
      final Friend middleFriend = friends.get(rowIndex);
      if (!StringUtil.isEmpty(middleFriend.getAvatarUrl())) {
        Picasso.with(context).load(middleFriend.getAvatarUrl())
            .placeholder(ResourceUtil.getDrawable(R.drawable.default_unknown_person)).tag(context)
            .resize(180, 180).into(holder.middleAvatar);
      } else {
        holder.middleAvatar.setImageResource(R.drawable.default_unknown_person);
      }
      holder.middleAvatar.setOnClickListener(new MiddleAvatarPopoverListener(this, middleFriend));
      holder.middleName.setText(EmojiTextUtil.parseEmoji(AppContext.getContext(),
          middleFriend.getFriendNickname(), (int) holder.middleName.getTextSize(), false));
      holder.middleMemo.setText(middleFriend.getMemo());
      holder.middleRow.setOnClickListener(new MiddleRowChatListener(this, middleFriend));
      rowIndex += 1;
      if (rowIndex < friends.size() && letterLabelVal.equals(String.valueOf(friends.get(rowIndex)
          .getFriendNicknamepinyin().charAt(0)))) {
        final Friend rightFriend = friends.get(rowIndex);
        if (!StringUtil.isEmpty(rightFriend.getAvatarUrl())) {
          Picasso.with(context).load(rightFriend.getAvatarUrl())
              .placeholder(ResourceUtil.getDrawable(R.drawable.default_unknown_person)).tag(context)
              .resize(180, 180).into(holder.rightAvatar);
        } else {
          holder.rightAvatar.setImageResource(R.drawable.default_unknown_person);
        }
        holder.rightAvatar.setOnClickListener(new RightAvatarPopoverListener(this, rightFriend));
        holder.rightName.setText(EmojiTextUtil.parseEmoji(AppContext.getContext(),
            rightFriend.getFriendNickname(), (int) holder.rightName.getTextSize(), false));
        holder.rightMemo.setText(rightFriend.getMemo());
        holder.rightRow.setOnClickListener(new RightRowChatListener(this, rightFriend));
      } else {
        // Hides the avatar, drops its popover listener and gives the slot a no-op listener, so a
        // recycled view cannot open a chat with a friend from an earlier row.
        holder.rightAvatar.setVisibility(View.INVISIBLE);
        holder.rightAvatar.setOnClickListener(null);
        holder.rightRow.setOnClickListener(new NoopRightRowEmptyClickListener(this));
      }
    } else {
      // With no middle friend there is no right friend either, so both slots are blanked the same
      // way.
      holder.middleAvatar.setVisibility(View.INVISIBLE);
      holder.middleAvatar.setOnClickListener(null);
      holder.middleRow.setOnClickListener(new NoopMiddleRowClickListener(this));
      holder.rightAvatar.setVisibility(View.INVISIBLE);
      holder.rightAvatar.setOnClickListener(null);
      holder.rightRow.setOnClickListener(new NoopRightRowClickListener(this));
    }
    return convertView;
  }

  /**
   * Clears the header, images, texts and visibility that an earlier getView may have set on a
   * recycled view; getView sets the listeners.
   */
  private void resetHolder(FriendViewHolder holder) {
    holder.letterLabel.setVisibility(View.GONE);
    holder.leftAvatar.setImageResource(R.drawable.default_unknown_person);
    holder.leftName.setText("");
    holder.leftMemo.setText("");
    holder.middleAvatar.setImageResource(R.drawable.default_unknown_person);
    holder.middleName.setText("");
    holder.middleMemo.setText("");
    holder.middleAvatar.setVisibility(View.VISIBLE);
    holder.rightAvatar.setImageResource(R.drawable.default_unknown_person);
    holder.rightName.setText("");
    holder.rightMemo.setText("");
    holder.rightAvatar.setVisibility(View.VISIBLE);
  }

  @Override
  public int getPositionForSection(int section) {
    // After a build on a non-empty list every alphabet character has an entry, so any section from
    // 0 to 26 finds a row. For example, with A,A,A,A,B both section 2 (B) and section 3 (C) give
    // row 2. With an empty map it returns 0.
    return (letterPositions.size() > 0) ? letterPositions.get(String.valueOf(
        alphabet.charAt(section))).intValue() : 0;
  }

  @Override
  public int getSectionForPosition(int position) {
    // Always 0, whatever the position.
    return 0;
  }

  @Override
  public Object[] getSections() {
    // One single-character string per alphabet entry, in the order getPositionForSection indexes.
    String[] sections = new String[alphabet.length()];
    for (int i = 0; i < alphabet.length(); i++) {
      sections[i] = String.valueOf(alphabet.charAt(i));
    }
    return sections;
  }

}
