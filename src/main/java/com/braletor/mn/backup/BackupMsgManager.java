/*
 * Runs the backup subsystem, which is created lazily and kept in MiniCore's subsystem registry. It
 * gives out the account's BackupMsgInfoStorage and, through getSessions, the schema used to create
 * the table. While running, it keeps an EmptyChatStorageListener registered in ListenerRegistry
 * under key -1.
 */
package com.braletor.mn.backup;

import com.braletor.mn.app.AppState;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.db.mnchatdb.AccountNotReadyException;
import com.braletor.mn.db.mnchatdb.SessionInfo;
import com.braletor.mn.model.EmptyChatStorageListener;
import com.braletor.mn.msgutil.ListenerRegistry;

import java.util.HashMap;

public class BackupMsgManager implements AppState {

  private EmptyChatStorageListener backupModel;
  private BackupMsgInfoStorage storage;

  private static HashMap<Integer, SessionInfo> tableHelpers =
      new HashMap<Integer, SessionInfo>();

  static {
    // The map key is the hash code of this string.
    tableHelpers.put("BACKMSGINFO_TABLE".hashCode(), new BackupTableSchema());
  }

  public BackupMsgManager() {
    backupModel = new EmptyChatStorageListener();
  }

  /**
   * The first call creates the instance and registers it, and later calls get the same object back
   * from MiniCore.
   */
  private static BackupMsgManager getInstance() {
    BackupMsgManager instance = (BackupMsgManager) MiniCore.getSubsystem(BackupMsgManager.class.getName());
    if (instance == null) {
      instance = new BackupMsgManager();
      MiniCore.registerSubsystem(BackupMsgManager.class.getName(), instance);
    }

    return instance;
  }

  public static BackupMsgInfoStorage getStorage() {
    // An account id of 0 means no account is ready yet. Storage is built once, on the first call
    // after that, and is tied to that account's database.
    if (MiniCore.getAccountStorage().getAccountId() == 0) {
      throw new AccountNotReadyException();
    }
    if (getInstance().storage == null) {
      getInstance().storage = new BackupMsgInfoStorage(MiniCore.getAccountStorage().getDatabase());
    }
    return getInstance().storage;
  }

  @Override
  public HashMap<Integer, SessionInfo> getSessions() {
    return tableHelpers;
  }

  @Override
  public void onForegroundChanged(boolean foreground) {
    // Registers on every change in either direction. Each call replaces any listener already
    // stored under -1.
    ListenerRegistry.register(-1, backupModel);

  }

  @Override
  public void release() {
    ListenerRegistry.unregister(-1, backupModel);
  }
}
