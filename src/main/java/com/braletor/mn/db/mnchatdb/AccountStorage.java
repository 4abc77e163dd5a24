package com.braletor.mn.db.mnchatdb;

import com.braletor.mn.db.mnchatdb.storage.MessageStorage;
import com.braletor.mn.util.Logger;
import com.braletor.mn.util.TimeUtil;

import java.io.File;

/**
 * The storage of the logged-in account: its own chat database under the storage directory, and the
 * message store over it. setUp switches it to another account.
 */
public class AccountStorage {
   public static String shareImagePath = "";
   public static String shareImageData = "";
   public static String defaultAvatar = "";

   /**
    * Hears the database open, close and upgrade, through a ForwardingListener.
    */
   public interface EventListener {
      void onOpen();

      void onClose();

      void onUpgrade();
   }

   public EventListener eventListener;

   private final String storageDir;
   private final StorageCallback callback;
   private int accountId;
   private MiniChatDatabase database;
   private MessageStorage messageStorage;

   public AccountStorage(String storageDir, StorageCallback callback) {
      this.storageDir = storageDir;
      this.callback = callback;
      callback.onInit(this);
   }

   /**
    * Opens the chat database of the given account, closing the one open before.
    */
   public synchronized void setUp(int accountId) {
      if (isReady() && this.accountId == accountId) {
         return;
      }
      release();
      File dbFile = new File(storageDir, accountId + "/MiniChat.db");
      dbFile.getParentFile().mkdirs();
      database = new MiniChatDatabase(dbFile.getAbsolutePath(), new ForwardingListener(this));
      for (String sql : new TableNameProvider().getCreateSql()) {
         database.execSQL(sql);
      }
      this.accountId = accountId;
      messageStorage = new MessageStorage(database);
      messageStorage.addTableListener(new StorageLogWriter(this));
      Logger.info("MiniMsg.AccountStorage", "account storage set up for " + accountId);
      callback.onReady(this, false);
   }

   public synchronized void release() {
      if (database != null) {
         callback.onRelease(this);
         database.close();
         database = null;
         messageStorage = null;
         accountId = 0;
      }
   }

   public boolean isReady() {
      return database != null;
   }

   /**
    * Ready, and the external storage is there for media files.
    */
   public boolean isEnabled() {
      return isReady() && TimeUtil.isSdcardAvailable();
   }

   public int getAccountId() {
      return accountId;
   }

   /**
    * The account's own folder under the storage directory.
    */
   public String getAccountName() {
      return new File(storageDir, String.valueOf(accountId)).getAbsolutePath() + "/";
   }

   public MiniChatDatabase getDatabase() {
      return database;
   }

   public MessageStorage getMessageStorage() {
      return messageStorage;
   }
}
