/*
 * Holds one SKU line: goods and SKU ids, color and size names, quantities and prices as
 * BigDecimal, and a few string flags. Most BigDecimal getters pass the field through
 * BigDecimalUtils.bigDecimalOrZero, while getShippedQuantity returns it untouched. The class
 * travels through a Parcel, and writeToParcel and the Parcel constructor share one fixed field
 * order that CREATOR relies on.
 */
package net.selderix.mcxd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

import unnamed.BigDecimalUtils;

public class SkuInfo implements Parcelable {
    private String goods_sn;
    private long goods_id;
    private long sku_id;
    private String color_name;
    private String size_name;
    private String pic_url;
    private String sku_mark_code;
    private BigDecimal num;//数量
    private BigDecimal price;
    private BigDecimal sale;//折扣
    private BigDecimal num_per_pack;
    private BigDecimal quantity;
    private int is_promotion;
    private BigDecimal pre_price;
    private long color_id;



    private BigDecimal unit_number;
    private long warehouse_id;
    private BigDecimal old_num_per_pack;
    private String color_name_not_size;
    private BigDecimal one_num;
    private BigDecimal shipped_quantity;
    private String remark;
    private String  sku_mark;
    /**
     * Kept as a string flag rather than a boolean; participationPriceReduction reads it.
     */
    private  String participation_price_reduction;
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getSku_mark_code() {
        return sku_mark_code;
    }

    public void setSku_mark_code(String sku_mark_code) {
        this.sku_mark_code = sku_mark_code;
    }
    public String getSku_mark() {
        return sku_mark;
    }

    public void setSku_mark(String sku_mark) {
        this.sku_mark = sku_mark;
    }
    public long getGoodsId() {
        return goods_id;
    }


    public long getSkuId() {
        return sku_id;
    }


    public String getGoods_sn() {
        return goods_sn;
    }

    public long getColor_id() {
        return color_id;
    }

    public String getColor_name() {
        return color_name;
    }

    public String getSize_name() {
        return size_name;
    }
    public String getColor_name_not_size() {
        return color_name_not_size;
    }
    public BigDecimal getNum() {
        return BigDecimalUtils.bigDecimalOrZero(num);
    }

    public BigDecimal getOne_num() {
        return BigDecimalUtils.bigDecimalOrZero(one_num);
    }

    public String getPic_url() {
        return pic_url;
    }

    public BigDecimal getUnit_number() {
        return BigDecimalUtils.bigDecimalOrZero(unit_number);
    }

    public BigDecimal getNum_per_pack() {
        return BigDecimalUtils.bigDecimalOrZero(num_per_pack);
    }

    public BigDecimal getOld_num_per_pack() {
        return BigDecimalUtils.bigDecimalOrZero(old_num_per_pack);
    }

    public BigDecimal getPrice() {
        return BigDecimalUtils.bigDecimalOrZero(price);
    }
    public  BigDecimal getPre_price() {
        return BigDecimalUtils.bigDecimalOrZero(pre_price);
    }

    public BigDecimal getSale() {
        return BigDecimalUtils.bigDecimalOrZero(sale);
    }
    public void setShipped_quantity(BigDecimal shipped_quantity) {
        this.shipped_quantity = shipped_quantity;
    }
    public void setOld_num_per_pack(BigDecimal old_num_per_pack) {
        this.old_num_per_pack = old_num_per_pack;
    }

    public BigDecimal getQuantity() {
        return BigDecimalUtils.bigDecimalOrZero(quantity);
    }

    public long getWarehouse_id() {
        return warehouse_id;
    }


    /**
     * Unlike the other BigDecimal getters this one skips bigDecimalOrZero, so it returns null when
     * shipped_quantity was never set.
     */
    public BigDecimal getShippedQuantity() {
        return shipped_quantity;
    }


    public int getIs_promotion() {
        return is_promotion;
    }

    /**
     * A null sale returns false before the two BigDecimalUtils checks run; those then test sale
     * against zero and against BigDecimal.ONE.
     */
    public boolean hasSale() {
        return sale != null && BigDecimalUtils.moreThanZero(sale) && BigDecimalUtils.moreThan(BigDecimal.ONE, sale);
    }
    /**
     * Only the exact string "1" counts. Null, as on a fresh SkuInfo, and the "0" that
     * initParticipation_price_reduction writes both read as false.
     */
    public boolean participationPriceReduction() {
        return "1".equals(participation_price_reduction);
    }

    /**
     * After this call participationPriceReduction returns false, and the "0" is carried through
     * the Parcel like any other value.
     */
    public void initParticipation_price_reduction() {
        this.participation_price_reduction="0";
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the Parcel format: the Parcel constructor reads the same sequence with
     * matching types, so a field added or moved on one side must change on the other at the same
     * spot. BigDecimals go through writeValue, which stores them as Serializable with a type tag
     * and accepts null. sku_mark_code and pre_price are not written, so a copy rebuilt from a
     * Parcel has them null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.goods_id);
        dest.writeLong(this.sku_id);
        dest.writeString(this.goods_sn);
        dest.writeLong(this.color_id);
        dest.writeString(this.color_name);
        dest.writeString(this.size_name);
        dest.writeString(this.color_name_not_size);
        dest.writeValue(this.num);
        dest.writeValue(this.one_num);
        dest.writeString(this.pic_url);
        dest.writeValue(this.unit_number);
        dest.writeValue(this.num_per_pack);
        dest.writeValue(this.old_num_per_pack);
        dest.writeValue(this.price);
        dest.writeValue(this.sale);
        dest.writeValue(this.quantity);
        dest.writeLong(this.warehouse_id);
        dest.writeValue(this.shipped_quantity);
        dest.writeString(this.remark);
        dest.writeString(this.sku_mark);
        dest.writeInt(this.is_promotion);
        dest.writeString(this.participation_price_reduction);
    }

    /**
     * Leaves every field at its default: null strings and BigDecimals, zero ids and flags. Most
     * fields have no setter, so within this class only the Parcel constructor assigns them.
     */
    public SkuInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. readValue is given BigDecimal's class loader
     * to rebuild each BigDecimal, and a null that was written comes back as null.
     */
    protected SkuInfo(Parcel in) {
        this.goods_id = in.readLong();
        this.sku_id = in.readLong();
        this.goods_sn = in.readString();
        this.color_id = in.readLong();
        this.color_name = in.readString();
        this.size_name = in.readString();
        this.color_name_not_size = in.readString();
        this.num = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.one_num = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.pic_url = in.readString();
        this.unit_number = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.num_per_pack = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.old_num_per_pack = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.sale = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.quantity = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.warehouse_id = in.readLong();
        this.shipped_quantity = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.remark = in.readString();
        this.sku_mark = in.readString();
        this.is_promotion=in.readInt();
        this.participation_price_reduction=in.readString();
    }

    /**
     * CREATOR is the static field Android uses to rebuild SkuInfo from a Parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<SkuInfo> CREATOR = new Creator<SkuInfo>() {
        @Override
        public SkuInfo createFromParcel(Parcel source) {
            return new SkuInfo(source);
        }

        @Override
        public SkuInfo[] newArray(int size) {
            return new SkuInfo[size];
        }
    };
}
