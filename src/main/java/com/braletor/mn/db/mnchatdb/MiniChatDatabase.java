/*
 * Wraps one SQLite database file, opened by path, and passes execSQL, rawQuery, query, insert,
 * update and delete straight to it with the same arguments and results. The constructor opens or
 * creates the file first and only then tells the listener it is open. close shuts the file first
 * and then tells the listener. So the listener hears open and close only after the file has
 * actually changed state.
 */
package com.braletor.mn.db.mnchatdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The per-account chat database file, with the calls its stores make; the listener hears when it
 * opens and closes.
 */
public class MiniChatDatabase {
   private final SQLiteDatabase db;
   private final StorageListener listener;

   public MiniChatDatabase(String path, StorageListener listener) {
      // A null cursor factory makes SQLite use its default cursor for every query; the file is
      // created if it does not exist yet.
      this.db = SQLiteDatabase.openOrCreateDatabase(path, null);
      this.listener = listener;
      listener.notifyOpen();
   }

   public void execSQL(String sql) {
      db.execSQL(sql);
   }

   public Cursor rawQuery(String sql, String[] selectionArgs) {
      return db.rawQuery(sql, selectionArgs);
   }

   public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
         String groupBy, String having, String orderBy) {
      return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
   }

   public long insert(String table, String nullColumnHack, ContentValues values) {
      return db.insert(table, nullColumnHack, values);
   }

   public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
      return db.update(table, values, whereClause, whereArgs);
   }

   public int delete(String table, String whereClause, String[] whereArgs) {
      return db.delete(table, whereClause, whereArgs);
   }

   public void close() {
      db.close();
      // Runs after db.close, so a listener reacting to the close finds the file already shut and
      // must not query through this object.
      listener.notifyClose();
   }
}
