/*
 * Stores incoming friend requests in the NewFriendRequest table. query runs one select per
 * ContentValues set, merges the cursors into one MergeCursor and maps each row to a
 * NewFriendRequest; delete and update join a set's entries with "and" and bind the values as
 * arguments. toContentValues writes field_myId as the signed-in user's id, which countCurrentUser
 * filters on, while query filters on it only when the caller passes that column.
 */
package com.braletor.mn.db.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;

import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.model.NewFriendRequest;

import java.util.ArrayList;
import java.util.Map;

public class NewFriendRequestDao extends BaseDao<NewFriendRequest> {

    public NewFriendRequestDao(Context context) {
        super(context);
    }

    /**
     * Rows come out set by set, each ordered only within its own select, since order by is added
     * per set rather than across the merge. Example: {field_status=0} with clause
     * {field_gmtCreated} and asc {false} gives "select * from NewFriendRequest where
     * field_status=? order by field_gmtCreated desc" with argument "0".
     */
    @Override
    public ArrayList<NewFriendRequest> query(final String[] clause,
                                             final boolean[] asc, final ContentValues... values) {
        openWritableDatabase();
        Cursor cursor = null;
        ArrayList<NewFriendRequest> newFriendRequests = new ArrayList<>();

        if (values != null) {
            ArrayList<Cursor> cursors = new ArrayList<>();
            for (ContentValues value : values) {

                String[] attrs = new String[value.size()];
                int j = 0;
                StringBuilder sbSql = new StringBuilder(
                        "select * from NewFriendRequest where ");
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

                if (clause != null) {
                    sbSql.append(" order by ");
                    // asc is read at the same index as clause, so it must be at least as long.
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
                cursors.add(db.rawQuery(sql, attrs));
            }
            // With an empty values array no select runs, cursor stays null and an empty list is
            // returned.
            if (!cursors.isEmpty())
                cursor = new MergeCursor(cursors.toArray(new Cursor[0]));
        } else {
            // With values null every request is read, with no filter on field_myId.
            String sql = "select * from NewFriendRequest";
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
        // One walk over the MergeCursor reads every set's rows, and closing it below also closes
        // the cursors it wraps.
        while (cursor != null && cursor.moveToNext()) {
            NewFriendRequest newFriendRequest = new NewFriendRequest();
            newFriendRequest.setUserId(cursor.getInt(cursor
                    .getColumnIndex("field_userId")));
            newFriendRequest.setFriendUserId(cursor.getInt(cursor
                    .getColumnIndex("field_friendUserId")));
            newFriendRequest.setFriendNickname(cursor.getString(cursor
                    .getColumnIndex("field_friendNickname")));
            newFriendRequest.setFriendUserName(cursor.getString(cursor
                    .getColumnIndex("field_friendUserName")));
            newFriendRequest.setFriendSex(cursor.getInt(cursor
                    .getColumnIndex("field_friendSex")));
            newFriendRequest.setFriendTag(cursor.getString(cursor
                    .getColumnIndex("field_friendTag")));
            newFriendRequest.setStatus(cursor.getInt(cursor
                    .getColumnIndex("field_status")));
            newFriendRequest.setAvatarUrl(cursor.getString(cursor
                    .getColumnIndex("field_avatarUrl")));
            newFriendRequest.setValidateMsg(cursor.getString(cursor
                    .getColumnIndex("field_validateMsg")));

            newFriendRequest.setContactDisplayName(cursor.getString(cursor
                    .getColumnIndex("field_contactDisplayName")));

            // Times are read as longs, matching what toContentValues puts.
            newFriendRequest.setGmtCreated(cursor.getLong(cursor
                    .getColumnIndex("field_gmtCreated")));
            newFriendRequest.setGmtModified(cursor.getLong(cursor
                    .getColumnIndex("field_gmtModified")));

            newFriendRequests.add(newFriendRequest);

        }
        if (cursor != null) {
            cursor.close();
        }

        return newFriendRequests;
    }



    @Override
    public void insert(final ContentValues... values) {
        // Each set becomes one row; the row id db.insert returns is not kept.
        openWritableDatabase();
        for (ContentValues value : values) {
            db.insert("NewFriendRequest", null, value);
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

            row += db.delete("NewFriendRequest", sb.toString(), attrs);
        }

        return row;
    }

    public int countCurrentUser() {
        int row = 0;

        openReadableDatabase();
        // Counts rows whose field_myId is the signed-in user's id, fetching only id since the
        // count is the cursor's row count.
        Cursor cursor = db.query("NewFriendRequest", new String[]{"id"}, "field_myId=?", new String[]{"" + MiniApplication.getCurrentUser().getUserId()}, null, null, null, null);
        row = cursor.getCount();
        if (cursor != null) {
            cursor.close();
        }

        return row;
    }

    @Override
    public int update(final ContentValues value, final ContentValues constraint) {
        openWritableDatabase();
        StringBuilder sb = new StringBuilder();

        int row = 0;

        // With constraint null the where clause is empty, so every row in the table is updated.
        if (constraint == null) {
            row = db.update("NewFriendRequest", value, "", new String[]{});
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
            row = db.update("NewFriendRequest", value, sb.toString(), attrs);
        }
        return row;
    }

    @Override
    public ContentValues toContentValues(final NewFriendRequest newFriendRequest) {
        ContentValues values = new ContentValues();
        // field_userId comes from the model, while field_myId below records the owning signed-in
        // account; query never reads field_myId back into the model.
        values.put("field_userId", newFriendRequest.getUserId());
        values.put("field_friendUserId", newFriendRequest.getFriendUserId());
        values.put("field_friendNickname", newFriendRequest.getFriendNickname());
        values.put("field_friendUserName", newFriendRequest.getFriendUserName());

        values.put("field_friendSex", newFriendRequest.getFriendSex());
        values.put("field_friendTag", newFriendRequest.getFriendTag());
        values.put("field_status", newFriendRequest.getStatus());
        values.put("field_avatarUrl", newFriendRequest.getAvatarUrl());
        values.put("field_validateMsg", newFriendRequest.getValidateMsg());

        values.put("field_contactDisplayName", newFriendRequest.getContactDisplayName());

        values.put("field_gmtCreated", newFriendRequest.getGmtCreated());
        values.put("field_gmtModified", newFriendRequest.getGmtModified());

        values.put("field_myId", MiniApplication.getCurrentUser().getUserId());
        return values;
    }
}
