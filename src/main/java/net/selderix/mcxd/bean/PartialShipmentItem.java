/*
 * Models one row of the partial-shipment list, and the constructor fixes which kind of row it is.
 * The no-argument and list constructors make SKU rows (type 1), while the three-argument
 * constructor makes a product header (type 0). Header rows use goodsName, positionName and sort.
 * SKU rows use colorId and mark, plus either skuInfoList or the single sku.
 */
package net.selderix.mcxd.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the partial-shipment list: a product header (type 0) or a SKU row (type 1), which is
 * either one SKU or the sizes of one colour and mark.
 */
public class PartialShipmentItem {
    /**
     * 0 for a header, 1 for a SKU row; no setter exists, so only the chosen constructor decides
     * it.
     */
    private int type;
    private String goodsName;
    private String positionName;
    private int sort;
    private Long colorId;
    private String mark;
    /**
     * The getter returns this same list, so callers add to it in place; the list constructor
     * stores the caller's list itself, so changes on either side show on both.
     */
    private List<SkuInfo> skuInfoList;
    /**
     * Public, and also assigned by setSku.
     */
    public SkuInfo sku;

    public PartialShipmentItem() {
        this.type = 1;
        this.skuInfoList = new ArrayList<>();
    }

    public PartialShipmentItem(List<SkuInfo> skuInfoList) {
        this.type = 1;
        this.skuInfoList = skuInfoList;
    }

    /** A product header row. */
    public PartialShipmentItem(String goodsName, String positionName, int sort) {
        // A header gets an empty list so getSkuInfoList does not return null for it.
        this.type = 0;
        this.goodsName = goodsName;
        this.positionName = positionName;
        this.sort = sort;
        this.skuInfoList = new ArrayList<>();
    }

    public int getType() {
        return type;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public Long getColorId() {
        return colorId;
    }

    public void setColorId(Long colorId) {
        this.colorId = colorId;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public List<SkuInfo> getSkuInfoList() {
        return skuInfoList;
    }

    public void setSku(SkuInfo sku) {
        this.sku = sku;
    }
}
