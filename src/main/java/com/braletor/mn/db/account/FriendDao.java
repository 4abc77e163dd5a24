/*
 * Stores and reads friend rows in the Friends table. Each public method first fetches a database
 * from the shared helper. It then builds SQL text in which column names come from ContentValues
 * keys, and values become bound ? arguments converted with String.valueOf. Rows become Friend
 * objects in query or SearchItem objects in search, while toContentValues and insertAll fill the
 * same columns and add upper-cased pinyin forms of the nickname and user name. When several
 * condition sets are passed, query and search run them one after another and collect all their
 * rows in one list.
 */
package com.braletor.mn.db.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.model.Friend;
import com.braletor.mn.model.SearchItem;
import com.braletor.mn.util.StringUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * The private mappers near the end read rows by the same column names that insertAll and
 * toContentValues write.
 */
public class FriendDao extends BaseDao<Friend> {

	public FriendDao(Context context) {
		super(context);
	}

	/**
	 * Returns matching friends. With where null every row is read; otherwise each ContentValues is
	 * one AND-joined condition, and the rows of every set are appended in order, so a row matching
	 * two sets appears twice. An empty where array runs no query and yields an empty list. orderby
	 * and asc are read by index, so asc needs at least as many entries as orderby.
	 */
	@Override
	public ArrayList<Friend> query(String[] orderby, boolean[] asc,
			ContentValues... where) {
		openWritableDatabase();
		ArrayList<Friend> infoList = new ArrayList<Friend>();
		Cursor cursor = null;
		if (where == null) {
			StringBuilder sql = new StringBuilder();
			sql.append("select * from Friends");
			if (orderby != null) {
				// Example: orderby {"field_friendNickname","field_gmtCreated"} with asc
				// {true,false} gives "select * from Friends order by field_friendNickname
				// asc,field_gmtCreated desc" once the trailing comma is cut below.
				sql = new StringBuilder(sql.toString() + " order by ");
				for (int i = 0; i < orderby.length; i++) {
					sql = new StringBuilder(sql.toString() + orderby[i] + " ");
					sql = new StringBuilder(sql.toString()
							+ (asc[i] ? "asc" : "desc") + ",");
				}
				sql = new StringBuilder(sql.substring(0, sql.length() - 1));
			}
			cursor = db.rawQuery(sql.toString(), new String[] {});
		} else {
			for (ContentValues values : where) {
				int i = 0;
				String[] array = new String[values.size()];
				StringBuilder sql = new StringBuilder(
						"select * from Friends where ");
				// Keys and arguments are filled in the same pass, so each ? lines up with its
				// value in whatever order valueSet yields them. Example: {field_userId=5} gives
				// "where field_userId=? and " with array {"5"}.
				for (Map.Entry<String, Object> entry : values.valueSet()) {
					sql.append(entry.getKey() + "=?");
					sql.append(" and ");
					array[i] = String.valueOf(entry.getValue());
					i++;
				}
				String sqlStr = "";
				// Cuts the trailing " and ", which is five characters.
				if (sql.length() > 5) {
					sqlStr = sql.substring(0, sql.length() - 5);
				}
				if (orderby != null) {
					sqlStr += " order by ";
					for (int j = 0; j < orderby.length; j++) {
						sqlStr = sqlStr + orderby[j] + " ";
						sqlStr = sqlStr + (asc[j] ? "asc" : "desc") + ",";
					}
					sqlStr = sqlStr.substring(0, sqlStr.length() - 1);
				}
				// Before the next set's query replaces the cursor, the previous cursor's rows are
				// drained into the list and the cursor is closed.
				if (cursor != null) {
					while (cursor.moveToNext()) {
						infoList.add(cursorToFriend(cursor));
					}
					cursor.close();
				}
				cursor = db.rawQuery(sqlStr, array);
			}
		}
		// Reads the last set's cursor, or the single unfiltered one.
		while (cursor != null && cursor.moveToNext()) {
			infoList.add(cursorToFriend(cursor));
		}
		if (cursor != null) {
			cursor.close();
		}
		return infoList;
	}

