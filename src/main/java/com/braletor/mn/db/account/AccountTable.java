/*
 * Maps Account objects to and from rows of the Users table. toContentValues turns an Account into
 * column values, and query reads rows back into Accounts under the same column names. Query,
 * delete and update each turn a ContentValues into a filter that ANDs an equality test on every
 * key, with each value bound as a string argument. Each operation first calls the base class's
 * open method, which prepares the db field it then uses.
 */
package com.braletor.mn.db.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;

import com.braletor.mn.model.Account;

import java.util.ArrayList;
import java.util.Map.Entry;
import java.util.Set;

public class AccountTable extends BaseDao<Account> {

    private static final String tableName = "Users";

    public AccountTable(Context context) {
        super(context);
    }

    /**
     * Returns every row when values is null. Otherwise it runs one query per ContentValues and
     * concatenates the results, so a row matching two sets appears twice. isDescOrders needs an
     * entry for each index of orderBy.
     */
    @Override
    public ArrayList<Account> query(String[] orderBy, boolean[] isDescOrders, ContentValues... values) {
        openWritableDatabase();
        final ArrayList<Account> accoutList = new ArrayList<Account>();
        Cursor cursor = null;
        // Only an explicit null reaches here. Calling with no varargs passes an empty array, which
        // leaves cursor null and yields an empty list.
        if (values == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("select * from ").append(tableName);
            String querySql = sb.toString();
            if (orderBy != null) {
                querySql = querySql + " order by ";
                for (int i = 0; i < orderBy.length; i++) {
                    querySql += orderBy[i] + " ";
                    if (isDescOrders[i])
                        querySql += "asc";
                    else
                        querySql += "desc";
                    querySql += ",";
                }
                // Drops the comma after the last sort term, so "order by name asc,uid desc," ends
                // at "desc".
                querySql = querySql.substring(0, querySql.length() - 1);
            }
            cursor = db.rawQuery(querySql, new String[]{});
        } else {
            Cursor[] cursors = new Cursor[values.length];
            int n = 0;
            for (ContentValues cv : values) {
                Set<Entry<String, Object>> vSet = cv.valueSet();
                String[] selectionArgs = new String[vSet.size()];
                int count = 0;
                StringBuilder sb = new StringBuilder();
                sb.append("select * from ").append(tableName).append(" where ");

                for (Entry<String, Object> entry : vSet) {
                    sb.append(entry.getKey() + "=?");
                    sb.append(" and ");
                    // String.valueOf gives each value's text form, so a null value is bound as the
                    // string "null".
                    selectionArgs[count++] = String.valueOf(entry.getValue());
                }
                String selection = "";
                // Cuts the trailing " and " (5 characters); with keys name and uid the query ends
                // "where name=? and uid=?".
                if (sb.length() > 5)
                    selection = sb.substring(0, sb.length() - 5);
                String querySql = selection;

                if (orderBy != null) {
                    querySql = querySql + " order by ";
                    for (int i = 0; i < orderBy.length; i++) {
                        querySql += orderBy[i] + " ";
                        if (isDescOrders[i])
                            querySql += "asc";
                        else
                            querySql += "desc";
                        querySql += ",";
                    }
                    querySql = querySql.substring(0, querySql.length() - 1);
                }
                // The args line up with the ? placeholders because both were filled in the same
                // pass over vSet.
                cursors[n++] = db.rawQuery(querySql, selectionArgs);
            }
            if (cursors.length > 0)
                cursor = new MergeCursor(cursors);
        }
        while (cursor != null && cursor.moveToNext()) {
            Account account = new Account();
            // These column names mirror the keys written by toContentValues.
            account.setAvatar(cursor.getString(cursor.getColumnIndex("field_avatarURL")));
            // The cookie value lives in the field_memberId column.
            account.setCookieValue(cursor.getString(cursor.getColumnIndex("field_memberId")));
            account.setCookieName(cursor.getString(cursor.getColumnIndex("field_cookieName")));

            // Any nonzero stored int reads as true, matching the 1 or 0 that toContentValues
            // writes.
            account.setRedirectToInit(cursor.getInt(cursor.getColumnIndex("field_redirecttoinit")) != 0);
            account.setUserName(cursor.getString(cursor.getColumnIndex("field_userName")));
            account.setNickName(cursor.getString(cursor.getColumnIndex("field_nickName")));
            account.setSex(cursor.getInt(cursor.getColumnIndex("field_sex")));
            account.setLastLoginTime(cursor.getLong(cursor.getColumnIndex("field_lastLoginTime")));
            account.setUserId(cursor.getInt(cursor.getColumnIndex("field_uid")));
            accoutList.add(account);
        }
        if (cursor != null)
            cursor.close();
        return accoutList;
    }

