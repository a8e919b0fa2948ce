/*
 * Bundles the parameters of a search launch (the search text, a key and an id tied to voice input,
 * and the vs string) into a Parcelable so they can travel between Android components.
 * writeToParcel and the Parcel constructor, which is reached through CREATOR, must agree on field
 * order.
 */
package com.cyvenor.tv.search.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchIntentBean implements Parcelable {

    /**
     * 搜索关键字
     */
    private String searchKey;
    /**
     * 搜索语音所带key
     */
    private String searchVoiceKey;
    /**
     * 语音id
     */
    private String voiceId;
    private String vs;

    public SearchIntentBean() {
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchVoiceKey() {
        return searchVoiceKey;
    }

    public void setSearchVoiceKey(String searchVoiceKey) {
        this.searchVoiceKey = searchVoiceKey;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public String getVs() {
        return vs;
    }

    public void setVs(String vs) {
        this.vs = vs;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order searchKey, searchVoiceKey, voiceId, vs. The Parcel
        // constructor reads them back in that same order, so both must change together.
        dest.writeString(this.searchKey);
        dest.writeString(this.searchVoiceKey);
        dest.writeString(this.voiceId);
        dest.writeString(this.vs);
    }

    public static final Creator<SearchIntentBean> CREATOR = new Creator<SearchIntentBean>() {
        @Override
        public SearchIntentBean createFromParcel(Parcel source) {
            return new SearchIntentBean(source);
        }

        @Override
        public SearchIntentBean[] newArray(int size) {
            return new SearchIntentBean[size];
        }
    };

    /**
     * Null strings written by writeToParcel are read back as null here.
     */
    protected SearchIntentBean(Parcel in) {
        this.searchKey = in.readString();
        this.searchVoiceKey = in.readString();
        this.voiceId = in.readString();
        this.vs = in.readString();
    }
}