	/**
	 * Builds the same SQL as query but returns the open cursor, which the caller must close. With
	 * several condition sets, each new query closes the one before, so only the last set's rows
	 * come back. An empty where array returns null.
	 */
	public Cursor queryCursor(String[] orderby, boolean[] asc,
			ContentValues... where) {
		openWritableDatabase();
		Cursor cursor = null;
		if (where == null) {
			StringBuilder sql = new StringBuilder();
			sql.append("select * from Friends");
			if (orderby != null) {
				sql = new StringBuilder(sql.toString() + " order by ");
				for (int i = 0; i < orderby.length; i++) {
					sql = new StringBuilder(sql.toString() + orderby[i] + " ");
					sql = new StringBuilder(sql.toString()
							+ (asc[i] ? "asc" : "desc") + ",");
				}
				sql = new StringBuilder(sql.substring(0, sql.length() - 1));
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			cursor = db.rawQuery(sql.toString(), new String[] {});
		} else {
			for (ContentValues values : where) {
				int i = 0;
				String[] array = new String[values.size()];
				StringBuilder sql = new StringBuilder(
						"select * from Friends where ");
				for (Map.Entry<String, Object> entry : values.valueSet()) {
					sql.append(entry.getKey() + "=?");
					sql.append(" and ");
					array[i] = String.valueOf(entry.getValue());
					i++;
				}
				String sqlStr = "";
				if (sql.length() > 5) {
					sqlStr = sql.substring(0, sql.length() - 5);
				}
				if (orderby != null) {
					sqlStr += " order by ";
					for (int j = 0; j < orderby.length; j++) {
						sqlStr = sqlStr + orderby[j] + " ";
						sqlStr = sqlStr + (asc[j] ? "asc" : "desc") + ",";
					}
					sqlStr = sqlStr.substring(0, sqlStr.length() - 1);
				}
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				cursor = db.rawQuery(sqlStr, array);
			}
		}
		return cursor;
	}

	/**
	 * Inserts each ContentValues as a separate row, outside any transaction; the row id that
	 * db.insert returns is not used.
	 */
	@Override
	public void insert(ContentValues... values) {
		openWritableDatabase();
		for (ContentValues val : values) {
			db.insert("Friends", null, val);
		}
	}

	/**
	 * Inserts the whole list inside one transaction, using one compiled statement that is re-bound
	 * for each friend instead of compiling SQL per row. The 19 placeholders follow the order of
	 * the column list in the statement text.
	 */
	public void insertAll(ArrayList<Friend> friendList) {
		openWritableDatabase();
		SQLiteStatement statement = db
				.compileStatement("insert into Friends(field_userId,field_friendUserId,field_friendNickname,field_friendNicknamepinyin,field_friendUserName,field_friendUserNamepinyin,field_friendSex,field_friendTag,field_isOnline,field_cohesion,field_specialConcern,field_isShield,field_isPass,field_avatarUrl,field_voiceUrl,field_textMemo,field_memo,field_gmtCreated,field_gmtModified) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		db.beginTransaction();
		try {
		for (Friend friend : friendList) {
			statement.bindLong(1, friend.getUserId());
			statement.bindLong(2, friend.getFriendUserId());
			statement.bindString(3, friend.getFriendNickname());
			// Column 4 holds the nickname's pinyin upper-cased with the default locale, matching
			// toContentValues.
			statement.bindString(
					4,
					StringUtil.toPinyin(friend.getFriendNickname()).toUpperCase(
							Locale.getDefault()));
			statement.bindString(5, friend.getFriendUserName());
			statement.bindString(
					6,
					StringUtil.toPinyin(friend.getFriendUserName()).toUpperCase(
							Locale.getDefault()));
			statement.bindLong(7, friend.getFriendSex());
			statement.bindString(8, friend.getFriendTag());
			statement.bindString(9, friend.getIsOnline());
			statement.bindString(10, friend.getCohesion());
			statement.bindString(11, friend.getSpecialConcern());
			statement.bindString(12, friend.getIsShield());
			statement.bindString(13, friend.getIsPass());
			// The four optional text fields bind NULL when absent, because bindString does not
			// accept null. The other bindString calls therefore need non-null values.
			if (friend.getAvatarUrl() == null) {
				statement.bindNull(14);
			} else {
				statement.bindString(14, friend.getAvatarUrl());
			}
			if (friend.getVoiceUrl() == null) {
				statement.bindNull(15);
			} else {
				statement.bindString(15, friend.getVoiceUrl());
			}
			if (friend.getTextMemo() == null) {
				statement.bindNull(16);
			} else {
				statement.bindString(16, friend.getTextMemo());
			}
			if (friend.getMemo() == null) {
				statement.bindNull(17);
			} else {
				statement.bindString(17, friend.getMemo());
			}
			statement.bindLong(18, friend.getGmtCreated());
			statement.bindLong(19, friend.getGmtModified());
			long row = statement.executeInsert();
			// executeInsert returns -1 on failure, which ends the loop. Rows inserted before that
			// point still commit, because setTransactionSuccessful runs after the loop.
			if (row < 0) {
				break;
			}
		}
		db.setTransactionSuccessful();
		} finally {
			// Ends the transaction and releases the statement even if binding throws. In that case
			// setTransactionSuccessful has not run, so the transaction rolls back.
			db.endTransaction();
			statement.close();
		}
	}

	/**
	 * Deletes the rows matching each condition set, AND-joining its keys, and returns the summed
	 * count. An empty set gives an empty where clause, which SQLiteDatabase treats as matching
	 * every row.
	 */
	@Override
	public int delete(ContentValues... values) {
		openWritableDatabase();
		int count = 0;
		for (ContentValues val : values) {
			StringBuilder sql = new StringBuilder();
			int i = 0;
			String[] array = new String[val.size()];
			for (Map.Entry<String, Object> entry : val.valueSet()) {
				sql.append(entry.getKey() + "=?");
				sql.append(" and ");
				array[i] = String.valueOf(entry.getValue());
				i++;
			}
			String sqlStr = "";
			if (sql.length() > 5) {
				sqlStr = sql.substring(0, sql.length() - 5);
			}
			count += db.delete("Friends", sqlStr, array);
		}
		return count;
	}

	/**
	 * Applies values to the rows matching every condition key and returns the number changed. A
	 * null condition updates every row.
	 */
	@Override
	public int update(ContentValues values, ContentValues condition) {
		openWritableDatabase();
		StringBuilder sql = new StringBuilder();
		int count = 0;
		if (condition == null) {
			count = db.update("Friends", values, "", new String[] {});
		} else {
			int i = 0;
			String[] array = new String[condition.size()];
			for (Map.Entry<String, Object> entry : condition.valueSet()) {
				sql.append(entry.getKey() + "=?");
				sql.append(" and ");
				array[i] = String.valueOf(entry.getValue());
				i++;
			}
			String sqlStr = "";
			if (sql.length() > 5) {
				sqlStr = sql.substring(0, sql.length() - 5);
			}
			count = db.update("Friends", values, sqlStr, array);
		}
		return count;
	}

	/**
	 * Finds the current user's friends whose columns match the given LIKE patterns, OR-joined
	 * within one set. Returns null when where is null or empty. Patterns are used as given, so
	 * wildcards such as % must be in the values. All orderby columns share the single asc flag,
	 * and the limit applies to each set separately.
	 */
	public ArrayList<SearchItem> search(String[] orderby, boolean asc,
			boolean isLimit, int limit, ContentValues... where) {
		ArrayList<SearchItem> infoList = null;
		if (where != null && where.length != 0) {
			openWritableDatabase();
			infoList = new ArrayList<SearchItem>();
			Cursor cursor = null;
			for (ContentValues values : where) {
				int i = 0;
				// one extra argument for the current user's id
				String[] array = new String[values.size() + 1];
				StringBuilder sql = new StringBuilder(
						"select * from Friends where (");
				for (Map.Entry<String, Object> entry : values.valueSet()) {
					sql.append(entry.getKey() + " like ?");
					sql.append(" or ");
					array[i] = String.valueOf(entry.getValue());
					i++;
				}
				// The user id fills the last slot, matching the final ? appended after the closing
				// parenthesis.
				array[array.length - 1] = String.valueOf(MiniApplication
						.getCurrentUser().getUserId());
				String sqlStr = "";
				// Drops the trailing " or ". Example: {field_friendNickname="%li%"} gives "select
				// * from Friends where (field_friendNickname like ?) and field_userId=?" with
				// arguments {"%li%", current user id}.
				if (sql.length() > 4) {
					sqlStr = sql.substring(0, sql.length() - 4);
				}
				sqlStr += ") and field_userId=?";
				if (orderby != null) {
					sqlStr += " order by ";
					// Example: {"a","b"} with asc false yields " order by a,b desc", so desc
					// applies only to b, and a sorts in SQLite's default ascending order.
					for (String op : orderby) {
						sqlStr = sqlStr + op + ",";
					}
					sqlStr = sqlStr.substring(0, sqlStr.length() - 1) + " ";
					sqlStr += asc ? "asc" : "desc";
				}
				if (isLimit) {
					sqlStr += " limit " + limit;
				}
				// As in query, the previous set's rows are collected and its cursor closed before
				// the next query runs.
				if (cursor != null) {
					while (cursor.moveToNext()) {
						infoList.add(cursorToSearchItem(cursor));
					}
					cursor.close();
				}
				cursor = db.rawQuery(sqlStr, array);
			}
			while (cursor != null && cursor.moveToNext()) {
				infoList.add(cursorToSearchItem(cursor));
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return infoList;
	}

	/**
	 * Maps the current cursor row to a Friend by column name, so it does not depend on column
	 * order. Ids are read with getInt and timestamps with getLong.
	 */
	private Friend cursorToFriend(Cursor cursor) {
		Friend account = new Friend();
		account.setUserId(cursor.getInt(cursor.getColumnIndex("field_userId")));
		account.setFriendUserId(cursor.getInt(cursor
				.getColumnIndex("field_friendUserId")));
		account.setFriendNickname(cursor.getString(cursor
				.getColumnIndex("field_friendNickname")));
		account.setFriendNicknamepinyin(cursor.getString(cursor
				.getColumnIndex("field_friendNicknamepinyin")));
		account.setFriendUserName(cursor.getString(cursor
				.getColumnIndex("field_friendUserName")));
		account.setFriendUserNamepinyin(cursor.getString(cursor
				.getColumnIndex("field_friendUserNamepinyin")));
		account.setFriendSex(cursor.getInt(cursor
				.getColumnIndex("field_friendSex")));
		account.setFriendTag(cursor.getString(cursor
				.getColumnIndex("field_friendTag")));
		account.setIsOnline(cursor.getString(cursor
				.getColumnIndex("field_isOnline")));
		account.setCohesion(cursor.getString(cursor
				.getColumnIndex("field_cohesion")));
		account.setSpecialConcern(cursor.getString(cursor
				.getColumnIndex("field_specialConcern")));
		account.setIsShield(cursor.getString(cursor
				.getColumnIndex("field_isShield")));
		account.setIsPass(cursor.getString(cursor
				.getColumnIndex("field_isPass")));
		account.setAvatarUrl(cursor.getString(cursor
				.getColumnIndex("field_avatarUrl")));
		account.setVoiceUrl(cursor.getString(cursor
				.getColumnIndex("field_voiceUrl")));
		account.setTextMemo(cursor.getString(cursor
				.getColumnIndex("field_textMemo")));
		account.setMemo(cursor.getString(cursor.getColumnIndex("field_memo")));
		account.setGmtCreated(cursor.getLong(cursor
				.getColumnIndex("field_gmtCreated")));
		account.setGmtModified(cursor.getLong(cursor
				.getColumnIndex("field_gmtModified")));
		return account;
	}

	/**
	 * Maps a row to a SearchItem marked as type 1. The pinyin fields are recomputed from the
	 * stored names instead of being read from the pinyin columns, and they are not upper-cased.
	 */
	private SearchItem cursorToSearchItem(Cursor cursor) {
		SearchItem item = new SearchItem();
		item.setMyUserId(cursor.getInt(cursor.getColumnIndex("field_userId")));
		item.setUserId(cursor.getInt(cursor
				.getColumnIndex("field_friendUserId")));
		item.setNickname(cursor.getString(cursor
				.getColumnIndex("field_friendNickname")));
		item.setNicknamepinyin(StringUtil.toPinyin(cursor.getString(cursor
				.getColumnIndex("field_friendNickname"))));
		item.setUserName(cursor.getString(cursor
				.getColumnIndex("field_friendUserName")));
		item.setUsernamepinyin(StringUtil.toPinyin(cursor.getString(cursor
				.getColumnIndex("field_friendUserName"))));
		item.setSex(cursor.getInt(cursor.getColumnIndex("field_friendSex")));
		item.setFriendTag(cursor.getString(cursor
				.getColumnIndex("field_friendTag")));
		item.setIsOnline(cursor.getString(cursor
				.getColumnIndex("field_isOnline")));
		item.setCohesion(cursor.getString(cursor
				.getColumnIndex("field_cohesion")));
		item.setSpecialConcern(cursor.getString(cursor
				.getColumnIndex("field_specialConcern")));
		item.setIsShield(cursor.getString(cursor
				.getColumnIndex("field_isShield")));
		item.setIsPass(cursor.getString(cursor.getColumnIndex("field_isPass")));
		item.setAvatar(cursor.getString(cursor
				.getColumnIndex("field_avatarUrl")));
		item.setVoiceUrl(cursor.getString(cursor
				.getColumnIndex("field_voiceUrl")));
		item.setTextMemo(cursor.getString(cursor
				.getColumnIndex("field_textMemo")));
		item.setMemo(cursor.getString(cursor.getColumnIndex("field_memo")));
		item.setGmtCreated(cursor.getLong(cursor
				.getColumnIndex("field_gmtCreated")));
		item.setGmtModified(cursor.getLong(cursor
				.getColumnIndex("field_gmtModified")));
		item.setType(1);
		return item;
	}

	/**
	 * Produces a full row for insert or update, including the derived upper-cased pinyin columns.
	 * An update with these values rewrites every column, including the user and friend ids.
	 */
	@Override
	public ContentValues toContentValues(Friend info) {
		ContentValues values = new ContentValues();
		values.put("field_userId", info.getUserId());
		values.put("field_friendUserId", info.getFriendUserId());
		values.put("field_friendNickname", info.getFriendNickname());
		values.put("field_friendNicknamepinyin",
				StringUtil.toPinyin(info.getFriendNickname()).toUpperCase(
						Locale.getDefault()));
		values.put("field_friendUserName", info.getFriendUserName());
		values.put("field_friendUserNamepinyin",
				StringUtil.toPinyin(info.getFriendUserName()).toUpperCase(
						Locale.getDefault()));
		values.put("field_friendSex", info.getFriendSex());
		values.put("field_friendTag", info.getFriendTag());
		values.put("field_isOnline", info.getIsOnline());
		values.put("field_cohesion", info.getCohesion());
		values.put("field_specialConcern", info.getSpecialConcern());
		values.put("field_isShield", info.getIsShield());
		values.put("field_isPass", info.getIsPass());
		values.put("field_avatarUrl", info.getAvatarUrl());
		values.put("field_voiceUrl", info.getVoiceUrl());
		values.put("field_textMemo", info.getTextMemo());
		values.put("field_memo", info.getMemo());
		values.put("field_gmtCreated", info.getGmtCreated());
		values.put("field_gmtModified", info.getGmtModified());
		return values;
	}
}
