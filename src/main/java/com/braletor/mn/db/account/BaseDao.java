/*
 * Defines a generic data-access base: each subclass handles one table whose rows map to objects of
 * type T. Before every operation it opens a database from the shared DatabaseHelper instance. It
 * declares insert, delete, update, query and the mapping of a T to column values.
 */
package com.braletor.mn.db.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.braletor.mn.db.DatabaseHelper;

import java.util.ArrayList;

public abstract class BaseDao<T> {
	protected SQLiteDatabase db;
	private Context context;

	public BaseDao(Context context) {
		this.context = context;
	}

	public void openWritableDatabase() {
		db = DatabaseHelper.getInstance(context).getWritableDatabase();
	}

	public void openReadableDatabase() {
		db = DatabaseHelper.getInstance(context).getReadableDatabase();
	}

	public abstract void insert(ContentValues... values);

	public abstract int delete(ContentValues... values);

	public abstract int update(ContentValues values, ContentValues where);

	public abstract ArrayList<T> query(String[] orderby, boolean[] asc,
			ContentValues... where);

	public abstract ContentValues toContentValues(T info);
}
