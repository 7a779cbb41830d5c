/*
 * Holds one stock record with nullable Long ids and Double quantities. It only stores and returns
 * values, with no database or arithmetic logic. Callers create it in one of three ways: with every
 * field, with every field but id, or empty and then filled through setters.
 */
package net.selderix.mcxd.dao;

public class SkuStock {

    /**
     * Set only by the full constructor or setId; the other two constructors leave it null.
     */
    private Long id;

    private Long sku_id;

    private Long warehouse_id;

    /**
     * Quantities are boxed Doubles, so an unset amount is null rather than 0.0, and unboxing one
     * in arithmetic throws NullPointerException.
     */
    private Double num;

    private Double one_num;

    private Double one_store_stock;
    /**
     * 已售出
     */
    private Double one_sold_stock;
    /**
     * 在途
     */
    private Double one_onway_stock;
    /**
     * 预售
     */
    private Double one_pre_sell_stock;
    /**
     * 预购
     */
    private Double one_pre_buy_stock;

    /**
     * Arguments follow the field order, with id first.
     */
    public SkuStock(Long id, Long sku_id, Long warehouse_id, Double num, Double one_num, Double one_store_stock,
                    Double one_sold_stock, Double one_onway_stock, Double one_pre_sell_stock,
                    Double one_pre_buy_stock) {
        this.id = id;
        this.sku_id = sku_id;
        this.warehouse_id = warehouse_id;
        this.num = num;
        this.one_num = one_num;
        this.one_store_stock = one_store_stock;
        this.one_sold_stock = one_sold_stock;
        this.one_onway_stock = one_onway_stock;
        this.one_pre_sell_stock = one_pre_sell_stock;
        this.one_pre_buy_stock = one_pre_buy_stock;
    }

    /**
     * Identical to the full constructor except that id is left null until setId is called.
     */
    public SkuStock(Long sku_id, Long warehouse_id, Double num, Double one_num, Double one_store_stock,
                    Double one_sold_stock, Double one_onway_stock, Double one_pre_sell_stock,
                    Double one_pre_buy_stock) {
        this.sku_id = sku_id;
        this.warehouse_id = warehouse_id;
        this.num = num;
        this.one_num = one_num;
        this.one_store_stock = one_store_stock;
        this.one_sold_stock = one_sold_stock;
        this.one_onway_stock = one_onway_stock;
        this.one_pre_sell_stock = one_pre_sell_stock;
        this.one_pre_buy_stock = one_pre_buy_stock;
    }

    /**
     * Leaves every field null.
     */
    public SkuStock() {
    }

    public Long getSku_id() {
        return sku_id;
    }

    public void setSku_id(Long sku_id) {
        this.sku_id = sku_id;
    }

    public Long getWarehouse_id() {
        return warehouse_id;
    }

    public void setWarehouse_id(Long warehouse_id) {
        this.warehouse_id = warehouse_id;
    }

    public Double getNum() {
        return num;
    }

    public void setNum(Double num) {
        this.num = num;
    }

    public Double getOne_num() {
        return one_num;
    }

    public void setOne_num(Double one_num) {
        this.one_num = one_num;
    }

    public Double getOne_store_stock() {
        return one_store_stock;
    }

    public void setOne_store_stock(Double one_store_stock) {
        this.one_store_stock = one_store_stock;
    }

    public Double getOne_sold_stock() {
        return one_sold_stock;
    }

    public void setOne_sold_stock(Double one_sold_stock) {
        this.one_sold_stock = one_sold_stock;
    }

    public Double getOne_onway_stock() {
        return one_onway_stock;
    }

    public void setOne_onway_stock(Double one_onway_stock) {
        this.one_onway_stock = one_onway_stock;
    }

    public Double getOne_pre_sell_stock() {
        return one_pre_sell_stock;
    }

    public void setOne_pre_sell_stock(Double one_pre_sell_stock) {
        this.one_pre_sell_stock = one_pre_sell_stock;
    }

    public Double getOne_pre_buy_stock() {
        return one_pre_buy_stock;
    }

    public void setOne_pre_buy_stock(Double one_pre_buy_stock) {
        this.one_pre_buy_stock = one_pre_buy_stock;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
