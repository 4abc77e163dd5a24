package com.braletor.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braletor.stubserver.ReplacementServer.Request;
import com.braletor.stubserver.ReplacementServer.Request.Part;
import com.braletor.stubserver.ServerStore.FriendRequest;
import com.braletor.stubserver.ServerStore.Post;
import com.braletor.stubserver.ServerStore.Reply;
import com.braletor.stubserver.ServerStore.User;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's server API: one method per endpoint the app calls, answering
 * {status, msg, data[, count]} as the client parses it (status 1 ok, -1 refused with msg). Check
 * codes go to standard output since no SMS can be sent. Uploaded files are kept in the store and
 * returned as absolute URLs on this server. Callers hold the store's lock.
 */
class Endpoints {

    private final ServerStore store;
    private final Map<String, Function<Request, JSONObject>> routes = new java.util.HashMap<>();
    /** The app's dictionary, which names the occupation, school and action keys. */
    private final JSONObject dictionary;

    /** A refusal: status -1 with msg, and data when given. */
    private static class Refused extends RuntimeException {
        final Object data;

        Refused(String msg, Object data) {
            super(msg);
            this.data = data;
        }

        Refused(String msg) {
            this(msg, null);
        }
    }

    Endpoints(ServerStore store) throws IOException {
        this.store = store;
        dictionary = JSON.parseObject(new String(Files.readAllBytes(Paths.get("assets/datadic.json")),
                StandardCharsets.UTF_8));
        routes.put("m/sendCode", this::sendCode);
        routes.put("m/register", this::register);
        routes.put("m/validateCode", this::validateCode);
        routes.put("m/appLogin", this::appLogin);
        routes.put("m/loginByVoice", this::loginByVoice);
        routes.put("m/loginByNoTextVoice", this::loginByVoice);
        routes.put("m/initUserInfo", this::initUserInfo);
        routes.put("m/uploadPwdVoice", this::uploadPwdVoice);
        routes.put("pwd/changeVoicePwd", this::changeVoicePwd);
        routes.put("pwd/changeTextPwd", this::changeTextPwd);
        routes.put("m/resetPassword", this::resetPassword);
        routes.put("sys/getCount", this::getCount);
        routes.put("m/getVoiceCode", this::getVoiceCode);
        routes.put("sys/version", this::version);
        routes.put("zone/listNormalZone", this::listNormalZone);
        routes.put("zone/listMyZone", this::listMyZone);
        routes.put("zone/publishZoneMsg", this::publishZoneMsg);
        routes.put("zone/replyZoneMsg", r -> reply(r, store.zoneMsgs, "msgId"));
        routes.put("zone/hitZoneMsg", r -> hit(r, store.zoneMsgs, "msgId"));
        routes.put("zone/deleteZoneMsg", r -> deletePost(r, store.zoneMsgs, "msgId"));
        routes.put("zone/deleteZoneMsgReplyById", r -> deleteReply(r, store.zoneMsgs, "msgId"));
        routes.put("m/editUserProfile", this::editUserProfile);
        routes.put("mini/publishFindYouFull", this::publishFindYou);
        routes.put("mini/perfectWantFindYou", this::perfectWantFindYou);
        routes.put("mini/findWantFindYouList", this::findList);
        routes.put("mini/getWantFindYouDetail", this::findDetail);
        routes.put("mini/replyWantFindYou", r -> reply(r, store.finds, "findId"));
        routes.put("mini/hitWantFindYou", r -> hit(r, store.finds, "findId"));
        routes.put("mini/deleteWantFindYou", r -> deletePost(r, store.finds, "findId"));
        routes.put("mini/deleteWantFindYouReplyById", r -> deleteReply(r, store.finds, "findId"));
        routes.put("friends/searchMyFriends", this::searchMyFriends);
        routes.put("friends/findNewFriendRequest", this::findNewFriendRequest);
        routes.put("friends/addNewFriend", this::addNewFriend);
        routes.put("friends/deleteFriend", this::deleteFriend);
        routes.put("addressList/uploadAddressList", this::uploadAddressList);
        routes.put("addressList/findFriendsInAddressList", this::findFriendsInAddressList);
        routes.put("addressList/sendNewFriendRequest", this::sendNewFriendRequest);
        routes.put("m/searchUser", this::searchUser);
        routes.put("im/findOfflineMsgList", this::findOfflineMsgList);
        routes.put("im/uploadImFile", this::uploadImFile);
    }

