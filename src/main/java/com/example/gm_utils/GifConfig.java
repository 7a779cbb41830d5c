/*
 * CommonConfig subclass that adds a gifType text to the cancelable flag. The Parcel layout is the
 * flag as an int, then the CharSequence. CREATOR reads them in that same order, and the
 * no-argument constructor yields not cancelable with type "report".
 */
package com.example.gm_utils;

import android.os.Parcel;
import android.text.TextUtils;

public final class GifConfig extends CommonConfig {

    public static final Creator<GifConfig> CREATOR = new Creator<GifConfig>() {
        @Override
        public GifConfig createFromParcel(Parcel in) {
            return new GifConfig(in.readInt() != 0, TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in));
        }

        @Override
        public GifConfig[] newArray(int size) {
            return new GifConfig[size];
        }
    };

    /**
     * Its own copy of the flag, also passed to super. isCancelable and writeToParcel read this
     * copy.
     */
    private boolean isCancelable;
    private CharSequence gifType;

    public GifConfig(boolean isCancelable, CharSequence gifType) {
        super(isCancelable);
        this.isCancelable= isCancelable;
        this.gifType = gifType;
    }

    @Override
    public boolean isCancelable() {
        return isCancelable;
    }

    public CharSequence getGifType() {
        return gifType;
    }

    public GifConfig() {
        this(false, "report");
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(isCancelable ? 1 : 0);
        // Written after the flag; createFromParcel reads the int first, so swapping these breaks
        // unparcelling.
        TextUtils.writeToParcel(gifType,parcel,0);
    }

}
