package com.braletor.mn.db.mnchatdb;

/**
 * A set of tables of the per-account chat database, given as the statements that create them.
 */
public interface SessionInfo {
   String[] getCreateSql();
}
