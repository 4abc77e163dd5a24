/*
 * Defines the local SQLite store MiniDB.db at schema version 3, holding friends, friend requests,
 * phone-book contacts, user accounts and Pins records. Android's SQLiteOpenHelper calls onCreate
 * when the file is first opened. It calls onUpgrade when the stored version is below
 * DATABASE_VERSION, and that method drops all five tables and rebuilds them, discarding their
 * rows. getInstance hands out one helper bound to the Context from its first call.
 */
package com.braletor.mn.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类，负责建表和升级
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	// 数据库版本
	private static final int DATABASE_VERSION = 3;

	// 数据库的名称
	private static final String DATABASE_NAME = "MiniDB.db";

	/**
	 * Holds the helper made by the first getInstance call, so later callers share it.
	 */
	private static DatabaseHelper instance = null;

	/**
	 * 好友表
	 */
	private String friendsTableSql = "create table if not exists Friends ("
			+ "id integer primary key autoincrement, "
			+ "field_userId INTEGER, "
			+ // 自己Id
			"field_friendUserId INTEGER, " + // 好友Id
			"field_friendNickname TEXT, " + // 好友昵称
			"field_friendNicknamepinyin TEXT, " + // 好友昵称拼音
			"field_friendUserName TEXT, " + // 好友登录用户名
			"field_friendUserNamepinyin TEXT, " + // 好友登录用户名拼音
			"field_friendSex INTEGER, " + // 好友性别
			"field_friendTag TEXT, " + // 好友标签
			"field_isOnline TEXT, " + // 是否在线
			"field_cohesion TEXT, " + // 亲密度
			"field_specialConcern TEXT, " + // 是否特别关注
			"field_isShield TEXT, " + // 是否屏蔽
			"field_isPass TEXT, " + // 是否经过验证
			"field_avatarUrl TEXT, " + // 头像Url
			"field_voiceUrl TEXT, " + // 好友语音
			"field_textMemo TEXT, " + // 备注(文字)
			"field_memo TEXT, " + // 备注
			"field_gmtCreated BIGINT, " + "field_gmtModified BIGINT )";

	/**
	 * 新朋友请求表
	 */
	private String newFriendRequestTableSql = "create table if not exists NewFriendRequest ("
			+ "id integer primary key autoincrement, "
			+ "field_userId INTEGER, "
			+ // 自己Id
			"field_friendUserId INTEGER, " + // 好友Id
			"field_friendNickname TEXT, " + // 好友昵称
			"field_friendUserName TEXT, " + // 好友登录用户名
			"field_friendSex INTEGER, " + // 好友性别
			"field_friendTag TEXT, " + // 好友标签
			"field_status INTEGER, " + // 状态
			"field_avatarUrl TEXT, " + // 头像Url
			"field_validateMsg TEXT, " + // 验证信息
			"field_contactDisplayName TEXT, " + // 手机联系人的名称
			"field_gmtCreated BIGINT, " + "field_gmtModified BIGINT, "
			+ "field_myId INTEGER )";

	/**
	 * 手机通讯录好友
	 */
	private String friendsInAddressTableSql = "create table if not exists FriendsInAddress ("
			+ "id integer primary key autoincrement, "
			+ "field_contactId INTEGER, "
			+ // 联系人Id
			"field_sqLiteId INTEGER, " + // 联系人数据库Id
			"field_imei TEXT, " + "field_brand TEXT, "
			+ // 手机品牌
			"field_systemVersion TEXT, " + // 手机系统版本号
			"field_displayName INTEGER, " + // 联系人名称
			"field_displayNamePinYin TEXT, " + // 联系人名称(拼音)
			"field_number TEXT, " + // 联系人电话
			"field_friendUserId INTEGER, " + // 好友用户Id
			"field_userId INTEGER, " + // 用户自身userId
			"field_status INTEGER )"; // 状态

	/**
	 * 用户帐号表
	 */
	private String usersTableSql = "create table if not exists Users ("
			+ "id integer primary key autoincrement, "
			+ "field_uid INTEGER, "
			+ // 用户id
			"field_memberId TEXT, " + "field_userName TEXT, "
			+ // 用户登录名
			"field_nickName TEXT, " + // 用户昵称
			"field_avatarURL TEXT, " + "field_redirecttoinit INTEGER, "
			+ "field_sex INTEGER, " + "field_cookieName TEXT, "
			+ // cookie记录名称
			"field_lastLoginTime TEXT )"; // 最后登录时间

	/**
	 * 碰触表
	 */
	private String pinsTableSql = "create table if not exists Pins ("
			+ "id integer primary key autoincrement, " + "field_type INTEGER, "
			+ // 碰触类型
			"field_msgId INTEGER, " + "field_msg TEXT, " + // 碰触消息
			"field_createtime BIGINT )"; // 创建时间

	/**
	 * Passes the fixed name and version with a null cursor factory, which uses the default
	 * cursors. This constructor is public, so callers can still create helpers apart from
	 * getInstance.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * The Context is used only when the instance is first built; contexts passed on later calls
	 * are ignored.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context);
		}
		return instance;
	}

	/**
	 * Runs the five create statements in turn. "if not exists" lets onUpgrade call this again on
	 * the same database without an error.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建好友表
		db.execSQL(friendsTableSql);
		// 新请求朋友表
		db.execSQL(newFriendRequestTableSql);
		// 手机通讯录好友表
		db.execSQL(friendsInAddressTableSql);
		// 用户帐号表
		db.execSQL(usersTableSql);
		// 碰触表
		db.execSQL(pinsTableSql);
	}

	// 升级时删除所有表并重新创建
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 删除好友表
		db.execSQL("DROP TABLE IF EXISTS " + "Friends");
		// 删除新请求朋友表
		db.execSQL("DROP TABLE IF EXISTS " + "NewFriendRequest");
		// 删除手机通讯录好友表
		db.execSQL("DROP TABLE IF EXISTS " + "FriendsInAddress");
		// 删除用户帐号表
		db.execSQL("DROP TABLE IF EXISTS " + "Users");
		// 删除碰触表
		db.execSQL("DROP TABLE IF EXISTS " + "Pins");
		// Recreation must follow the drops. Otherwise "create table if not exists" would keep the
		// old tables and their old columns. oldVersion and newVersion are not consulted, so any
		// version step, such as 1 or 2 up to 3, has the same effect.
		onCreate(db);
	}

}
