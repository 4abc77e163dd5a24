/*
 * Stores pinned messages in the Pins table. query builds one select per ContentValues set, and
 * readPins drains and closes each resulting cursor into one shared list, so results are joined in
 * set order. delete and update join a set's entries with "and" and bind the values as arguments,
 * while column and order-by names go into the SQL text.
 */
package com.braletor.mn.db.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.braletor.mn.model.PinItem;

import java.util.ArrayList;
import java.util.Map;

public class PinDao extends BaseDao<PinItem> {

    public PinDao(Context context) {
        super(context);
    }

    /**
     * The previous set's cursor is read just before the next select replaces it, and the last one
     * is read after the loop, so every set's rows reach the list and each cursor gets closed. With
     * an empty values array cursor stays null and an empty list is returned.
     */
    @Override
    public ArrayList<PinItem> query(final String[] clause,
                                             final boolean[] asc, final ContentValues... values) {
        openWritableDatabase();
        Cursor cursor = null;
        ArrayList<PinItem> pins = new ArrayList<PinItem>();

        if (values != null) {
            for (ContentValues value : values) {

                String[] attrs = new String[value.size()];
                int j = 0;
                StringBuilder sbSql = new StringBuilder(
                        "select * from Pins where ");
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
                    // Example: clause {field_createtime} with asc {false} adds " order by
                    // field_createtime desc".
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
                if (cursor != null) {
                    readPins(cursor, pins);
                }
                cursor = db.rawQuery(sql, attrs);
            }
        } else {
            String sql = "select * from Pins";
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
        if (cursor != null) {
            readPins(cursor, pins);
        }

        return pins;
    }

    /**
     * Reads from the cursor's current position to its end and closes it, so the cursor can't be
     * used after this call. Example: a select returning two rows appends two PinItems after
     * whatever pins already holds.
     */
    private void readPins(final Cursor cursor, final ArrayList<PinItem> pins) {
        while (cursor.moveToNext()) {
            PinItem pin = new PinItem();
            pin.setId(cursor.getInt(cursor.getColumnIndex("id")));
            pin.setType(cursor.getInt(cursor.getColumnIndex("field_type")));
            pin.setMsgId(cursor.getInt(cursor.getColumnIndex("field_msgId")));
            pin.setMsg(cursor.getString(cursor.getColumnIndex("field_msg")));
            pin.setCreateTime(cursor.getLong(cursor.getColumnIndex("field_createtime")));
            pins.add(pin);
        }
        cursor.close();
    }



    @Override
    public void insert(final ContentValues... values) {
        openWritableDatabase();
        // Each set becomes one row; the row id db.insert returns is not kept.
        for (ContentValues value : values) {
            db.insert("Pins", null, value);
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

            row += db.delete("Pins", sb.toString(), attrs);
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
            row = db.update("Pins", value, "", new String[]{});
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
            row = db.update("Pins", value, sb.toString(), attrs);
        }
        return row;
    }

    @Override
    public ContentValues toContentValues(final PinItem pin) {
        // No id is put, so an update made with this map leaves each row's id as it was.
        ContentValues values = new ContentValues();
        values.put("field_type", pin.getType());
        values.put("field_msgId", pin.getMsgId());

        values.put("field_msg", pin.getMsg());
        values.put("field_createtime", pin.getCreateTime());

        return values;
    }
}
