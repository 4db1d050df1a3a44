/*
 * Stand-in for the Hyphenate chat SDK EMClient: the entry point of the in-memory chat (see
 * EMChatManager). Accounts live in this process: the first login of a user name sets its
 * password, later logins must give the same one. Callbacks are called on the calling thread with
 * the SDK's error codes: 101 empty user name, 102 empty password, 200 someone is already logged
 * in, 202 wrong password.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMClient {

    private static final int INVALID_USER_NAME = 101;
    private static final int INVALID_PASSWORD = 102;
    private static final int USER_ALREADY_LOGIN = 200;
    private static final int USER_AUTHENTICATION_FAILED = 202;

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final Map<String, String> passwords = new HashMap<>();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /** Starts the SDK; the in-memory chat needs nothing from it. */
    public void init(Context context, EMOptions options) {
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public void login(String username, String password, EMCallBack callback) {
        int code;
        String error;
        synchronized (this) {
            if (TextUtils.isEmpty(username)) {
                code = INVALID_USER_NAME;
                error = "Invalid user name";
            } else if (TextUtils.isEmpty(password)) {
                code = INVALID_PASSWORD;
                error = "Invalid password";
            } else if (currentUser != null) {
                code = USER_ALREADY_LOGIN;
                error = "User is already logged in";
            } else {
                String known = passwords.get(username);
                if (known != null && !known.equals(password)) {
                    code = USER_AUTHENTICATION_FAILED;
                    error = "Username or password is wrong";
                } else {
                    passwords.put(username, password);
                    currentUser = username;
                    code = 0;
                    error = null;
                }
            }
        }
        if (callback != null) {
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onError(code, error);
            }
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Whether a user is logged in (the SDK keeps the login across starts of the app). */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The logged-in user name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }
}
