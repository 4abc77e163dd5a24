package com.braletor.mn.app;

import com.braletor.mn.api.MMAudioManager;
import com.braletor.mn.db.mnchatdb.AccountStorage;
import com.braletor.mn.db.mnchatdb.SessionInfo;
import com.braletor.mn.db.mnchatdb.storage.StoragePaths;
import com.braletor.mn.model.IMHistoryMsgInfo;
import com.braletor.mn.network.socket.INetworkCallback;
import com.braletor.mn.network.socket.MessageSession;
import com.braletor.mn.network.socket.NetSceneQueue;
import com.braletor.mn.network.socket.SceneQueueCallback;
import com.braletor.mn.platformtools.MainThreadPoster;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.util.Logger;
import com.braletor.mn.util.TimeUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import junit.framework.Assert;

/**
 * Core singleton giving access to account storage, subsystems and the socket.
 * 
 */

public class MiniCore {
    private MMAudioManager fileManager = null;

	@SuppressWarnings("unchecked")
	Map<String, AppState> subsystems = new HashMap<String, AppState>();

	static SubsystemProvider subsystemProvider;

	private static MiniCore instance = null;

	/**
	 * Field initializers run in textual order, so storageDir must stay above accountStorage, which
	 * is built from it.
	 */
	private final String storageDir = initStorageDirs();

	private final MainThreadPoster sessionState = new MainThreadPoster();

	private static MessageSession socket;

	/**
	 * The callback receives this before the constructor body has run.
	 */
	final AccountStorage accountStorage = new AccountStorage(storageDir, new AccountStorageCallback(
			this));

	private final NetSceneQueue socketManager;

	/**
	 * Storage directories are created by the field initializers, before the socket manager exists.
	 */
	private MiniCore(SceneQueueCallback sceneEndCallback) {
		socketManager = NetSceneQueue.create(sceneEndCallback);
		// The socket manager and flush share this one poster.
		socketManager.setPoster(sessionState);
	}

	/**
	 * Set subsystem provider.
	 * 
	 * @param provider Subsystem provider object.
	 */
	@SuppressWarnings("unchecked")
	public static void setSubsystemProvider(SubsystemProvider provider) {
		subsystemProvider = provider;
	}

	/**
	 * Initialize singleton
	 * 
	 * @param callback
	 */
	@SuppressWarnings("unchecked")
	public static void init(SceneQueueCallback callback) {
		// Replaces any earlier instance; every static accessor below asserts that this has run.
		instance = new MiniCore(callback);
	}

	/**
	 * Get account storage stack singleton. If current account storage is not ready, set it
	 * up for the current user.
	 * 
	 * @return Account storage singleton.
	 */
	public static AccountStorage getAccountStorage() {
		// Ready storage is returned without locking.
		AccountStorage storage = requireInstance().accountStorage;
		if (storage != null && storage.isReady()) {
			return storage;
		}

		synchronized (storage) {
			if (storage == null || !storage.isReady()) {
				// With no current user, the result is null.
				if (MiniApplication.getCurrentUser() == null)
					storage = null;
				else {
					Integer identity = MiniApplication.getCurrentUser()
							.getUserId();
					// A null or zero user id leaves the storage unready, and it is still returned.
					if (identity != null && identity != 0) {
						Logger.info("MiniMsg.MMCore",
								"auto set up account storage stack: %s", TimeUtil
										.getCallStack());
						storage.setUp(identity);
					}
				}
			}
		}
		return storage;
	}

	/**
	 * Check whether the account storage is ready for the current user.
	 * 
	 * @return If login, return true.
	 */
	public static boolean isLoggedIn() {
		// True only when the storage is ready for the same id as the current user.
		AccountStorage storage = getAccountStorage();
		return storage != null && storage.isReady()
				&& MiniApplication.getCurrentUser() != null
				&& storage.getAccountId() == TimeUtil.toInt(MiniApplication.getCurrentUser()
						.getUserId());
	}

