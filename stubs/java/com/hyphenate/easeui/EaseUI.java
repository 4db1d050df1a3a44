/*
 * Stand-in for the EaseUI (Hyphenate chat UI kit) EaseUI singleton: the user profile provider the
 * chat screens ask for names/avatars, and the notifier for new messages. It needs the app's
 * context for the notifier: init gives it, and EaseBaseActivity / EaseChatFragment hand it over
 * too when they start.
 */
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {

    private static final EaseUI instance = new EaseUI();

    private final EaseNotifier notifier = new EaseNotifier();
    private EaseUserProfileProvider userProvider;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return instance;
    }

    public synchronized boolean init(Context context, EMOptions options) {
        notifier.init(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return true;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    /** Gives the chat UI the user to show for a user name. */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }
}
