/*
 * Sets a conversation's do-not-disturb or pinned state through RongIM, passing null as the
 * callback so the result is not reported back.
 */
package com.peldavik.securityschool.teacher.utils;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * A conversation's do-not-disturb and pinned state, kept by the IM.
 */
public class NotificationUtil {

    public static void setConverstionNotif(Context context, Conversation.ConversationType type, String targetId,
                                           boolean doNotDisturb) {
        // true maps to DO_NOT_DISTURB and false to NOTIFY.
        RongIM.getInstance().setConversationNotificationStatus(type, targetId, doNotDisturb
                ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                : Conversation.ConversationNotificationStatus.NOTIFY, null);
    }

    public static void setConversationTop(Context context, Conversation.ConversationType type, String targetId,
                                          boolean top) {
        // true pins the conversation to the top of the list, and false unpins it.
        RongIM.getInstance().setConversationToTop(type, targetId, top, null);
    }
}