	/**
	 * Post a flush task through the session state poster.
	 */
	public static void flush() {
		if (requireInstance().sessionState != null) {
			requireInstance().sessionState.post(new FlushTask());
		}
	}

	/**
	 * Register a subsystem into MiniCore by name
	 * 
	 * @param name
	 * @param sub
	 */
	public static void registerSubsystem(String name, AppState sub) {
		// Ignored while the subsystems map is null; a repeated name replaces the earlier
		// subsystem.
		if (requireInstance().subsystems != null) {
			requireInstance().subsystems.put(name, sub);
		}
	}

	/**
	 * Get singleton instance, asserting that it was initialized
	 * 
	 * @return instance of current core
	 */
	public static MiniCore requireInstance() {
		// Throws an assertion error when init has not been called.
		Assert.assertNotNull(
				"MiniCore not initialized by MiniApplication", instance);
		return instance;
	}

	/**
	 * Get subsystem instance registered at MiniCore
	 * 
	 * @return subsystem instance
	 * @param name
	 */
	public static AppState getSubsystem(String name) {
		// Null when there is no map or the name is not registered.
		return requireInstance().subsystems == null ? null : requireInstance().subsystems
				.get(name);
	}

	/**
	 * Release all subsystems
	 */
	public static void destroySubsystems() {
		if (requireInstance().subsystems != null) {
			for (Map.Entry<String, AppState> entry : requireInstance().subsystems
					.entrySet()) {
				entry.getValue().release();
			}
		}
	}

	/**
	 * Merge the sessions of all subsystems.
	 * 
	 * @return All sessions from each subsystem, or null if there are no subsystems.
	 */
	public static Map<Integer, SessionInfo> collectSessions() {
		// When two subsystems report the same session id, the one iterated later wins.
		if (requireInstance().subsystems == null) {
			return null;
		} else {
			Map<Integer, SessionInfo> result = new HashMap<Integer, SessionInfo>();
			for (Map.Entry<String, AppState> entry : requireInstance().subsystems
					.entrySet()) {
				if (entry.getValue().getSessions() != null) {
					result.putAll(entry.getValue().getSessions());
				}
			}
			return result;
		}
	}

	/**
	 * True while the account storage is ready and media files can be written.
	 */
	public boolean isEnabled() {
		return accountStorage.isEnabled();
	}

	public static MMAudioManager getFileManager() {
	    // Created on first use from AppContext, so AppContext.setup must have run.
	    if (requireInstance().fileManager == null) {
	        requireInstance().fileManager = new MMAudioManager(AppContext.getContext());
        }
		return requireInstance().fileManager;
	}
	
	/**
	 * Call all subsystems in foreground changed.
	 * 
	 * @param inForeground
	 *			True if we are in foreground, otherwise false.
	 */
	@SuppressWarnings("unchecked")
	void setForeground(boolean inForeground) {
		if (subsystems != null) {
			for (Map.Entry<String, AppState> entry : requireInstance().subsystems
					.entrySet()) {
				entry.getValue().onForegroundChanged(inForeground);
			}
		}
	}
	
