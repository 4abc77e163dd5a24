/*
 * Reads and writes the FriendsInAddress table of address-book contacts kept per signed-in user.
 * query, delete and update build where clauses from ContentValues, joining a set's entries with
 * "and" and binding the values as arguments, while column and order-by names go straight into the
 * SQL text. Rows become FriendsInAddress objects through readAddress, or SearchItem entries
 * through readSearchItem when searchItems runs. toContentValues stamps each row with the current
 * user's id, and searchItems, deleteCurrentUser and countCurrentUser filter on that id.
 */
package com.braletor.mn.db.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.db.mnchatdb.AccountStorage;
import com.braletor.mn.model.FriendsInAddress;
import com.braletor.mn.model.SearchItem;
import com.braletor.mn.util.StringUtil;

import java.util.ArrayList;
import java.util.Map;

public class FriendsInAddressDao extends BaseDao<FriendsInAddress> {

	public FriendsInAddressDao(Context context) {
		super(context);
	}

	/**
	 * Runs one select per ContentValues set and appends the rows in set order, so a row matching
	 * two sets appears twice; with values null the whole table is read. Example: {field_userId=7,
	 * field_status=1} gives "select * from FriendsInAddress where field_userId=? and
	 * field_status=?" with arguments ["7","1"]. Placeholders and arguments come from the same
	 * loop, so they stay aligned whatever order valueSet yields.
	 */
	@Override
	public ArrayList<FriendsInAddress> query(final String[] clause,
											 final boolean[] asc, final ContentValues... values) {
		openWritableDatabase();
		Cursor cursor = null;
		ArrayList<FriendsInAddress> friends = new ArrayList<>();

		if (values != null) {
			for (ContentValues value : values) {

				String[] attrs = new String[value.size()];
				int j = 0;
				StringBuilder sbSql = new StringBuilder(
						"select * from FriendsInAddress where ");
				for (Map.Entry<String, Object> entry : value.valueSet()) {
					sbSql.append(entry.getKey() + "=?");
					sbSql.append(" and ");
					attrs[j] = String.valueOf(entry.getValue());
					j++;
				}

				// Drops the trailing " and " (five characters) left by the loop.
				if (sbSql.length() > 5)
					sbSql = new StringBuilder(sbSql.substring(0,
							sbSql.length() - 5));
				else
					sbSql = new StringBuilder("");

				// Each clause column takes its direction from the same index in asc, so asc must
				// be at least as long. Example: clause {field_displayName, id} with asc {true,
				// false} gives " order by field_displayName asc,id desc" once the last comma is
				// cut.
				if (clause != null) {
					sbSql.append(" order by ");
					for (int i = 0; i < clause.length; i++) {
						sbSql.append(clause[i] + " ");
						if (asc[i])
							sbSql.append("asc");
						else
							sbSql.append("desc");
						sbSql.append(",");
					}
					sbSql = new StringBuilder(sbSql.substring(0,
							sbSql.length() - 1));
				}
				String sql = sbSql.toString();
				cursor = db.rawQuery(sql, attrs);
				while (cursor.moveToNext()) {
					friends.add(readAddress(cursor));
				}
				cursor.close();
				// Clearing cursor leaves it null after the loop, so the reading loop below only
				// reads the unfiltered query's cursor.
				cursor = null;
			}
		} else {
			String sql = "select * from FriendsInAddress";
			if (clause != null) {
				StringBuilder sbSql = new StringBuilder(sql + " order by ");
				for (int i = 0; i < clause.length; i++) {
					sbSql.append(clause[i] + " ");
					if (asc[i])
						sbSql.append("asc");
					else
						sbSql.append("desc");
					sbSql.append(",");
				}
				sql = sbSql.substring(0, sbSql.length() - 1);
			}
			cursor = db.rawQuery(sql, new String[]{});
		}
		while (cursor != null && cursor.moveToNext()) {
			FriendsInAddress friend = readAddress(cursor);
			friends.add(friend);
		}
		if (cursor != null) {
			cursor.close();
		}

		return friends;
	}

