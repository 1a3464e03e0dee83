/*
 * Stand-in for RongCloud IMLib's RongIMClient (io.rong.imlib): a small IM in this process. Its accounts
 * (token -> user id) are those the school server registered; connect accepts a registered token and
 * reports CONNECTED to the connection-status listener. Callbacks arrive on the main thread.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class RongIMClient {

    private static final Map<String, String> ACCOUNTS = new HashMap<>();
    private static RongIMClient instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ConnectionStatusListener statusListener;
    private String currentUserId;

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

    private void report(ConnectionStatusListener.ConnectionStatus status) {
        if (statusListener != null) {
            statusListener.onChanged(status);
        }
    }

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

        enum ConnectionStatus {
            CONNECTED,
            KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }
}
