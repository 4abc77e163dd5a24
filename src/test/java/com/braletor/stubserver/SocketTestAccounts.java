package com.braletor.stubserver;

import com.braletor.mn.model.Account;

/**
 * Test accounts on the replacement server: a user (its account name made unique, as the store
 * outlives a test) and a session cookie, as the HTTP login would leave them.
 */
public class SocketTestAccounts {

    public static Account create(ServerStore store, String name) {
        ServerStore.User user = new ServerStore.User();
        user.id = store.newId();
        user.account = name + user.id;
        user.nickname = name;
        user.password = "pw";
        synchronized (store) {
            store.users.put(user.id, user);
        }
        Account account = new Account();
        account.setUserId(user.id);
        account.setUserName(user.account);
        account.setNickName(name);
        account.setCookieName(ServerStore.COOKIE_NAME);
        account.setCookieValue(store.newSession(user.id));
        return account;
    }
}