    /** The reply to endpoint, or null when there is no such endpoint. */
    JSONObject call(String endpoint, Request request) {
        Function<Request, JSONObject> route = routes.get(endpoint);
        if (route == null) {
            return null;
        }
        try {
            return route.apply(request);
        } catch (Refused e) {
            JSONObject json = new JSONObject(true);
            json.put("status", -1);
            json.put("msg", e.getMessage());
            if (e.data != null) {
                json.put("data", e.data);
            }
            return json;
        }
    }

    // ---- replies

    private JSONObject ok(Object data) {
        JSONObject json = new JSONObject(true);
        json.put("status", 1);
        json.put("msg", "ok");
        if (data != null) {
            json.put("data", data);
        }
        return json;
    }

    /** One page (pageIndex from 1) of a list, with the full count. */
    private JSONObject page(Request r, JSONArray all) {
        int size = intParam(r, "pageSize", all.size());
        int index = r.get("pageIndex") == null ? 1 : intParam(r, "pageIndex", 1);
        JSONArray page = new JSONArray();
        for (int i = (index - 1) * size; i >= 0 && i < all.size() && i < index * size; i++) {
            page.add(all.get(i));
        }
        JSONObject json = ok(page);
        json.put("count", all.size());
        return busy(json);
    }

    private JSONObject busy(JSONObject json) {
        if (store.busy) {
            json.put("status", 11);
        }
        return json;
    }

    // ---- parameters

