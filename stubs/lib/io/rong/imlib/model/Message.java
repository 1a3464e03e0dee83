/*
 * Stand-in for RongCloud IMLib's Message (io.rong.imlib.model): one message of a conversation, with its
 * sender, the time it was sent and its content.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.message.TextMessage;

public class Message implements Parcelable {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;
    private long sentTime;
    private MessageContent content;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public MessageContent getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationType.name());
        dest.writeString(targetId);
        dest.writeString(senderUserId);
        dest.writeLong(sentTime);
        // This stub can write only TextMessage content, and any other content fails the cast; in
        // the library MessageContent is Parcelable and Message can parcel any kind.
        dest.writeString(((TextMessage) content).getContent());
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            Message message = new Message();
            message.conversationType = Conversation.ConversationType.valueOf(in.readString());
            message.targetId = in.readString();
            message.senderUserId = in.readString();
            message.sentTime = in.readLong();
            message.content = TextMessage.obtain(in.readString());
            return message;
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