	/**
	 * Returns msgDir when external storage is present and msgDir exists or could be created,
	 * otherwise rootDir; the returned directory is created if absent.
	 */
	public static String initStorageDirs()
	{
		String result = StoragePaths.rootDir;
		
		File rootDir = new File(result);
		if (!rootDir.exists())
		{
			rootDir.mkdirs();
		}
		
	    // 扩展卡存在时，创建各媒体目录及 .nomedia 文件
		File storageDir = new File(StoragePaths.externalStorageDir);
		
		// Media folders and their .nomedia markers are made only when the external storage
		// directory exists and isSdcardAvailable reports true.
		if (storageDir.exists() == true    && TimeUtil.isSdcardAvailable())
		{
		    File msgDir = new File(StoragePaths.msgDir);
		   
		    if (!msgDir.exists()) {
		        if (msgDir.mkdirs()) {
		            result = StoragePaths.msgDir;
                }
            } else {
                result = StoragePaths.msgDir;
            }
		    

	    	File file = new File(StoragePaths.cameraDir);
		    
		    if (!file.exists())
		    {
		        file.mkdirs();
		    }
		    
		    	    
		    	    file = new File(StoragePaths.videoDir);
		    
		    if (!file.exists()) {
		        file.mkdirs();
		    }
		    
		    
		    	    file = new File(StoragePaths.voiceDir);
		    
		    if (!file.exists())
		    {
		        file.mkdirs();
		    }
		    
		    
		    	    file = new File(StoragePaths.avatarDir);
		    
		    if (!file.exists())
		    {
		        file.mkdirs();
		    }
		    
		          file = new File(StoragePaths.image1Dir);
		    
		    if (!file.exists())
		    {
		        file.mkdirs();
		    }
		    	    file = new File(StoragePaths.image2Dir);
		    
		    if (!file.exists())
		    {
		        file.mkdirs();
		    }
		    
		    file = new File(StoragePaths.miniDir);
		    
		    if (!file.exists()) {
		        file.mkdirs();
		    }
		    
		    file = new File(StoragePaths.vusericonDir);
		    
		    if (!file.exists())
		    {
		        file.mkdirs();
		    }
		    
			// The path is joined with .nomedia directly, so the directory constants must end with
			// a separator for the marker to land inside.
			file = new File(StoragePaths.vusericonDir + ".nomedia");
			if(!file.exists())
			{
				try
				{
					file.createNewFile();
				} catch (IOException ioe)
				{
					ioe.printStackTrace();
				}
			}
			file = new File(StoragePaths.videoDir + ".nomedia");
			if(!file.exists())
			{
				try
				{
					file.createNewFile();
				} catch (IOException ioe)
				{
					ioe.printStackTrace();
				}
			}
			file = new File(StoragePaths.voiceDir + ".nomedia");
			if(!file.exists())
			{
				try
				{
					file.createNewFile();
				} catch (IOException ioe)
				{
					ioe.printStackTrace();
				}
			}
			file = new File(StoragePaths.avatarDir + ".nomedia");
			if(!file.exists())
			{
				try
				{
					file.createNewFile();
				} catch (IOException ioe)
				{
					ioe.printStackTrace();
				}
			}
			
			file = new File(StoragePaths.image1Dir + ".nomedia");
			if(!file.exists())
			{
				try
				{
					file.createNewFile();
				} catch (IOException ioe)
				{
					ioe.printStackTrace();
				}
			}
			
			file = new File(StoragePaths.image2Dir + ".nomedia");
			if(!file.exists())
			{
				try
				{
					file.createNewFile();
				} catch (IOException ioe)
				{
					ioe.printStackTrace();
				}
			}
		}
		
		// Ensures the chosen directory exists even when no external storage is present.
		File file = new File(result);
		
		if (!file.exists())
		{
		    file.mkdirs();
		}
		
		return result;
	}
	static final INetworkCallback mainListener = new ChatSocketListener();
	static TaskCallback<ArrayList<IMHistoryMsgInfo>> historyTask = new HistoryTaskCallback(null);
	static Map<String, INetworkCallback> callbacks = new HashMap<String, INetworkCallback>();
	static AtomicInteger historyPages = new AtomicInteger(0);
	static int maxHistoryPages = 30;
	static int historyPageSize = 5;

	public static void setSocket(MessageSession s) {
		socket = s;
		// The socket manager receives the session even when it is null.
		getSocketManager().setSession(s);
		if (socket != null) {
			socket.sendRequest("MiniCoreListener", mainListener);
			socket.close();
		}
	}

	public static MessageSession getSocket() {
		return socket;
	}

	public static Map<String, INetworkCallback> getCallbacks() {
		return callbacks;
	}

	public static NetSceneQueue getSocketManager() {
		return requireInstance().socketManager;
	}

	public static MainThreadPoster getSessionState() {
		return requireInstance().sessionState;
	}
}
