package com.cyvenor.biforst.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One message on the Biforst bus: a topic and the Bundle of its arguments.
 */
public class Event implements Parcelable {
    private String mTopic;
    private Bundle mBundle;

    public Event(String topic, Bundle bundle) {
        mTopic = topic;
        mBundle = bundle;
    }

    protected Event(Parcel in) {
        mTopic = in.readString();
        mBundle = in.readBundle(getClass().getClassLoader());
    }

    public String getTopic() {
        return mTopic;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTopic);
        dest.writeBundle(mBundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    @Override
    public String toString() {
        return "Event{topic=" + mTopic + ", bundle=" + mBundle + "}";
    }
}
