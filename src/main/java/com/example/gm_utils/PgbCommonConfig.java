/*
 * CommonConfig subclass that adds a message text for display. Its Parcel layout puts the message
 * first and the flag int second, the reverse of GifConfig, and CREATOR reads in that order. The
 * default is an empty message, not cancelable.
 */
package com.example.gm_utils;

import android.os.Parcel;
import android.text.TextUtils;

public final class PgbCommonConfig extends CommonConfig {
    public static final Creator<PgbCommonConfig> CREATOR = new Creator<PgbCommonConfig>() {
        @Override
        public PgbCommonConfig createFromParcel(Parcel in) {
            return new PgbCommonConfig(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in), in.readInt() != 0);
        }

        @Override
        public PgbCommonConfig[] newArray(int size) {
            return new PgbCommonConfig[size];
        }
    };

    private CharSequence msg;
    /**
     * Holds the same value given to super. isCancelable and writeToParcel use this copy.
     */
    private boolean cancelable2;

    public PgbCommonConfig(CharSequence msg, boolean isCancelable) {
        super(isCancelable);
        this.msg = msg;
        this.cancelable2 = isCancelable;
    }

    @Override
    public boolean isCancelable() {
        return cancelable2;
    }

    public CharSequence getMsg() {
        return msg;
    }

    public PgbCommonConfig() {
        this("", false);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Message before flag, matching createFromParcel; changing one side alone misreads the
        // Parcel.
        TextUtils.writeToParcel(msg,parcel,0);
        parcel.writeInt(cancelable2 ? 1 : 0);
    }

}