    /**
     * Builds the column values for one Account, using the keys query reads and storing the
     * redirect flag as 1 or 0.
     */
    @Override
    public ContentValues toContentValues(Account entity) {

        ContentValues values = new ContentValues();
        values.put("field_memberId", entity.getCookieValue());
        values.put("field_userName", entity.getUserName());
        values.put("field_redirecttoinit", entity.getRedirectToInit() ? 1 : 0);
        values.put("field_avatarURL", entity.getAvatar());
        values.put("field_nickName", entity.getNickName());
        values.put("field_lastLoginTime", entity.getLastLoginTime());
        values.put("field_sex", entity.getSex());
        values.put("field_cookieName", entity.getCookieName());
        values.put("field_uid", entity.getUserId());
        return values;
    }

    /**
     * Inserts each set as its own row. The row id or failure result from db.insert is discarded.
     */
    @Override
    public void insert(ContentValues... values) {
        openWritableDatabase();
        for (ContentValues cv : values) {
            db.insert(tableName, null, cv);
        }
    }

    /**
     * Deletes the rows matching each set in turn and returns the summed count. An empty
     * ContentValues leaves where empty, which SQLiteDatabase treats as no filter, so every row is
     * deleted.
     */
    @Override
    public int delete(ContentValues... values) {
        openWritableDatabase();
        int result = 0;
        String[] selectionArgs;

        for (ContentValues cv : values) {
            StringBuilder sb = new StringBuilder();
            Set<Entry<String, Object>> vSet = cv.valueSet();
            int count = 0;
            selectionArgs = new String[vSet.size()];
            for (Entry<String, Object> entry : vSet) {
                sb.append(entry.getKey() + "=?");
                sb.append(" and ");
                selectionArgs[count++] = String.valueOf(entry.getValue());
            }
            String where = "";
            if (sb.length() > 5)
                where = sb.substring(0, sb.length() - 5);
            result = result + db.delete(tableName, where, selectionArgs);
        }
        return result;
    }

    /**
     * A null where clause removes every row, and the return value is how many were deleted.
     */
    public int deleteAll() {
        openWritableDatabase();
        return db.delete(tableName, null, null);
    }

    /**
     * Counts rows by reading only the id column of every row.
     */
    public int getCount() {
        openReadableDatabase();
        Cursor cursor = db.query(tableName, new String[]{"id"}, null, null, null, null, null, null);
        int count = cursor.getCount();
        if (cursor != null)
            cursor.close();
        return count;
    }

    /**
     * Writes newValues to the rows matching every key of values and returns how many changed. A
     * null or empty values gives an empty where clause, so every row changes.
     */
    @Override
    public int update(ContentValues newValues, ContentValues values) {
        openWritableDatabase();
        int result;
        StringBuilder sb = new StringBuilder();
        if (values == null) {
            result = db.update(tableName, newValues, "", new String[]{});
        } else {
            int count = 0;
            Set<Entry<String, Object>> vSet = values.valueSet();
            String[] selectionArgs = new String[vSet.size()];

            for (Entry<String, Object> entry : vSet) {
                sb.append(entry.getKey() + "=?");
                sb.append(" and ");
                selectionArgs[count++] = String.valueOf(entry.getValue());
            }
            String where = "";
            if (sb.length() > 5)
                where = sb.substring(0, sb.length() - 5);
            result = db.update(tableName, newValues, where, selectionArgs);
        }
        return result;
    }

}