	// Matches any of the given columns with "like", restricted to the current user's rows
	public ArrayList<SearchItem> searchItems(final String[] clause,
											 final boolean asc,final boolean hasLimit,final int limit, final ContentValues... values) {
		// Returns null when no value sets are given, but an empty list when sets match nothing.
		// Values are bound as given, so any % wildcards must already be in them. Example:
		// {field_displayName="%li%"} gives "where (field_displayName like ?) and field_userId=?".
		if (values == null || values.length == 0) {
			return null;
		}

		openWritableDatabase();
		Cursor cursor = null;
		ArrayList<SearchItem> friends = new ArrayList<SearchItem>();

		for (int k = 0; k < values.length; k++) {
			ContentValues value = values[k];
			// The extra slot holds the current user's id for the field_userId=? placeholder added
			// after the bracketed or-group.
			String[] attrs = new String[value.size() + 1];
			int j = 0;
			StringBuilder sbSql = new StringBuilder(
					"select * from FriendsInAddress where (");
			for (Map.Entry<String, Object> entry : value.valueSet()) {
				sbSql.append(entry.getKey() + " like ?");
				sbSql.append(" or ");
				attrs[j] = String.valueOf(entry.getValue());
				j++;
			}
			attrs[j] = String.valueOf(MiniApplication.getCurrentUser().getUserId());
			// Cuts the trailing " or " (four characters); the bracket closes next, so the user
			// filter applies to the whole group.
			if (sbSql.length() > 4)
				sbSql = new StringBuilder(sbSql.substring(0, sbSql.length() - 4));
			else
				sbSql = new StringBuilder("");
			sbSql.append(") and field_userId=?");

			// Unlike query, one asc flag sets the direction of every order-by column.
			if (clause != null) {
				sbSql.append(" order by ");
				int size = clause.length;
				for (int i = 0; i < size; i++) {
					sbSql.append(clause[i] + " ");
					if (asc)
						sbSql.append("asc");
					else
						sbSql.append("desc");
					sbSql.append(",");
				}
				sbSql = new StringBuilder(sbSql.substring(0, sbSql.length() - 1));
			}

			// The limit follows order by and caps each set's select on its own, so the list can
			// hold up to limit rows per set.
			if(hasLimit){
				sbSql.append(" limit "+limit);
			}
			String sql = sbSql.toString();
			cursor = db.rawQuery(sql, attrs);
			while (cursor.moveToNext()) {
				friends.add(readSearchItem(cursor));
			}
			cursor.close();
			cursor = null;
		}
		while (cursor != null && cursor.moveToNext()) {
			SearchItem friend = readSearchItem(cursor);
			friends.add(friend);
		}
		if (cursor != null) {
			cursor.close();
		}
		return friends;
	}


	/**
	 * Maps a row by column name, so the cursor must come from a select * on this table.
	 */
	private FriendsInAddress readAddress(Cursor cursor) {
		FriendsInAddress friend = new FriendsInAddress();
		friend.setContactId(cursor.getInt(cursor
				.getColumnIndex("field_contactId")));
		friend.setSqLiteId(cursor.getInt(cursor
				.getColumnIndex("field_sqLiteId")));

		friend.setImei(cursor.getString(cursor
				.getColumnIndex("field_imei")));
		friend.setBrand(cursor.getString(cursor
				.getColumnIndex("field_brand")));
		friend.setSystemVersion(cursor.getString(cursor
				.getColumnIndex("field_systemVersion")));
		friend.setDisplayName(cursor.getString(cursor
				.getColumnIndex("field_displayName")));

		friend.setDisplayNamePinYin(cursor.getString(cursor
				.getColumnIndex("field_displayNamePinYin")));
		friend.setNumber(cursor.getString(cursor
				.getColumnIndex("field_number")));

		friend.setFriendUserId(cursor.getInt(cursor
				.getColumnIndex("field_friendUserId")));

		friend.setUserId(cursor.getInt(cursor
				.getColumnIndex("field_userId")));
		friend.setStatus(cursor.getInt(cursor
				.getColumnIndex("field_status")));
		return friend;
	}

	// Address-book rows are shown as stranger entries with fixed defaults
	private SearchItem readSearchItem(Cursor cursor){

		// field_userId becomes myUserId and field_friendUserId the item's userId;
		// field_displayName fills both nickname and user name, with their pinyin computed here
		// rather than read from field_displayNamePinYin.
		SearchItem item = new SearchItem();
		item.setMyUserId(cursor.getInt(cursor
				.getColumnIndex("field_userId")));
		item.setUserId(cursor.getInt(cursor
				.getColumnIndex("field_friendUserId")));
		item.setNickname(cursor.getString(cursor.getColumnIndex("field_displayName")));
		item.setNicknamepinyin(StringUtil.toPinyin(cursor.getString(cursor.getColumnIndex("field_displayName"))));
		item.setUserName(cursor.getString(cursor.getColumnIndex("field_displayName")));
		item.setUsernamepinyin(StringUtil.toPinyin(cursor.getString(cursor.getColumnIndex("field_displayName"))));
		item.setSex(1);
		item.setFriendTag("stranger");
		item.setIsOnline("n");
		item.setCohesion("n");
		item.setSpecialConcern("y");
		item.setIsShield("n");
		item.setIsPass("y");
		item.setAvatar(AccountStorage.defaultAvatar);
		item.setVoiceUrl("");
		item.setTextMemo("");
		item.setMemo("");
		// Both timestamps are the read time, so they change on every search.
		item.setGmtCreated(System.currentTimeMillis());
		item.setGmtModified(System.currentTimeMillis());
		item.setType(2);
		item.setAddress(cursor.getString(cursor.getColumnIndex("field_number")));
		item.setStatus(cursor.getInt(cursor
				.getColumnIndex("field_status")));
		return item;
	}

