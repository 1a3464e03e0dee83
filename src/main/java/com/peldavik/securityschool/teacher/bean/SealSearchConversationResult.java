/*
 * Bundles a chat conversation with an id, portrait URI and title so they can travel between
 * components as one Parcelable. The constructor that reads a Parcel and writeToParcel must keep
 * the same field order: conversation first, then id, portrait URI and title. CREATOR rebuilds
 * instances through that constructor. Only the conversation and title have getters, while all four
 * fields have setters.
 */
package com.peldavik.securityschool.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.Conversation;

/**
 * The conversation whose messages GroupSearchChattingActivity searches, with its id, title and
 * portrait. Passed as the intent extra "searchConversationResult", hence Parcelable.
 */
public class SealSearchConversationResult implements Parcelable {
    private Conversation conversation;
    private String id;
    private String portraitUri;
    private String title;

    public SealSearchConversationResult() {
    }

    protected SealSearchConversationResult(Parcel in) {
        // Uses Conversation's own class loader so the unparcelling can find that library class.
        conversation = in.readParcelable(Conversation.class.getClassLoader());
        id = in.readString();
        portraitUri = in.readString();
        title = in.readString();
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getTitle() {
        return title;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reading constructor; swapping two writeString calls would
        // silently swap those values on the receiving side.
        dest.writeParcelable(conversation, flags);
        dest.writeString(id);
        dest.writeString(portraitUri);
        dest.writeString(title);
    }

    public static final Creator<SealSearchConversationResult> CREATOR =
            new Creator<SealSearchConversationResult>() {
                @Override
                public SealSearchConversationResult createFromParcel(Parcel in) {
                    return new SealSearchConversationResult(in);
                }

                @Override
                public SealSearchConversationResult[] newArray(int size) {
                    return new SealSearchConversationResult[size];
                }
            };
}
