/*
 * Carries the return-check data for one SKU between Android components as a Parcelable: the SKU
 * id, item and color, the return quantity and reason, sales totals, and a list of past sales.
 * Quantities and counts are kept as strings exactly as given, with no parsing. writeToParcel and
 * the Parcel constructor must keep the same field order, and sale_history is written last.
 */
package net.selderix.mcxd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReturnProductCheckInfo implements Parcelable {

    private long sku_id;
    /**
     * Stored as text, so no numeric format is checked here.
     */
    private String return_quantity;
    private String reason;
    private String sale_total_quantity;
    private String unit_number;
    private String sale_total_one_quantity;
    private int last_time;
    private String sale_num;
    /**
     * Elements must be SkuSaleHistory so they can be parceled with its CREATOR.
     */
    private List<SkuSaleHistory> sale_history;
    private String item_ref;
    private String color_name;

    public long getSku_id() {
        return sku_id;
    }

    public void setSku_id(long sku_id) {
        this.sku_id = sku_id;
    }

    public String getReturn_quantity() {
        return return_quantity;
    }

    public void setReturn_quantity(String return_quantity) {
        this.return_quantity = return_quantity;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getSale_total_quantity() {
        return sale_total_quantity;
    }

    public void setSale_total_quantity(String sale_total_quantity) {
        this.sale_total_quantity = sale_total_quantity;
    }

    public String getUnit_number() {
        return unit_number;
    }

    public void setUnit_number(String unit_number) {
        this.unit_number = unit_number;
    }

    public String getSale_total_one_quantity() {
        return sale_total_one_quantity;
    }

    public void setSale_total_one_quantity(String sale_total_one_quantity) {
        this.sale_total_one_quantity = sale_total_one_quantity;
    }

    public int getLast_time() {
        return last_time;
    }

    public void setLast_time(int last_time) {
        this.last_time = last_time;
    }

    public String getSale_num() {
        return sale_num;
    }

    public void setSale_num(String sale_num) {
        this.sale_num = sale_num;
    }

    public List<SkuSaleHistory> getSale_history() {
        return sale_history;
    }

    public void setSale_history(List<SkuSaleHistory> sale_history) {
        this.sale_history = sale_history;
    }

    public String getItem_ref() {
        return item_ref;
    }

    public void setItem_ref(String item_ref) {
        this.item_ref = item_ref;
    }

    public String getColor_name() {
        return color_name;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here defines the parcel layout; the Parcel constructor reads it back in the same
     * order, with the history list at the end.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.sku_id);
        dest.writeString(this.return_quantity);
        dest.writeString(this.reason);
        dest.writeString(this.sale_total_quantity);
        dest.writeString(this.unit_number);
        dest.writeString(this.sale_total_one_quantity);
        dest.writeInt(this.last_time);
        dest.writeString(this.sale_num);
        dest.writeString(this.item_ref);
        dest.writeString(this.color_name);
        // Writes the element count and then each element; a null list writes a count of -1.
        dest.writeTypedList(this.sale_history);
    }

    /**
     * Builds an empty instance whose fields are then set through the setters.
     */
    public ReturnProductCheckInfo() {
    }

    /**
     * Mirrors writeToParcel field by field; moving a read here without the matching write misreads
     * every later field.
     */
    protected ReturnProductCheckInfo(Parcel in) {
        this.sku_id = in.readLong();
        this.return_quantity = in.readString();
        this.reason = in.readString();
        this.sale_total_quantity = in.readString();
        this.unit_number = in.readString();
        this.sale_total_one_quantity = in.readString();
        this.last_time = in.readInt();
        this.sale_num = in.readString();
        this.item_ref = in.readString();
        this.color_name = in.readString();
        // A fresh list is made because readTypedList fills the list it is given; a null history
        // written out therefore comes back as an empty list.
        this.sale_history = new ArrayList<SkuSaleHistory>();
        in.readTypedList(this.sale_history, SkuSaleHistory.CREATOR);
    }

    /**
     * Used by Android to rebuild instances through the Parcel constructor and to size arrays of
     * them.
     */
    public static final Parcelable.Creator<ReturnProductCheckInfo> CREATOR = new Parcelable.Creator<ReturnProductCheckInfo>() {
        @Override
        public ReturnProductCheckInfo createFromParcel(Parcel source) {
            return new ReturnProductCheckInfo(source);
        }

        @Override
        public ReturnProductCheckInfo[] newArray(int size) {
            return new ReturnProductCheckInfo[size];
        }
    };
}
