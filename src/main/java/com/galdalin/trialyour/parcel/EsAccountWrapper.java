/*
 * An Account and a user id are sent through a Parcel together. The Account is written as a nested
 * Parcelable, so its class name goes with it and it is rebuilt through the given class loader; the
 * int follows it.
 */
package com.galdalin.trialyour.parcel;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An account together with the id of the user it belongs to.
 */
public class EsAccountWrapper implements Parcelable {
    public final Account account;
    public final int userId;

    public EsAccountWrapper(Account account, int userId) {
        this.account = account;
        this.userId = userId;
    }

    EsAccountWrapper(Parcel in) {
        // A null account survives the round trip: writeParcelable writes a null marker, and
        // readParcelable returns null for it.
        account = in.readParcelable(Account.class.getClassLoader());
        userId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(account, flags);
        dest.writeInt(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EsAccountWrapper> CREATOR = new Creator<EsAccountWrapper>() {
        @Override
        public EsAccountWrapper createFromParcel(Parcel in) {
            return new EsAccountWrapper(in);
        }

        @Override
        public EsAccountWrapper[] newArray(int size) {
            return new EsAccountWrapper[size];
        }
    };
}
