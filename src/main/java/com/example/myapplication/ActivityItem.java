/*
 * A Parcelable record of one activity entry: its id, post id, summary, creation time, url, message
 * text and action key, all set once in the constructor and exposed only through getters. An item
 * crosses a Parcel by writeToParcel and is rebuilt by the Parcel constructor, which must read the
 * seven values in the same order they are written.
 */
package com.example.myapplication;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ActivityItem implements Parcelable {

    /**
     * Android looks up this static CREATOR to rebuild items from a Parcel. It is declared as a raw
     * Creator, so its methods return Object and Object[], and createFromParcel hands the Parcel to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<ActivityItem> CREATOR = new Parcelable.Creator() {
        public final Object createFromParcel(Parcel parcel) {
            return new ActivityItem(parcel);
        }

        public final Object[] newArray(int size) {
            return new ActivityItem[size];
        }
    };
    private String actionKey;
    private Date creationTime;
    private String id;
    private String messageText;
    private String postId;
    private String summary;
    private String url;

    public ActivityItem(String id, String postId, String summary, Date creationTime, String url, String messageText, String actionKey) {
        this.id = id;
        this.postId = postId;
        this.summary = summary;
        this.creationTime = creationTime;
        this.url = url;
        this.messageText = messageText;
        this.actionKey = actionKey;
    }

    /**
     * A Parcel stores values by position, not by name, so this order must match the Parcel
     * constructor read for read. creationTime must be non-null, or getTime() throws
     * NullPointerException.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.postId);
        parcel.writeString(this.summary);
        // The Date is sent as epoch milliseconds, so a Date of 1000 ms is written as 1000L and
        // read back as an equal Date.
        parcel.writeLong(this.creationTime.getTime());
        parcel.writeString(this.url);
        parcel.writeString(this.messageText);
        parcel.writeString(this.actionKey);
    }

    public ActivityItem(Parcel parcel) {
        this.id = parcel.readString();
        this.postId = parcel.readString();
        this.summary = parcel.readString();
        this.creationTime = new Date(parcel.readLong());
        this.url = parcel.readString();
        this.messageText = parcel.readString();
        this.actionKey = parcel.readString();
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    public final int describeContents() {
        return 0;
    }

    public final String getActionKey() {
        return this.actionKey;
    }

    /**
     * Returns the stored mutable Date itself, so a caller that changes it also changes this item.
     */
    public final Date getCreationTime() {
        return this.creationTime;
    }

    public final String getId() {
        return this.id;
    }

    public final String getMessageText() {
        return this.messageText;
    }

    public final String getPostId() {
        return this.postId;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final String getUrl() {
        return this.url;
    }
}
