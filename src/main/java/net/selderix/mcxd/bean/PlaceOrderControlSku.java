/*
 * Holds one SKU entry for display while an order is being placed. type picks among TYPE_TITLE,
 * TYPE_STOCK and TYPE_PRICE_IN and starts as TYPE_TITLE. Quantities are stored as String, so
 * callers must parse them before doing arithmetic. The fields are filled through setters or by
 * Gson, which maps the sku_mark_code key onto skuMarkCode. The linked Sku is both a public field
 * and reachable through getSku and setSku.
 */
package net.selderix.mcxd.bean;

import net.selderix.mcxd.dao.Sku;

import com.google.gson.annotations.SerializedName;

/**
 * 用于状态展示的sku
 */
public class PlaceOrderControlSku {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_STOCK = 1;
    public static final int TYPE_PRICE_IN = 2;
    /**
     * setType accepts any int, with no check against the three constants.
     */
    private int type = TYPE_TITLE;
    private long sku_id;
    private String warehouse_num;// 库存箱数
    private String warehouse_one_num;// 非起订量库存箱数
    private String unit_number;// 规格
    private String size_name;
    private String color_name;
    /**
     * Boxed Long, so it can be null when unknown, unlike the primitive sku_id, which defaults to
     * 0.
     */
    private Long goods_id;
    private String item_ref;
    private String buy_quantity;// 可用库存
    private String buy_unit_number; // 采购件数
    /**
     * Public as well as wrapped by getSku and setSku, so code can write it without going through
     * the setter.
     */
    public Sku sku;
    private String saleable_one_num;
    private String reserve_quantity;
    private String doc_quantity;
    @SerializedName("sku_mark_code")
    private String skuMarkCode;
    private String sku_mark;

    /**
     * The only constructor takes item_ref. All other fields start as null or 0, and type starts at
     * TYPE_TITLE.
     */
    public PlaceOrderControlSku(String item_ref) {
        this.item_ref = item_ref;
    }

    public String getSkuMarkCode() {
        return skuMarkCode;
    }

    public void setSkuMarkCode(String skuMarkCode) {
        this.skuMarkCode = skuMarkCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSku_id() {
        return sku_id;
    }

    public void setSku_id(long sku_id) {
        this.sku_id = sku_id;
    }

    public Long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(Long goods_id) {
        this.goods_id = goods_id;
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

    public String getWarehouse_num() {
        return warehouse_num;
    }

    public void setWarehouse_num(String warehouse_num) {
        this.warehouse_num = warehouse_num;
    }

    public String getWarehouse_one_num() {
        return warehouse_one_num;
    }

    public void setWarehouse_one_num(String warehouse_one_num) {
        this.warehouse_one_num = warehouse_one_num;
    }

    public String getUnit_number() {
        return unit_number;
    }

    public void setUnit_number(String unit_number) {
        this.unit_number = unit_number;
    }

    public String getBuy_quantity() {
        return buy_quantity;
    }

    public void setBuy_quantity(String buy_quantity) {
        this.buy_quantity = buy_quantity;
    }

    public String getBuy_unit_number() {
        return buy_unit_number;
    }

    public void setBuy_unit_number(String buy_unit_number) {
        this.buy_unit_number = buy_unit_number;
    }

    public Sku getSku() {
        return sku;
    }

    public void setSku(Sku sku) {
        this.sku = sku;
    }

    public String getSaleable_one_num() {
        return saleable_one_num;
    }

    public void setSaleable_one_num(String saleable_one_num) {
        this.saleable_one_num = saleable_one_num;
    }

    public String getReserve_quantity() {
        return reserve_quantity;
    }

    public void setReserve_quantity(String reserve_quantity) {
        this.reserve_quantity = reserve_quantity;
    }

    public String getDoc_quantity() {
        return doc_quantity;
    }

    public void setDoc_quantity(String doc_quantity) {
        this.doc_quantity = doc_quantity;
    }

    public String getSku_mark() {
        return sku_mark;
    }

    public void setSku_mark(String sku_mark) {
        this.sku_mark = sku_mark;
    }
}
