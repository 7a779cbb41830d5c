/*
 * Holds one SKU row of a product-creation request: color_id, size_name, goods_sn, counts, a base
 * price with numbered price and sale tiers plus price_in, an image list and a sort position.
 * Fields sit behind plain getters and setters, and cloneFrom copies every one of them into a fresh
 * object so an existing row can seed a new one.
 */
package net.selderix.mcxd.bean;

import java.math.BigDecimal;
import java.util.List;

public class ProductCreateRequestSku {

    /**
     * Boxed Long, so it stays null until set, unlike the int fields which default to 0.
     */
    private Long color_id;

    private int num;
    private int piece_num;// 一文多少件

    /**
     * Every BigDecimal field starts null; tiers here run 1 to 4 for both price and sale.
     */
    private BigDecimal price;
    private BigDecimal price_1;
    private BigDecimal price_2;
    private BigDecimal price_3;
    private BigDecimal price_4;
    private BigDecimal price_in;
    private BigDecimal sale_1;
    private BigDecimal sale_2;
    private BigDecimal sale_3;
    private BigDecimal sale_4;

    /**
     * setImgs keeps the caller's list object itself, so later edits to that list show through
     * getImgs.
     */
    private List<String> imgs;//多图

    private String size_name;
    private String goods_sn;

    /**
     * A plain int sort key with no range check in this class.
     */
    private int order_by;

    public Long getColor_id() {
        return color_id;
    }

    public void setColor_id(Long color_id) {
        this.color_id = color_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPiece_num() {
        return piece_num;
    }

    public void setPiece_num(int piece_num) {
        this.piece_num = piece_num;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getPrice_1() {
        return price_1;
    }

    public void setPrice_1(BigDecimal price_1) {
        this.price_1 = price_1;
    }

    public BigDecimal getPrice_2() {
        return price_2;
    }

    public void setPrice_2(BigDecimal price_2) {
        this.price_2 = price_2;
    }

    public BigDecimal getPrice_3() {
        return price_3;
    }

    public void setPrice_3(BigDecimal price_3) {
        this.price_3 = price_3;
    }

    public BigDecimal getPrice_4() {
        return price_4;
    }

    public void setPrice_4(BigDecimal price_4) {
        this.price_4 = price_4;
    }

    public BigDecimal getPrice_in() {
        return price_in;
    }

    public void setPrice_in(BigDecimal price_in) {
        this.price_in = price_in;
    }

    public BigDecimal getSale_1() {
        return sale_1;
    }

    public void setSale_1(BigDecimal sale_1) {
        this.sale_1 = sale_1;
    }

    public BigDecimal getSale_2() {
        return sale_2;
    }

    public void setSale_2(BigDecimal sale_2) {
        this.sale_2 = sale_2;
    }

    public BigDecimal getSale_3() {
        return sale_3;
    }

    public void setSale_3(BigDecimal sale_3) {
        this.sale_3 = sale_3;
    }

    public BigDecimal getSale_4() {
        return sale_4;
    }

    public void setSale_4(BigDecimal sale_4) {
        this.sale_4 = sale_4;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getSize_name() {
        return size_name;
    }

    public void setSize_name(String size_name) {
        this.size_name = size_name;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public int getOrder_by() {
        return order_by;
    }

    public void setOrder_by(int order_by) {
        this.order_by = order_by;
    }

    /**
     * sku must be non-null, since the first getter call would throw NullPointerException. Copies
     * all 17 fields one by one, so a field added to the class needs its own line here or clones
     * will lose it. BigDecimal values are immutable, so sharing them between the two objects is
     * harmless.
     */
    public static ProductCreateRequestSku cloneFrom(ProductCreateRequestSku sku) {
        ProductCreateRequestSku newSku = new ProductCreateRequestSku();
        newSku.setColor_id(sku.getColor_id());
        newSku.setSize_name(sku.getSize_name());
        newSku.setGoods_sn(sku.getGoods_sn());
        // The same List object ends up in both skus, so adding or removing images through one
        // changes the other.
        newSku.setImgs(sku.getImgs());

        newSku.setPrice(sku.getPrice());
        newSku.setPrice_1(sku.getPrice_1());
        newSku.setPrice_2(sku.getPrice_2());
        newSku.setPrice_3(sku.getPrice_3());
        newSku.setPrice_4(sku.getPrice_4());
        newSku.setPrice_in(sku.getPrice_in());

        newSku.setSale_1(sku.getSale_1());
        newSku.setSale_2(sku.getSale_2());
        newSku.setSale_3(sku.getSale_3());
        newSku.setSale_4(sku.getSale_4());

        // num and piece_num are copied as ints, so the clone starts with the same counts.
        newSku.setNum(sku.getNum());
        newSku.setPiece_num(sku.getPiece_num());

        // The clone takes the same sort position unless the caller changes it afterwards.
        newSku.setOrder_by(sku.getOrder_by());
        return newSku;
    }
}
