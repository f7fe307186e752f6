/*
 * The broadcast's result code, data and extras are written into a Parcel and read back in the same
 * order. Because the fields are final, a received copy is rebuilt rather than changed. Null data
 * or extras pass through, because writeString and writeBundle both write null markers.
 */
package com.galdalin.trialyour.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pending broadcast result: the result code, data string and extras, as a BroadcastReceiver
 * carries them.
 */
public class EsPendingResultData implements Parcelable {
    public final int resultCode;
    public final String resultData;
    public final Bundle resultExtras;

    public EsPendingResultData(int resultCode, String resultData, Bundle resultExtras) {
        this.resultCode = resultCode;
        this.resultData = resultData;
        this.resultExtras = resultExtras;
    }

    EsPendingResultData(Parcel in) {
        resultCode = in.readInt();
        resultData = in.readString();
        // The extras are read with this class's loader, so Parcelable values of the app's own
        // classes inside the Bundle can be resolved when it is unparcelled.
        resultExtras = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeString(resultData);
        dest.writeBundle(resultExtras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EsPendingResultData> CREATOR = new Creator<EsPendingResultData>() {
        @Override
        public EsPendingResultData createFromParcel(Parcel in) {
            return new EsPendingResultData(in);
        }

        @Override
        public EsPendingResultData[] newArray(int size) {
            return new EsPendingResultData[size];
        }
    };
}
