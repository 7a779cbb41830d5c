/*
 * Holds one sale-history record for a SKU: price, unit number, quantities and creation time as
 * strings, plus a delivery address object. It implements Parcelable so Android can pass it between
 * components. writeToParcel and the protected Parcel constructor must handle the same fields in
 * the same order, with the address written and read last as JSON text.
 */
package net.selderix.mcxd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class SkuSaleHistory implements Parcelable {

    private ClientAddress client_address_info; // 收货地址
    private String price;
    private String old_unit_number;
    private String total_quantity;
    private String total_one_quantity;
    private String ctime;

    /**
     * Leaves every field null until the setters fill it.
     */
    public SkuSaleHistory() {

    }

    public ClientAddress getClient_address_info() {
        return client_address_info;
    }

    public void setClient_address_info(ClientAddress client_address_info) {
        this.client_address_info = client_address_info;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOld_unit_number() {
        return old_unit_number;
    }

    public void setOld_unit_number(String old_unit_number) {
        this.old_unit_number = old_unit_number;
    }

    public String getTotal_quantity() {
        return total_quantity;
    }

    public void setTotal_quantity(String total_quantity) {
        this.total_quantity = total_quantity;
    }

    public String getTotal_one_quantity() {
        return total_one_quantity;
    }

    public void setTotal_one_quantity(String total_one_quantity) {
        this.total_one_quantity = total_one_quantity;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }


    @Override
    public int describeContents() {
        // The parcel holds only strings and no file descriptors, so no special content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here must match the read order in the Parcel constructor exactly,
        // because a Parcel has no field names and a mismatch silently shifts values into the wrong
        // fields.
        parcel.writeString(price);
        parcel.writeString(old_unit_number);
        parcel.writeString(total_quantity);
        parcel.writeString(total_one_quantity);
        parcel.writeString(ctime);
        // ClientAddress is not Parcelable, so it travels as its JSON text.
        parcel.writeString(client_address_info == null ? null : new Gson().toJson(client_address_info));
    }

    /**
     * Android finds this public static field by its name CREATOR when it rebuilds the object from
     * a Parcel, so it must keep that name.
     */
    public static final Parcelable.Creator<SkuSaleHistory> CREATOR = new Parcelable.Creator<SkuSaleHistory>() {
        public SkuSaleHistory createFromParcel(Parcel in) {
            return new SkuSaleHistory(in);
        }

        public SkuSaleHistory[] newArray(int size) {
            return new SkuSaleHistory[size];
        }
    };

    /**
     * Reads the five strings in the order writeToParcel wrote them.
     */
    protected SkuSaleHistory(Parcel in) {
        this.price = in.readString();
        this.old_unit_number = in.readString();
        this.total_quantity = in.readString();
        this.total_one_quantity = in.readString();
        this.ctime = in.readString();
        // A null address was written as a null string, and Gson's fromJson returns null for null
        // input, so a missing address round-trips as null.
        this.client_address_info = new Gson().fromJson(in.readString(), ClientAddress.class);
    }
}
