/*
 * Stand-in for RongCloud IMLib's RongIMClient (io.rong.imlib): a small IM in this process. Its accounts
 * (token -> user id) are those the school server registered; connect accepts a registered token and
 * reports CONNECTED to the connection-status listener. Callbacks arrive on the main thread. It keeps the
 * conversations with their text messages, pinned and do-not-disturb state in memory.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * Apart from connect and kickedOffline, which post to the main thread, every call here does its
 * work and runs its callback and the watchers before it returns, on the caller's thread; the
 * library's RongIMClient answers its callbacks after the call has returned.
 */
public class RongIMClient {

    private static final Map<String, String> ACCOUNTS = new HashMap<>();
    private static RongIMClient instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ConnectionStatusListener statusListener;
    private String currentUserId;
    private final Map<String, Conversation> conversations = new HashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private final Map<String, Conversation.ConversationNotificationStatus> notificationStatuses = new HashMap<>();
    private final List<Runnable> watchers = new ArrayList<>();
    private long lastSentTime;

    private RongIMClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new RongIMClient(context);
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    /** Stand-in only: the IM account that a token belongs to, as the app's server registers it. */
    public static synchronized void addAccount(String token, String userId) {
        ACCOUNTS.put(token, userId);
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final String userId;
        synchronized (RongIMClient.class) {
            userId = ACCOUNTS.get(token);
        }
        instance.main.post(new Runnable() {
            @Override
            public void run() {
                if (userId == null) {
                    callback.onTokenIncorrect();
                    return;
                }
                instance.currentUserId = userId;
                instance.report(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                callback.onSuccess(userId);
            }
        });
        return instance;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        instance.statusListener = listener;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void logout() {
        currentUserId = null;
    }

    /** Stand-in only: the account logged in on another device, so this one is put offline. */
    public void kickedOffline() {
        if (currentUserId == null) {
            return;
        }
        currentUserId = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                report(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
            }
        });
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    private Conversation conversation(Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversations.get(key(type, targetId));
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setConversationType(type);
            conversation.setTargetId(targetId);
            conversations.put(key(type, targetId), conversation);
            messages.put(key(type, targetId), new ArrayList<Message>());
        }
        return conversation;
    }

    /** Stand-in only: the conversations, pinned first, then the newest first. */
    public List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>(conversations.values());
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    /** Stand-in only: the messages of a conversation, oldest first. */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    public void getConversation(Conversation.ConversationType type, String targetId,
                                ResultCallback<Conversation> callback) {
        callback.onSuccess(conversations.get(key(type, targetId)));
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus status = notificationStatuses.get(key(type, targetId));
        callback.onSuccess(status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status,
            ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        notificationStatuses.put(key(type, targetId), status);
        if (callback != null) {
            callback.onSuccess(status);
        }
    }

    /** Pins the conversation, which is created when it has no message yet. */
    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     ResultCallback<Boolean> callback) {
        conversation(type, targetId).setTop(isTop);
        changed();
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (conversations.containsKey(key(type, targetId))) {
            messages.get(key(type, targetId)).clear();
            conversations.get(key(type, targetId)).setLatestMessage(null);
            changed();
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   ResultCallback<Boolean> callback) {
        // In this stub the conversation's messages are removed with it; the library's
        // removeConversation only takes the conversation off the list and keeps its messages.
        conversations.remove(key(type, targetId));
        messages.remove(key(type, targetId));
        changed();
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** The messages that contain the keyword, newest first, at most count, sent before beginTime (0: any). */
    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count,
                               long beginTime, ResultCallback<List<Message>> callback) {
        List<Message> found = new ArrayList<>();
        List<Message> list = getMessages(type, targetId);
        for (int i = list.size() - 1; i >= 0 && found.size() < count; i--) {
            Message message = list.get(i);
            if ((beginTime == 0 || message.getSentTime() < beginTime)
                    && ((TextMessage) message.getContent()).getContent().contains(keyword)) {
                found.add(message);
            }
        }
        callback.onSuccess(found);
    }

    /** Stand-in only: the logged-in user sends a message. */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        add(type, targetId, currentUserId, content);
    }

    /** Stand-in only: a message from another user arrives. */
    public void receiveMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                               MessageContent content) {
        add(type, targetId, senderUserId, content);
    }

    private void add(Conversation.ConversationType type, String targetId, String senderUserId,
                        MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        lastSentTime = Math.max(System.currentTimeMillis(), lastSentTime + 1);
        message.setSentTime(lastSentTime);
        conversation(type, targetId).setLatestMessage(message);
        messages.get(key(type, targetId)).add(message);
        changed();
    }

    /** Stand-in only: the watcher runs on each change of the conversations, their messages or the infos. */
    public void addWatcher(Runnable watcher) {
        watchers.add(watcher);
    }

    public void removeWatcher(Runnable watcher) {
        watchers.remove(watcher);
    }

    public void changed() {
        for (Runnable watcher : new ArrayList<>(watchers)) {
            watcher.run();
        }
    }

    private void report(ConnectionStatusListener.ConnectionStatus status) {
        if (statusListener != null) {
            statusListener.onChanged(status);
        }
    }

    /**
     * Empty in this stub, and no call here ever reaches onError; the library's ErrorCode lists the
     * failures that its calls report.
     */
    public enum ErrorCode {
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        /**
         * Only these two states exist in this stub, so a lost, retried or refused connection is
         * never reported; the library's enum also has states such as CONNECTING, DISCONNECTED and
         * NETWORK_UNAVAILABLE.
         */
        enum ConnectionStatus {
            CONNECTED,
            KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }
}
