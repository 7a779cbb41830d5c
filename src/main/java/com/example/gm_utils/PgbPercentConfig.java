/*
 * CommonConfig subclass with only the cancelable flag, in the same one-int Parcel layout. Its own
 * CREATOR means unparcelling yields a PgbPercentConfig rather than a plain CommonConfig.
 */
package com.example.gm_utils;

import android.os.Parcel;

public final class PgbPercentConfig extends CommonConfig{

    public static final Creator<PgbPercentConfig> CREATOR = new Creator<PgbPercentConfig>() {
        @Override
        public PgbPercentConfig createFromParcel(Parcel in) {
            return new PgbPercentConfig(in.readInt() != 0);
        }

        @Override
        public PgbPercentConfig[] newArray(int size) {
            return new PgbPercentConfig[size];
        }
    };

    @Override
    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * Set in the constructor alongside super's copy. isCancelable and writeToParcel read this one.
     */
    private boolean cancelable;

    public PgbPercentConfig(boolean isCancelable) {
        super(isCancelable);
        this.cancelable= isCancelable;
    }

    public PgbPercentConfig() {
        this(false);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(cancelable ? 1 : 0);
    }
}
