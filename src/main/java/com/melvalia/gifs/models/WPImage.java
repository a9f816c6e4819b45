/*
 * Holds a list of GiphyImage entries and carries it between Android components as a Parcelable.
 * writeToParcel writes a one-byte presence flag and then the list. The Parcel constructor, reached
 * through CREATOR, reads that flag to rebuild the list or leave it null.
 */
package com.melvalia.gifs.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WPImage implements Parcelable {

    private List<GiphyImage> images;

    public List<GiphyImage> getImages() {
        return images;
    }

    public void setImages(List<GiphyImage> images) {
        this.images = images;
    }

    /**
     * Throws NullPointerException when images is null, for example after unparcelling data written
     * with the 0x00 flag.
     */
    public int getImageCount() {
        return this.images.size();
    }

    protected WPImage(Parcel in) {
        // The flag must be read before the list, in the same order writeToParcel wrote them.
        if (in.readByte() == 0x01) {
            images = new ArrayList<GiphyImage>();
            in.readList(images, GiphyImage.class.getClassLoader());
        } else {
            images = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (images == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(images);
        }
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<WPImage> CREATOR = new Parcelable.Creator<WPImage>() {
        @Override
        public WPImage createFromParcel(Parcel in) {
            return new WPImage(in);
        }

        @Override
        public WPImage[] newArray(int size) {
            return new WPImage[size];
        }
    };
}
