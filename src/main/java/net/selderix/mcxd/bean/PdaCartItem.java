/*
 * Holds one PDA cart line as an immutable value. Every field is set once through the single
 * constructor and read back through getters, with no setters. Most numbers are boxed and may be
 * null, so callers must check before unboxing. time is the only primitive number and is never
 * null.
 */
package net.selderix.mcxd.bean;

/**
 * One line of the PDA cart list: an order line with its product's ref, pack names and the stock
 * figures of its SKU.
 */
public class PdaCartItem {
    /**
     * Ids are boxed Longs: compare them with equals, since == only matches for the small values
     * the Long cache shares.
     */
    private Long productId;
    private Long orderItemId;
    private Long attributeId;
    private String remark;
    private String itemRef;
    /** When the line's colour group was last touched (sorting). */
    private long time;
    /**
     * num, stockNum and price may be null; unboxing a null one in arithmetic throws
     * NullPointerException.
     */
    private Double num;
    private Double stockNum;
    private Double price;
    /** The line's pack size and the product's. */
    private Integer packet;
    private Integer productPacket;
    /**
     * one_num and one_store_stock are boxed too and follow the same null rule as the other
     * Doubles.
     */
    private Double one_num;
    private Double one_store_stock;
    private String specification_piece_name;
    private String specification_pack_name;

    /**
     * Arguments are positional, and neighbours often share a type (three Longs first, five
     * Doubles, two Strings last). Swapping two of them still compiles and silently mixes up the
     * values.
     */
    public PdaCartItem(Long productId, Long orderItemId, Long attributeId, String remark, String itemRef, long time,
                       Double num, Double stockNum, Double price, Integer packet, Integer productPacket, Double one_num,
                       Double one_store_stock, String specification_piece_name, String specification_pack_name) {
        this.productId = productId;
        this.orderItemId = orderItemId;
        this.attributeId = attributeId;
        this.remark = remark;
        this.itemRef = itemRef;
        this.time = time;
        this.num = num;
        this.stockNum = stockNum;
        this.price = price;
        this.packet = packet;
        this.productPacket = productPacket;
        this.one_num = one_num;
        this.one_store_stock = one_store_stock;
        this.specification_piece_name = specification_piece_name;
        this.specification_pack_name = specification_pack_name;
    }

    public Long getProductId() {
        return productId;
    }

    public Long getOrderItemId() {
        return orderItemId;
    }

    public Long getAttributeId() {
        return attributeId;
    }

    public String getRemark() {
        return remark;
    }

    public String getItemRef() {
        return itemRef;
    }

    /**
     * Primitive long, so it reads 0 rather than null when no time was given.
     */
    public long getTime() {
        return time;
    }

    public Double getNum() {
        return num;
    }

    public Double getStockNum() {
        return stockNum;
    }

    public Double getPrice() {
        return price;
    }

    public Integer getPacket() {
        return packet;
    }

    public Integer getProductPacket() {
        return productPacket;
    }

    public Double getOne_num() {
        return one_num;
    }

    public Double getOne_store_stock() {
        return one_store_stock;
    }

    public String getSpecification_piece_name() {
        return specification_piece_name;
    }

    public String getSpecification_pack_name() {
        return specification_pack_name;
    }
}
