/*
 * Wraps one image URL and carries it across a Parcel, so a WPImage holding these can be saved with
 * an activity's state.
 */
package com.melvalia.gifs.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GiphyImage implements Parcelable {

    private String url;

    public String getUrl() {
        return url;
    }

    /**
     * Reads back exactly the one string writeToParcel writes; any added field must be read in the
     * same order it is written.
     */
    protected GiphyImage(Parcel in) {
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public static final Parcelable.Creator<GiphyImage> CREATOR = new Parcelable.Creator<GiphyImage>() {
        @Override
        public GiphyImage createFromParcel(Parcel in) {
            return new GiphyImage(in);
        }

        @Override
        public GiphyImage[] newArray(int size) {
            return new GiphyImage[size];
        }
    };
}
