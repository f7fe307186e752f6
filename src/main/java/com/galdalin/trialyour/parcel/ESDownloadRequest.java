/*
 * The request is an immutable value sent through a Parcel. writeToParcel writes id, name and url
 * in that order, and the Parcel constructor, called by CREATOR, reads them back in the same order.
 */
package com.galdalin.trialyour.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A download request: its id, the file name and the address to fetch.
 */
public class ESDownloadRequest implements Parcelable {
    public final int id;
    public final String name;
    public final String url;

    public ESDownloadRequest(int id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    ESDownloadRequest(Parcel in) {
        id = in.readInt();
        name = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the reading constructor; swapping name and url would quietly
        // exchange the two values instead of failing.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ESDownloadRequest> CREATOR = new Creator<ESDownloadRequest>() {
        @Override
        public ESDownloadRequest createFromParcel(Parcel in) {
            return new ESDownloadRequest(in);
        }

        @Override
        public ESDownloadRequest[] newArray(int size) {
            return new ESDownloadRequest[size];
        }
    };
}
