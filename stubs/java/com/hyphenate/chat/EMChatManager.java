/*
 * Stand-in for the Hyphenate chat SDK EMChatManager: a small in-memory chat. There is no chat
 * server here, so every account's conversations live in this process:
 * - sendMessage stores the message in the sender's conversation, tells the message's status
 *   callback and the listeners (onMessageChanged), and puts an unread copy into the recipient's
 *   conversation; when the recipient is the logged-in user the listeners get onMessageReceived.
 *   Group messages are kept in the sender's conversation only.
 * - the conversations and unread counts shown are those of the user logged in with EMClient; a
 *   user who logs in later finds the messages sent to them meanwhile.
 * Listeners and callbacks are called on the thread that sends.
 */
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    /** EMError codes used here. */
    private static final int USER_NOT_LOGIN = 201;
    private static final int MESSAGE_INVALID = 500;

    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** owner user id -> (conversation id -> conversation) */
    private final Map<String, Map<String, EMConversation>> store = new HashMap<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Loads the logged-in user's conversations; they are already in memory here. */
    public void loadAllConversations() {
        String user = EMClient.getInstance().getCurrentUser();
        if (user != null) {
            synchronized (store) {
                conversationsOf(user);
            }
        }
    }

    /** The logged-in user's conversations by id (empty when nobody is logged in). */
    public Map<String, EMConversation> getAllConversations() {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            return Collections.emptyMap();
        }
        synchronized (store) {
            return new LinkedHashMap<>(conversationsOf(user));
        }
    }

    public EMConversation getConversation(String id) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null || id == null) {
            return null;
        }
        synchronized (store) {
            return conversationsOf(user).get(id);
        }
    }

    /** The conversation with id, made when missing and createIfNotExists; null when logged out. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null || id == null) {
            return null;
        }
        synchronized (store) {
            Map<String, EMConversation> conversations = conversationsOf(user);
            EMConversation conversation = conversations.get(id);
            if (conversation == null && createIfNotExists) {
                conversation = new EMConversation(id, type);
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    /** Unread messages over all the logged-in user's conversations. */
    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(USER_NOT_LOGIN, "User is not logged in");
            }
            return;
        }
        if (TextUtils.isEmpty(message.getTo())) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(MESSAGE_INVALID, "Message has no recipient");
            }
            return;
        }
        message.setFrom(user);
        message.setMsgTime(System.currentTimeMillis());
        message.setStatus(EMMessage.Status.SUCCESS);
        EMConversation.EMConversationType type = typeOf(message.getChatType());
        EMMessage copy = null;
        synchronized (store) {
            conversation(user, message.getTo(), type).add(message);
            if (message.getChatType() == EMMessage.ChatType.Chat) {
                copy = message.receivedCopy();
                conversation(message.getTo(), user, type).add(copy);
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
        for (EMMessageListener listener : listeners) {
            listener.onMessageChanged(message, message.status());
        }
        if (copy != null && user.equals(message.getTo())) {
            List<EMMessage> received = Collections.singletonList(copy);
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(received);
            }
        }
    }

    private Map<String, EMConversation> conversationsOf(String user) {
        Map<String, EMConversation> conversations = store.get(user);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            store.put(user, conversations);
        }
        return conversations;
    }

    private EMConversation conversation(String owner, String id, EMConversation.EMConversationType type) {
        Map<String, EMConversation> conversations = conversationsOf(owner);
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    private static EMConversation.EMConversationType typeOf(EMMessage.ChatType chatType) {
        switch (chatType) {
            case GroupChat:
                return EMConversation.EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversation.EMConversationType.ChatRoom;
            default:
                return EMConversation.EMConversationType.Chat;
        }
    }
}
