/*
 * Parcelable config carrying a single cancelable flag. It is written to a Parcel as one int, 1 or
 * 0, and CREATOR reads that int back into the one-argument constructor.
 */
package com.example.gm_utils;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonConfig  implements Parcelable {

    public CommonConfig(boolean isCancelable) {
        this.isCancelable  = isCancelable;
    }

    public static final Creator<CommonConfig> CREATOR = new Creator<CommonConfig>() {
        @Override
        public CommonConfig createFromParcel(Parcel in) {
            // Any nonzero int reads as true. Only one int is read because writeToParcel writes
            // exactly one.
            return new CommonConfig(in.readInt() != 0);
        }

        @Override
        public CommonConfig[] newArray(int size) {
            return new CommonConfig[size];
        }
    };

    public boolean isCancelable() {
        return isCancelable;
    }

    private boolean isCancelable;

    public CommonConfig() {
        this(false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(isCancelable ? 1 : 0);
    }
}