	@Override
	public void insert(final ContentValues... values) {
		// Each set becomes one row; the row id db.insert returns is not kept.
		openWritableDatabase();
		for (ContentValues value : values) {
			db.insert("FriendsInAddress", null, value);
		}

	}

	/**
	 * Each set is its own delete with entries joined by "and", and the counts are summed. A set
	 * with no entries gives an empty where clause, which SQLiteDatabase treats as no filter, so
	 * every row is removed.
	 */
	@Override
	public int delete(final ContentValues... value) {
		int row = 0;

		openWritableDatabase();

		for (ContentValues values : value) {
			StringBuilder sb = new StringBuilder();
			int i = 0;
			String[] attrs = new String[values.size()];
			for (Map.Entry<String, Object> entry : values.valueSet()) {
				sb.append(entry.getKey() + "=?");
				sb.append(" and ");
				attrs[i++] = String.valueOf(entry.getValue());
			}

			if (sb.length() > 5)
				sb = new StringBuilder(sb.substring(0, sb.length() - 5));
			else
				sb = new StringBuilder("");

			row += db.delete("FriendsInAddress", sb.toString(), attrs);
		}

		return row;
	}
	
	/**
	 * Removes only rows carrying the signed-in user's id and returns how many went.
	 */
	public int deleteCurrentUser() {
		int row = 0;

		openWritableDatabase();

		row += db.delete("FriendsInAddress",  "field_userId=?", new String[] {""+MiniApplication.getCurrentUser().getUserId()});

		return row;
	}
	
	public int countCurrentUser() {
		int row = 0;

		openReadableDatabase();
		// Only id is fetched, since the count is the cursor's row count.
		Cursor cursor = db.query("FriendsInAddress", new String[] {"id"}, "field_userId=?", new String[] {""+MiniApplication.getCurrentUser().getUserId()}, null, null, null, null);
		row = cursor.getCount();
		if (cursor != null) {
			cursor.close();
		}

		return row;
	}

	/**
	 * With constraint null the where clause is empty, so every row in the table is updated.
	 */
	@Override
	public int update(final ContentValues value, final ContentValues constraint) {
		openWritableDatabase();
		StringBuilder sb = new StringBuilder();

		int row = 0;

		if (constraint == null) {
			row = db.update("FriendsInAddress", value, "", new String[] {});
		} else {

			int i = 0;
			String[] attrs = new String[constraint.size()];
			for (Map.Entry<String, Object> entry : constraint.valueSet()) {
				sb.append(entry.getKey() + "=?");
				sb.append(" and ");
				attrs[i++] = String.valueOf(entry.getValue());
			}
			if (sb.length() > 5)
				sb = new StringBuilder(sb.substring(0, sb.length() - 5));
			else
				sb = new StringBuilder("");
			row = db.update("FriendsInAddress", value, sb.toString(), attrs);
		}
		return row;
	}

	@Override
	public ContentValues toContentValues(final FriendsInAddress friend) {
		ContentValues values = new ContentValues();
		values.put("field_contactId", friend.getContactId());
		values.put("field_sqLiteId", friend.getSqLiteId());
		values.put("field_imei", friend.getImei());
		values.put("field_brand", friend.getBrand());

		values.put("field_systemVersion", friend.getSystemVersion());
		values.put("field_displayName", friend.getDisplayName());
		// The pinyin column is always derived from the display name, so the model's own pinyin is
		// not stored.
		values.put("field_displayNamePinYin", StringUtil.toPinyin(friend.getDisplayName()));
		values.put("field_number", friend.getNumber());

		values.put("field_friendUserId", friend.getFriendUserId());
		// Uses the signed-in user's id, not the model's userId, so each row written belongs to the
		// current account.
		values.put("field_userId", MiniApplication.getCurrentUser().getUserId());
		values.put("field_status", friend.getStatus());

		return values;
	}
}
