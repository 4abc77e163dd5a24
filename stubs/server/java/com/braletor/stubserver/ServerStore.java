package com.braletor.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the app's server: the state it keeps, in memory. Users, check codes, sessions,
 * friends and requests, uploaded address books, zone messages, seek-you posts, stored files,
 * offline chat messages and the released app version. Callers synchronize on the store.
 * <p>
 * The chat socket server (com.braletor.stubserver.SocketServer) uses {@link #userIdForCookie},
 * {@link #user} and {@link #addOfflineMessage}.
 */
public class ServerStore {

    public static final String COOKIE_NAME = "MNSESSION";

    private final SecureRandom random = new SecureRandom();
    /** Ids are never handed out twice, not even by a restarted server, as its database's sequence. */
    private static final AtomicInteger nextId = new AtomicInteger(1);

    final Map<Integer, User> users = new LinkedHashMap<>();
    /** account -> last check code sent to it */
    final Map<String, String> checkCodes = new LinkedHashMap<>();
    /** cookie value (16 characters, as the chat socket's frame needs) -> user id */
    final Map<String, Integer> sessions = new LinkedHashMap<>();
    final List<FriendRequest> requests = new ArrayList<>();
    /** imei -> uploaded contacts */
    final Map<String, JSONObject> addressBooks = new LinkedHashMap<>();
    final List<Post> zoneMsgs = new ArrayList<>();
    final List<Post> finds = new ArrayList<>();
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    final List<OfflineMessage> offline = new ArrayList<>();
    Release release;
    /**
     * While set (the server short of capacity), list and IM file calls still answer, with status 11:
     * the client keeps the data and tells the user the network is poor.
     */
    public volatile boolean busy;

    static class User {
        int id;
        String account;
        String password;
        String token;
        String nickname;
        String birthday;
        int sex;
        String avatar;
        double longitude;
        double latitude;
        boolean initialized;
        String occupation;
        String school;
        List<String> actions = new ArrayList<>();
        String voiceCode;
        List<String> voiceFiles = new ArrayList<>();
        long lastLoginTime;
        /** friend user id -> tag */
        Map<Integer, String> friends = new LinkedHashMap<>();
        Map<Integer, Long> friendSince = new LinkedHashMap<>();
    }

    static class FriendRequest {
        int fromId;
        int toId;
        String tag;
        String validateInfo;
        int status;
        long created;
        long modified;
    }

    static class Post {
        int id;
        int userId;
        int msgType;
        String msgInfo;
        String streetInfo;
        double longitude;
        double latitude;
        JSONArray photos = new JSONArray();
        String voiceUrl;
        int voiceTime;
        long created;
        long modified;
        List<Reply> replies = new ArrayList<>();
        /** user id -> time of the hit */
        Map<Integer, Long> hits = new LinkedHashMap<>();
    }

    static class Reply {
        int id;
        int senderId;
        int receiverId;
        int parentReplyId;
        int msgType;
        String msgInfo;
        JSONArray photos = new JSONArray();
        String voiceUrl;
        int voiceTime;
        long created;
    }

    static class StoredFile {
        String name;
        byte[] data;
    }

    static class OfflineMessage {
        int msgId;
        int senderId;
        int receiverId;
        int msgType;
        String msgInfo;
        JSONArray photoList;
        JSONArray voiceList;
        long time;
    }

    static class Release {
        int version;
        String versionName;
        String fixInfo;
        String fileKey;
    }

    int newId() {
        return nextId.getAndIncrement();
    }

    synchronized String newSession(int userId) {
        String value = randomHex(16);
        sessions.put(value, userId);
        return value;
    }

    String randomHex(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    String newCheckCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    synchronized User byAccount(String account) {
        for (User user : users.values()) {
            if (user.account.equals(account)) {
                return user;
            }
        }
        return null;
    }

    /** The check code last sent to account (what the SMS would carry; the log shows it too). */
    public synchronized String checkCodeSentTo(String account) {
        return checkCodes.get(account);
    }

    /** The user a session cookie value belongs to, or null. */
    public synchronized Integer userIdForCookie(String cookieValue) {
        return sessions.get(cookieValue);
    }

    /** Name, nickname, sex and avatar URL of a user, or null when there is no such user. */
    public synchronized JSONObject user(int userId) {
        User user = users.get(userId);
        if (user == null) {
            return null;
        }
        JSONObject json = new JSONObject(true);
        json.put("userId", user.id);
        json.put("userName", user.account);
        json.put("nickname", user.nickname);
        json.put("sex", user.sex);
        json.put("avatar", user.avatar);
        return json;
    }

    /**
     * Keeps a chat message for a receiver who is not connected; im/findOfflineMsgList hands it out
     * once. photoList holds {photoUrl, width, height}, voiceList {voiceUrl, voiceTime}; either may be
     * null. Returns the message id.
     */
    public synchronized int addOfflineMessage(int senderId, int receiverId, int msgType, String msgInfo,
                                              JSONArray photoList, JSONArray voiceList) {
        OfflineMessage message = new OfflineMessage();
        message.msgId = newId();
        message.senderId = senderId;
        message.receiverId = receiverId;
        message.msgType = msgType;
        message.msgInfo = msgInfo;
        message.photoList = photoList;
        message.voiceList = voiceList;
        message.time = System.currentTimeMillis();
        offline.add(message);
        return message.msgId;
    }

    /** Stores a file under a fresh key; the server serves it at /files/key/name. */
    synchronized String putFile(String name, byte[] data) {
        StoredFile file = new StoredFile();
        file.name = name == null || name.isEmpty() ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        file.data = data;
        String key = newId() + "/" + file.name;
        files.put(key, file);
        return key;
    }

    /** Makes version the latest release, downloadable as fileName. */
    public synchronized void publishRelease(int version, String versionName, String fixInfo, String fileName,
                                            byte[] apk) {
        Release r = new Release();
        r.version = version;
        r.versionName = versionName;
        r.fixInfo = fixInfo;
        r.fileKey = putFile(fileName, apk);
        release = r;
    }
}