    private String need(Request r, String name) {
        String value = r.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Refused(name + " is required");
        }
        return value;
    }

    private int intParam(Request r, String name, int missing) {
        String value = r.get(name);
        if (value == null || value.isEmpty()) {
            return missing;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Refused(name + " is not a number");
        }
    }

    private double doubleParam(Request r, String name) {
        String value = r.get(name);
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new Refused(name + " is not a number");
        }
    }

    private User me(Request r) {
        String cookie = r.cookies.get(ServerStore.COOKIE_NAME);
        Integer id = cookie == null ? null : store.sessions.get(cookie);
        if (id == null) {
            throw new Refused("please log in");
        }
        return store.users.get(id);
    }

    private User userParam(Request r, String name) {
        User user = store.users.get(intParam(r, name, -1));
        if (user == null) {
            throw new Refused("no such user");
        }
        return user;
    }

    private String url(Request r, Part part) {
        return r.baseUrl + "files/" + store.putFile(part.fileName, part.data);
    }

    // ---- accounts

    private JSONObject account(User user, String cookie) {
        JSONObject json = new JSONObject(true);
        json.put("userId", user.id);
        json.put("userName", user.account);
        json.put("nickName", user.nickname);
        json.put("avatar", user.avatar);
        json.put("sex", user.sex);
        json.put("cookieName", ServerStore.COOKIE_NAME);
        json.put("cookieValue", cookie);
        json.put("redirectToInit", !user.initialized);
        json.put("lastLoginTime", user.lastLoginTime);
        return json;
    }

    private JSONObject logIn(Request r, User user) {
        if (r.get("longitude") != null && r.get("latitude") != null) {
            user.longitude = doubleParam(r, "longitude");
            user.latitude = doubleParam(r, "latitude");
        }
        JSONObject json = account(user, store.newSession(user.id));
        user.lastLoginTime = System.currentTimeMillis();
        return ok(json);
    }

    private void useCheckCode(String account, String code) {
        if (code == null || !code.equals(store.checkCodes.get(account))) {
            throw new Refused("wrong check code");
        }
        store.checkCodes.remove(account);
    }

    private User existing(String account) {
        User user = store.byAccount(account);
        if (user == null) {
            throw new Refused("no such account");
        }
        return user;
    }

    private JSONObject sendCode(Request r) {
        String account = need(r, "account");
        String code = store.newCheckCode();
        store.checkCodes.put(account, code);
        System.out.println("check code for " + account + ": " + code);
        return ok(null);
    }

    private JSONObject register(Request r) {
        String account = need(r, "account");
        String password = need(r, "password");
        if (store.byAccount(account) != null) {
            throw new Refused("account already registered");
        }
        useCheckCode(account, r.get("checkCode"));
        User user = new User();
        user.id = store.newId();
        user.account = account;
        user.password = password;
        user.nickname = account;
        user.token = store.randomHex(32);
        store.users.put(user.id, user);
        JSONObject info = account(user, store.newSession(user.id));
        info.put("token", user.token);
        return ok(info);
    }

    private JSONObject validateCode(Request r) {
        String account = need(r, "account");
        User user = existing(account);
        useCheckCode(account, r.get("checkCode"));
        return logIn(r, user);
    }

    private JSONObject appLogin(Request r) {
        User user = store.byAccount(need(r, "account"));
        if (user == null || !user.password.equals(r.get("password"))) {
            throw new Refused("wrong account or password");
        }
        return logIn(r, user);
    }

    private JSONObject loginByVoice(Request r) {
        User user = existing(need(r, "account"));
        List<Part> voice = r.files("opusFile");
        int score = VoiceCheck.score(user, voice.isEmpty() ? null : voice.get(0).data);
        if (score == 0) {
            throw new Refused("voice not recognised", score);
        }
        return logIn(r, user);
    }

    private JSONObject initUserInfo(Request r) {
        User user = me(r);
        user.nickname = need(r, "nickname");
        user.birthday = r.get("birthday");
        user.sex = intParam(r, "sex", 0);
        if (r.get("longitude") != null && r.get("latitude") != null) {
            user.longitude = doubleParam(r, "longitude");
            user.latitude = doubleParam(r, "latitude");
        }
        List<Part> avatar = r.files("avatar");
        if (!avatar.isEmpty()) {
            user.avatar = url(r, avatar.get(0));
        }
        user.initialized = true;
        return ok(account(user, r.cookies.get(ServerStore.COOKIE_NAME)));
    }

    private void setVoicePassword(Request r, User user) {
        List<Part> files = r.files("opusFile");
        if (files.size() < 3) {
            throw new Refused("three recordings are required");
        }
        user.voiceCode = need(r, "voiceCode");
        user.voiceFiles.clear();
        for (Part part : files) {
            user.voiceFiles.add(url(r, part));
        }
    }

    private JSONObject uploadPwdVoice(Request r) {
        User user = existing(need(r, "account"));
        if (!user.token.equals(r.get("token"))) {
            throw new Refused("invalid token");
        }
        setVoicePassword(r, user);
        return ok(null);
    }

    private JSONObject changeVoicePwd(Request r) {
        setVoicePassword(r, me(r));
        return ok(null);
    }

    private JSONObject changeTextPwd(Request r) {
        User user = me(r);
        if (!user.password.equals(r.get("oldPassword"))) {
            throw new Refused("wrong password");
        }
        user.password = need(r, "newPassword");
        return ok(null);
    }

    private JSONObject resetPassword(Request r) {
        String account = need(r, "account");
        User user = existing(account);
        String password = need(r, "newPassword");
        useCheckCode(account, r.get("checkCode"));
        user.password = password;
        return logIn(r, user);
    }

    private JSONObject getCount(Request r) {
        User user = me(r);
        int pending = 0;
        for (FriendRequest request : store.requests) {
            if (request.toId == user.id && request.status == 0) {
                pending++;
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("newFriendRequestCount", pending);
        json.put("dictionaryVersion", 0);
        json.put("androidVersion", String.valueOf(store.release == null ? 0 : store.release.version));
        json.put("voiceCode", user.voiceCode);
        return ok(json);
    }

    private JSONObject getVoiceCode(Request r) {
        User user = existing(need(r, "account"));
        if (user.voiceCode == null) {
            throw new Refused("no voice password set");
        }
        JSONObject json = new JSONObject(true);
        json.put("voiceCode", user.voiceCode);
        return ok(json);
    }

    private JSONObject version(Request r) {
        int client = intParam(r, "clientVersion", 0);
        if (store.release == null || store.release.version <= client) {
            throw new Refused("already the latest version");
        }
        JSONObject json = new JSONObject(true);
        json.put("version", store.release.version);
        json.put("versionName", store.release.versionName);
        json.put("fixInfo", store.release.fixInfo);
        json.put("downloadUrl", r.baseUrl + "files/" + store.release.fileKey);
        return ok(json);
    }

    // ---- profiles and zone

    private JSONObject zone(User viewer, User user, List<Post> posts, Request r) {
        JSONObject json = new JSONObject(true);
        json.put("userId", user.id);
        json.put("userName", user.account);
        json.put("nickname", user.nickname);
        json.put("sex", user.sex);
        json.put("birthday", user.birthday);
        json.put("avatar", user.avatar);
        json.put("longitude", user.longitude);
        json.put("latitude", user.latitude);
        json.put("friendsCount", user.friends.size());
        json.put("isFriend", user.friends.containsKey(viewer.id));
        json.put("status", friendStatus(viewer, user));
        JSONArray actions = new JSONArray();
        for (String key : user.actions) {
            JSONObject action = new JSONObject(true);
            action.put("actionKey", Integer.parseInt(key));
            action.put("actionValue", name(dictionary.getJSONArray("action"), key));
            actions.add(action);
        }
        json.put("actionList", actions);
        if (user.school != null) {
            json.put("schoolKey", Integer.parseInt(user.school));
            json.put("schoolValue", name(dictionary.getJSONArray("school"), user.school));
        }
        if (user.occupation != null) {
            json.put("secondOccupationKey", Integer.parseInt(user.occupation));
            json.put("secondOccupationValue", name(dictionary.getJSONArray("occupation"), user.occupation));
        }
        JSONArray msgs = new JSONArray();
        for (int i = posts.size() - 1; i >= 0; i--) {
            msgs.add(zoneMsg(viewer, posts.get(i)));
        }
        JSONObject paged = page(r, msgs);
        json.put("zoneMsgList", paged.get("data"));
        return ok(json);
    }

    /** The dictionary's name for key in entries or their sub lists, or null. */
    private static String name(JSONArray entries, String key) {
        for (int i = 0; entries != null && i < entries.size(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            String name = entry.getIntValue("key") == Integer.parseInt(key) ? entry.getString("value")
                    : name(entry.getJSONArray("sub"), key);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    /** 1 friends, 0 a request from viewer waits, -1 neither. */
    private int friendStatus(User viewer, User user) {
        if (viewer.friends.containsKey(user.id)) {
            return 1;
        }
        for (FriendRequest request : store.requests) {
            if (request.fromId == viewer.id && request.toId == user.id && request.status == 0) {
                return 0;
            }
        }
        return -1;
    }

    /** As the address book reads it: 0 friends, 1 a request from viewer waits, 2 it was refused, -1 none. */
    private int addressBookStatus(User viewer, User user) {
        if (viewer.friends.containsKey(user.id)) {
            return 0;
        }
        for (FriendRequest request : store.requests) {
            if (request.fromId == viewer.id && request.toId == user.id && request.status != 1) {
                return request.status == 0 ? 1 : 2;
            }
        }
        return -1;
    }

    private List<Post> postsBy(List<Post> posts, User viewer, boolean withFriends, Integer onlyUser) {
        List<Post> result = new ArrayList<>();
        for (Post post : posts) {
            if (onlyUser != null ? post.userId == onlyUser
                    : post.userId == viewer.id || !withFriends || viewer.friends.containsKey(post.userId)) {
                result.add(post);
            }
        }
        return result;
    }

    private JSONObject listNormalZone(Request r) {
        User viewer = me(r);
        if (r.get("userId") != null) {
            User user = userParam(r, "userId");
            return zone(viewer, user, postsBy(store.zoneMsgs, viewer, true, user.id), r);
        }
        return zone(viewer, viewer, postsBy(store.zoneMsgs, viewer, true, null), r);
    }

    private JSONObject listMyZone(Request r) {
        User viewer = me(r);
        return zone(viewer, viewer, postsBy(store.zoneMsgs, viewer, true, viewer.id), r);
    }

    private void putUser(JSONObject json, String prefix, User user, String avatarKey) {
        json.put(prefix + "Id", user.id);
        json.put(prefix + "UserName", user.account);
        json.put(prefix + "Nickname", user.nickname);
        json.put(avatarKey, user.avatar);
    }

    private JSONObject zoneMsg(User viewer, Post post) {
        User author = store.users.get(post.userId);
        JSONObject json = new JSONObject(true);
        json.put("msgId", post.id);
        json.put("userId", author.id);
        json.put("userName", author.account);
        json.put("nickname", author.nickname);
        json.put("avatar", author.avatar);
        json.put("photoUrlList", post.photos);
        json.put("voiceUrl", post.voiceUrl);
        json.put("voiceTime", post.voiceTime);
        json.put("msgType", post.msgType);
        json.put("msgInfo", post.msgInfo);
        json.put("replyCount", post.replies.size());
        json.put("hitCount", post.hits.size());
        json.put("longitude", post.longitude);
        json.put("latitude", post.latitude);
        json.put("gmtCreated", post.created);
        json.put("myselfHitFlag", post.hits.containsKey(viewer.id));
        json.put("streetInfo", post.streetInfo);
        json.put("zoneMsgReplyList", replies(viewer, post, true));
        JSONArray hits = new JSONArray();
        for (Map.Entry<Integer, Long> hit : post.hits.entrySet()) {
            User user = store.users.get(hit.getKey());
            JSONObject h = new JSONObject(true);
            h.put("hitUserId", user.id);
            h.put("hitUserName", user.account);
            h.put("hitNickname", user.nickname);
            h.put("hitAvatar", user.avatar);
            h.put("gmtCreated", hit.getValue());
            hits.add(h);
        }
        json.put("zoneMsgHitList", hits);
        return json;
    }

    private JSONArray replies(User viewer, Post post, boolean withPhotos) {
        JSONArray list = new JSONArray();
        for (Reply reply : post.replies) {
            JSONObject json = new JSONObject(true);
            json.put("replyId", reply.id);
            putUser(json, "sender", store.users.get(reply.senderId), "senderAvatarUrl");
            User receiver = store.users.get(reply.receiverId);
            if (receiver != null) {
                putUser(json, "receiver", receiver, "receiverAvatarUrl");
            }
            if (withPhotos) {
                json.put("photoUrlList", reply.photos);
            }
            json.put("voiceUrl", reply.voiceUrl);
            json.put("voiceTime", reply.voiceTime);
            json.put("msgType", reply.msgType);
            json.put("msgInfo", reply.msgInfo);
            json.put("isReply", reply.parentReplyId == 0);
            json.put("gmtCreated", reply.created);
            json.put("gmtModified", reply.created);
            json.put("showDelete", reply.senderId == viewer.id || post.userId == viewer.id);
            list.add(json);
        }
        return list;
    }

    /**
     * Stores the files of a post or reply: in msgType 2 the file heightJson gives a voiceTime (or
     * no entry) is the voice, otherwise each is a photo. heightJson maps a file name to its
     * voiceTime or width and height; a photo without them is measured.
     */
    private void attach(Request r, List<Part> parts, int msgType, JSONArray photos, Object target) {
        JSONObject meta = r.get("heightJson") == null || r.get("heightJson").isEmpty() ? new JSONObject()
                : JSONObject.parseObject(r.get("heightJson"));
        for (Part part : parts) {
            JSONObject info = meta.getJSONObject(part.fileName);
            if (msgType == 2 && (info == null || info.containsKey("voiceTime"))) {
                int time = info == null ? 0 : info.getIntValue("voiceTime");
                if (target instanceof Post) {
                    ((Post) target).voiceUrl = url(r, part);
                    ((Post) target).voiceTime = time;
                } else {
                    ((Reply) target).voiceUrl = url(r, part);
                    ((Reply) target).voiceTime = time;
                }
                continue;
            }
            JSONObject photo = new JSONObject(true);
            photo.put("photoUrl", url(r, part));
            int width = info == null ? 0 : info.getIntValue("width");
            int height = info == null ? 0 : info.getIntValue("height");
            if (width == 0 || height == 0) {
                try {
                    BufferedImage image = ImageIO.read(new ByteArrayInputStream(part.data));
                    if (image != null) {
                        width = image.getWidth();
                        height = image.getHeight();
                    }
                } catch (java.io.IOException e) {
                    // not an image the JDK reads: sizes stay 0
                }
            }
            photo.put("width", width);
            photo.put("height", height);
            photos.add(photo);
        }
    }

    private JSONObject publishZoneMsg(Request r) {
        User user = me(r);
        Post post = new Post();
        post.id = store.newId();
        post.userId = user.id;
        post.msgType = intParam(r, "msgType", 0);
        post.msgInfo = r.get("msgInfo");
        post.streetInfo = r.get("streetInfo");
        post.longitude = doubleParam(r, "longitude");
        post.latitude = doubleParam(r, "latitude");
        post.created = post.modified = System.currentTimeMillis();
        attach(r, r.files("msgFiles"), post.msgType, post.photos, post);
        if (post.photos.isEmpty() && post.voiceUrl == null && (post.msgInfo == null || post.msgInfo.isEmpty())) {
            throw new Refused("nothing to publish");
        }
        store.zoneMsgs.add(post);
        return ok(null);
    }

    private Post post(Request r, List<Post> posts, String idName) {
        int id = intParam(r, idName, -1);
        for (Post post : posts) {
            if (post.id == id) {
                return post;
            }
        }
        throw new Refused("no such message");
    }

    private JSONObject reply(Request r, List<Post> posts, String idName) {
        User user = me(r);
        Post post = post(r, posts, idName);
        Reply reply = new Reply();
        reply.id = store.newId();
        reply.senderId = user.id;
        reply.receiverId = intParam(r, "receiverId", post.userId);
        reply.parentReplyId = intParam(r, "parentReplyId", 0);
        reply.msgType = intParam(r, "msgType", 0);
        reply.msgInfo = r.get("msgInfo");
        reply.created = System.currentTimeMillis();
        attach(r, r.files("msgFiles"), reply.msgType, reply.photos, reply);
        if (reply.msgType == 2 ? reply.voiceUrl == null : reply.photos.isEmpty()
                && (reply.msgInfo == null || reply.msgInfo.isEmpty())) {
            throw new Refused("empty reply");
        }
        post.replies.add(reply);
        post.modified = reply.created;
        JSONObject json = new JSONObject(true);
        json.put("replyId", reply.id);
        json.put("showDelete", reply.senderId == user.id || post.userId == user.id);
        return ok(json);
    }

    private JSONObject hit(Request r, List<Post> posts, String idName) {
        User user = me(r);
        Post post = post(r, posts, idName);
        String type = need(r, "type");
        if ("hit".equals(type)) {
            post.hits.put(user.id, System.currentTimeMillis());
        } else if ("cancel".equals(type)) {
            post.hits.remove(user.id);
        } else {
            throw new Refused("unknown type " + type);
        }
        return ok(null);
    }

    private JSONObject deletePost(Request r, List<Post> posts, String idName) {
        User user = me(r);
        Post post = post(r, posts, idName);
        if (post.userId != user.id) {
            throw new Refused("not your message");
        }
        posts.remove(post);
        return ok(null);
    }

    private JSONObject deleteReply(Request r, List<Post> posts, String idName) {
        User user = me(r);
        Post post = post(r, posts, idName);
        int replyId = intParam(r, "replyId", -1);
        for (Iterator<Reply> it = post.replies.iterator(); it.hasNext(); ) {
            Reply reply = it.next();
            if (reply.id == replyId) {
                if (reply.senderId != user.id && post.userId != user.id) {
                    throw new Refused("not your reply");
                }
                it.remove();
                return ok(null);
            }
        }
        throw new Refused("no such reply");
    }

    private JSONObject editUserProfile(Request r) {
        User user = me(r);
        if (r.get("occupation") != null) {
            intParam(r, "occupation", 0);
            user.occupation = r.get("occupation");
        }
        if (r.get("school") != null) {
            intParam(r, "school", 0);
            user.school = r.get("school");
        }
        if (!r.all("actions").isEmpty()) {
            for (String key : r.all("actions")) {
                try {
                    Integer.parseInt(key);
                } catch (NumberFormatException e) {
                    throw new Refused("actions must be numbers");
                }
            }
            user.actions = new ArrayList<>(r.all("actions"));
        }
        return ok(null);
    }

    // ---- seek-you posts

    private JSONObject find(User viewer, Post post) {
        User author = store.users.get(post.userId);
        JSONObject json = new JSONObject(true);
        json.put("id", post.id);
        json.put("userId", author.id);
        json.put("userName", author.account);
        json.put("nickname", author.nickname);
        json.put("sex", author.sex);
        json.put("avatar", author.avatar);
        json.put("memo", post.msgInfo);
        json.put("voiceUrl", post.voiceUrl);
        json.put("streetInfo", post.streetInfo);
        // A post without photos has no list: the cards test the list for null only.
        json.put("photoUrlList", post.photos.isEmpty() ? null : post.photos);
        json.put("replyList", replies(viewer, post, false));
        json.put("replyCount", post.replies.size());
        json.put("hitCount", post.hits.size());
        json.put("myselfHitFlag", post.hits.containsKey(viewer.id));
        json.put("gmtCreated", post.created);
        json.put("gmtModified", post.modified);
        return json;
    }

    private JSONObject publishFindYou(Request r) {
        User user = me(r);
        Post post = new Post();
        post.id = store.newId();
        post.userId = user.id;
        post.msgType = 1;
        post.msgInfo = r.get("memo");
        post.streetInfo = r.get("streetInfo");
        post.longitude = doubleParam(r, "meetLon");
        post.latitude = doubleParam(r, "meetLat");
        post.created = post.modified = System.currentTimeMillis();
        attach(r, r.files("photoFiles"), post.msgType, post.photos, post);
        store.finds.add(post);
        return ok(null);
    }

    private JSONObject perfectWantFindYou(Request r) {
        User user = me(r);
        Post post = post(r, store.finds, "findId");
        if (post.userId != user.id) {
            throw new Refused("not your post");
        }
        post.streetInfo = r.get("streetInfo");
        post.longitude = doubleParam(r, "meetLon");
        post.latitude = doubleParam(r, "meetLat");
        post.msgInfo = r.get("memo");
        post.modified = System.currentTimeMillis();
        return ok(null);
    }

    private JSONObject findList(Request r) {
        User viewer = me(r);
        String type = need(r, "type");
        if (!"all".equals(type) && !"close".equals(type)) {
            throw new Refused("unknown type " + type);
        }
        JSONArray list = new JSONArray();
        List<Post> posts = postsBy(store.finds, viewer, "close".equals(type), null);
        for (int i = posts.size() - 1; i >= 0; i--) {
            list.add(find(viewer, posts.get(i)));
        }
        return page(r, list);
    }

    private JSONObject findDetail(Request r) {
        User viewer = me(r);
        return ok(find(viewer, post(r, store.finds, "findId")));
    }

    // ---- friends

    private JSONObject friend(User me, User friend) {
        JSONObject json = new JSONObject(true);
        json.put("userId", me.id);
        json.put("friendUserId", friend.id);
        json.put("friendNickname", friend.nickname);
        json.put("friendUserName", friend.account);
        json.put("friendSex", friend.sex);
        json.put("friendTag", me.friends.get(friend.id));
        json.put("isOnline", "n");
        json.put("cohesion", "n");
        json.put("specialConcern", "n");
        json.put("isShield", "n");
        json.put("isPass", "y");
        json.put("avatarUrl", friend.avatar);
        json.put("gmtCreated", me.friendSince.get(friend.id));
        json.put("gmtModified", me.friendSince.get(friend.id));
        return json;
    }

    private JSONObject searchMyFriends(Request r) {
        User me = me(r);
        String name = r.get("searchName");
        String tag = r.get("friendTag");
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, String> entry : me.friends.entrySet()) {
            User friend = store.users.get(entry.getKey());
            if (tag != null && !tag.isEmpty() && !tag.equals(entry.getValue())) {
                continue;
            }
            if (name != null && !name.isEmpty() && !friend.account.contains(name)
                    && (friend.nickname == null || !friend.nickname.contains(name))) {
                continue;
            }
            list.add(friend(me, friend));
        }
        return page(r, list);
    }

    private JSONObject findNewFriendRequest(Request r) {
        User me = me(r);
        JSONArray list = new JSONArray();
        for (int i = store.requests.size() - 1; i >= 0; i--) {
            FriendRequest request = store.requests.get(i);
            if (request.toId != me.id) {
                continue;
            }
            User from = store.users.get(request.fromId);
            JSONObject json = new JSONObject(true);
            json.put("userId", me.id);
            json.put("friendUserId", from.id);
            json.put("friendNickname", from.nickname);
            json.put("friendUserName", from.account);
            json.put("friendSex", from.sex);
            json.put("friendTag", request.tag);
            json.put("status", request.status);
            json.put("avatarUrl", from.avatar);
            json.put("validateMsg", request.validateInfo);
            json.put("contactDisplayName", contactName(me, from));
            json.put("gmtCreated", request.created);
            json.put("gmtModified", request.modified);
            list.add(json);
        }
        return page(r, list);
    }

    /** How user named other in an address book uploaded by user, or null. */
    private String contactName(User user, User other) {
        for (JSONObject book : store.addressBooks.values()) {
            if (book.getIntValue("userId") != user.id) {
                continue;
            }
            for (Object o : book.getJSONArray("addressList")) {
                JSONObject contact = (JSONObject) o;
                if (other.account.equals(contact.getString("number"))) {
                    return contact.getString("displayName");
                }
            }
        }
        return null;
    }

    private JSONObject sendNewFriendRequest(Request r) {
        User me = me(r);
        User other = userParam(r, "friendUserId");
        if (other.id == me.id) {
            throw new Refused("that is you");
        }
        if (me.friends.containsKey(other.id)) {
            throw new Refused("already friends");
        }
        FriendRequest request = null;
        for (FriendRequest each : store.requests) {
            if (each.fromId == me.id && each.toId == other.id) {
                request = each;
            }
        }
        if (request == null) {
            request = new FriendRequest();
            request.fromId = me.id;
            request.toId = other.id;
            request.created = System.currentTimeMillis();
            store.requests.add(request);
        }
        request.tag = r.get("friendTag");
        request.validateInfo = r.get("validateInfo");
        request.status = 0;
        request.modified = System.currentTimeMillis();
        return ok(null);
    }

    private JSONObject addNewFriend(Request r) {
        User me = me(r);
        User other = userParam(r, "friendUserId");
        int status = intParam(r, "status", -1);
        for (FriendRequest request : store.requests) {
            if (request.fromId == other.id && request.toId == me.id && request.status == 0) {
                request.status = status;
                request.modified = System.currentTimeMillis();
                if (status == 1) {
                    me.friends.put(other.id, r.get("friendTag"));
                    me.friendSince.put(other.id, request.modified);
                    other.friends.put(me.id, request.tag);
                    other.friendSince.put(me.id, request.modified);
                }
                return ok(null);
            }
        }
        throw new Refused("no friend request from this user");
    }

    private JSONObject deleteFriend(Request r) {
        User me = me(r);
        User other = userParam(r, "friendUserId");
        if (me.friends.remove(other.id) == null) {
            throw new Refused("not a friend");
        }
        me.friendSince.remove(other.id);
        other.friends.remove(me.id);
        other.friendSince.remove(me.id);
        return ok(null);
    }

    private JSONObject uploadAddressList(Request r) {
        User me = me(r);
        if (r.json == null || r.json.getString("imei") == null || r.json.getJSONArray("addressList") == null) {
            throw new Refused("imei and addressList are required");
        }
        JSONObject book = (JSONObject) r.json.clone();
        book.put("userId", me.id);
        store.addressBooks.put(r.json.getString("imei"), book);
        return ok(null);
    }

    private JSONObject findFriendsInAddressList(Request r) {
        User me = me(r);
        String imei = need(r, "imei");
        JSONObject book = store.addressBooks.get(imei);
        if (book == null || book.getIntValue("userId") != me.id) {
            throw new Refused("no address book uploaded from this device");
        }
        JSONArray canAdd = new JSONArray();
        JSONArray canInvite = new JSONArray();
        for (Object o : book.getJSONArray("addressList")) {
            JSONObject contact = (JSONObject) o;
            JSONObject json = new JSONObject(true);
            json.put("contactId", contact.getIntValue("contactId"));
            json.put("imei", imei);
            json.put("brand", book.getString("brand"));
            json.put("systemVersion", book.getString("systemVersion"));
            json.put("displayName", contact.getString("displayName"));
            json.put("number", contact.getString("number"));
            json.put("userId", me.id);
            User user = contact.getString("number") == null ? null : store.byAccount(contact.getString("number"));
            if (user != null && user.id != me.id) {
                json.put("friendUserId", user.id);
                json.put("status", addressBookStatus(me, user));
                canAdd.add(json);
            } else if (user == null) {
                canInvite.add(json);
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("friendsCanAdd", canAdd);
        json.put("friendsCanInvite", canInvite);
        return ok(json);
    }

    private JSONObject searchUser(Request r) {
        User me = me(r);
        String text = need(r, "userName");
        JSONArray list = new JSONArray();
        for (User user : store.users.values()) {
            if (user.id == me.id || !(user.account.contains(text)
                    || (user.nickname != null && user.nickname.contains(text)))) {
                continue;
            }
            JSONObject json = new JSONObject(true);
            json.put("myUserId", me.id);
            json.put("userId", user.id);
            json.put("nickname", user.nickname);
            json.put("userName", user.account);
            json.put("sex", user.sex);
            json.put("friendTag", me.friends.get(user.id));
            json.put("avatar", user.avatar);
            json.put("status", friendStatus(me, user));
            list.add(json);
        }
        return page(r, list);
    }

    // ---- chat

    private JSONObject findOfflineMsgList(Request r) {
        User me = me(r);
        int size = intParam(r, "pageSize", Integer.MAX_VALUE);
        JSONArray list = new JSONArray();
        for (Iterator<ServerStore.OfflineMessage> it = store.offline.iterator(); it.hasNext() && list.size() < size; ) {
            ServerStore.OfflineMessage message = it.next();
            if (message.receiverId != me.id) {
                continue;
            }
            User sender = store.users.get(message.senderId);
            JSONObject json = new JSONObject(true);
            json.put("msgId", message.msgId);
            json.put("senderId", message.senderId);
            json.put("senderUserName", sender == null ? null : sender.account);
            json.put("senderNickname", sender == null ? null : sender.nickname);
            json.put("sex", sender == null ? 0 : sender.sex);
            json.put("senderAvatar", sender == null ? null : sender.avatar);
            json.put("senderTime", message.time);
            json.put("msgInfo", message.msgInfo);
            json.put("msgType", message.msgType);
            json.put("photoList", message.photoList);
            json.put("voiceList", message.voiceList);
            list.add(json);
            it.remove();
        }
        JSONObject json = ok(list);
        json.put("count", list.size());
        return busy(json);
    }

    private JSONObject uploadImFile(Request r) {
        me(r);
        intParam(r, "msgType", 0);
        List<Part> parts = r.files("imFiles");
        if (parts.isEmpty()) {
            throw new Refused("no file");
        }
        JSONArray urls = new JSONArray();
        JSONArray names = new JSONArray();
        JSONArray failed = new JSONArray();
        for (Part part : parts) {
            JSONObject name = new JSONObject(true);
            name.put("fileName", part.fileName);
            if (part.data.length == 0) {
                failed.add(name);
                continue;
            }
            JSONObject url = new JSONObject(true);
            url.put("fileUrl", url(r, part));
            url.put("fileName", part.fileName);
            urls.add(url);
            names.add(name);
        }
        JSONObject json = new JSONObject(true);
        json.put("successFileUrlList", urls);
        json.put("successFileList", names);
        json.put("failFileList", failed);
        return busy(ok(json));
    }
}
