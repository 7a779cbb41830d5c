/*
 * Size entry with a name, an id and a ratio quantity that can be passed in a Parcel between
 * Android components.
 */
package net.selderix.mcxd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Size implements Parcelable {
    private String size_name;
    private long size_id;
    private int ratio_quantity;

    public String getSize_name() {
        return size_name;
    }

    public void setSize_name(String size_name) {
        this.size_name = size_name;
    }

    public long getSize_id() {
        return size_id;
    }

    public void setSize_id(long size_id) {
        this.size_id = size_id;
    }

    public int getRatio_quantity() {
        return ratio_quantity;
    }

    public void setRatio_quantity(int ratio_quantity) {
        this.ratio_quantity = ratio_quantity;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name, id and ratio in that order. The Parcel constructor must read them back in the
     * same order and with the same types, or each later field is read from the wrong place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.size_name);
        dest.writeLong(this.size_id);
        dest.writeInt(this.ratio_quantity);
    }

    protected Size(Parcel in) {
        this.size_name = in.readString();
        this.size_id = in.readLong();
        this.ratio_quantity = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild Size objects; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<Size> CREATOR = new Creator<Size>() {
        @Override
        public Size createFromParcel(Parcel source) {
            return new Size(source);
        }

        @Override
        public Size[] newArray(int size) {
            return new Size[size];
        }
    };
}
