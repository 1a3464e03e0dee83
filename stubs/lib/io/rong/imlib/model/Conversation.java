/*
 * Stand-in for RongCloud IMLib's Conversation (io.rong.imlib.model): one chat, named by its type and
 * target id, with its latest message and its pinned state.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Conversation implements Parcelable {

    private ConversationType conversationType;
    private String targetId;
    private boolean top;
    private Message latestMessage;

    public Conversation() {
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /** The newest message, or null when the chat has none. */
    public Message getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }

    public long getSentTime() {
        // The sent time is taken from the latest message here, giving 0 when there is none; the
        // library's Conversation keeps a sent time of its own.
        return latestMessage == null ? 0 : latestMessage.getSentTime();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationType == null ? null : conversationType.name());
        dest.writeString(targetId);
        dest.writeInt(top ? 1 : 0);
        dest.writeParcelable(latestMessage, flags);
    }

    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel in) {
            Conversation conversation = new Conversation();
            String type = in.readString();
            conversation.conversationType = type == null ? null : ConversationType.valueOf(type);
            conversation.targetId = in.readString();
            conversation.top = in.readInt() == 1;
            conversation.latestMessage = in.readParcelable(Message.class.getClassLoader());
            return conversation;
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

    public enum ConversationType {
        /**
         * This stub has only four types, while the library's enum has more, such as CHATROOM and
         * CUSTOMER_SERVICE.
         */
        PRIVATE("private"), DISCUSSION("discussion"), GROUP("group"), SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }
}
