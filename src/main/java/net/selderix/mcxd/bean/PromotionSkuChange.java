/*
 * Carries one SKU's promotion price change (old and new price, item, size, color, SKU mark)
 * between Android components as a Parcelable. The full constructor records an order-line change,
 * while the item_ref constructor makes a bare entry with type 0. writeToParcel and the Parcel
 * constructor must stay in the same field order, with a flag byte for the nullable goods id.
 */
package net.selderix.mcxd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.selderix.mcxd.dao.Attributes;

public class PromotionSkuChange implements Parcelable {
    /**
     * Used by Android to rebuild instances through the Parcel constructor and to size arrays of
     * them.
     */
    public static final Creator<PromotionSkuChange> CREATOR = new Creator<PromotionSkuChange>() {
        @Override
        public PromotionSkuChange createFromParcel(Parcel in) {
            return new PromotionSkuChange(in);
        }

        @Override
        public PromotionSkuChange[] newArray(int size) {
            return new PromotionSkuChange[size];
        }
    };
    /**
     * Both constructors leave this 0; isItem checks for 1, which only setType can give.
     */
    private int type;
    private Long orderItemId;
    private String item_ref;
    private Long goods_id;
    private String size_name;
    private String color_name;
    private double promotionPrice;
    private double newPromotionPrice;
    /**
     * Neither constructor sets this, so it starts false until setChange is called.
     */
    private boolean change;
    private String sku_mark;

    /**
     * sku_mark takes the attribute code, or "" when no attribute is given, so it is non-null after
     * this constructor.
     */
    public PromotionSkuChange(Long orderItemId, String item_ref, Long goods_id, String size_name, String color_name, double promotionPrice, double newPromotionPrice, Attributes promotionProductAttrClass) {
        this.orderItemId = orderItemId;
        this.item_ref = item_ref;
        this.goods_id = goods_id;
        this.size_name = size_name;
        this.color_name = color_name;
        this.promotionPrice = promotionPrice;
        this.newPromotionPrice = newPromotionPrice;
        if (promotionProductAttrClass != null) {
            this.sku_mark = promotionProductAttrClass.getCode();
        } else {
            this.sku_mark = "";
        }
    }

    /**
     * Sets only the item reference; prices stay 0.0 and ids, names and sku_mark stay null.
     */
    public PromotionSkuChange(String item_ref) {
        this.type = 0;
        this.item_ref = item_ref;

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    protected PromotionSkuChange(Parcel in) {
        type = in.readInt();
        item_ref = in.readString();
        // Flag byte 0 means no id was written; any other value means a long follows.
        if (in.readByte() == 0) {
            goods_id = null;
        } else {
            goods_id = in.readLong();
        }
        size_name = in.readString();
        color_name = in.readString();
        promotionPrice = in.readDouble();
        newPromotionPrice = in.readDouble();
        change = in.readByte() != 0;
        sku_mark = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(type);
        parcel.writeString(item_ref);
        // A null Long cannot go through writeLong, so a 0/1 flag byte is written first and the
        // value only when present.
        if (goods_id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(goods_id);
        }
        parcel.writeString(size_name);
        parcel.writeString(color_name);
        parcel.writeDouble(promotionPrice);
        parcel.writeDouble(newPromotionPrice);
        // Booleans travel as a byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (change ? 1 : 0));
        parcel.writeString(sku_mark);
    }

    public int getType() {
        return type;
    }

    /**
     * True only when type is exactly 1.
     */
    public boolean isItem() {
        return type == 1;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(Long orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getItem_ref() {
        return item_ref;
    }

    public void setItem_ref(String item_ref) {
        this.item_ref = item_ref;
    }

    public String getSize_name() {
        return size_name;
    }

    public void setSize_name(String size_name) {
        this.size_name = size_name;
    }

    public String getColor_name() {
        return color_name;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public double getNewPromotionPrice() {
        return newPromotionPrice;
    }

    public void setNewPromotionPrice(double newPromotionPrice) {
        this.newPromotionPrice = newPromotionPrice;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public Long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(Long goods_id) {
        this.goods_id = goods_id;
    }

    public String getSku_mark() {
        return sku_mark;
    }
}
