/*
 * Describes one line of a stock update: id, goods_id, item_ref, colour and size names,
 * inventory_num, original_num and price_in. The two counts are stored as strings and price_in as a
 * boxed Double, so every field can be null and any arithmetic on the counts needs them parsed
 * first.
 */
package net.selderix.mcxd.bean;

public class UpdateStockItem {
    private Long id;
    private Long goods_id;
    private String item_ref;
    private String color_name;
    private String size_name;
    private String inventory_num;
    private String original_num;
    private Double price_in;


    /**
     * Leaves every field null until setters fill them.
     */
    public UpdateStockItem() {
    }

    /**
     * Copies all eight values as given, with no checks, so null ids or a non-numeric count string
     * are accepted here.
     */
    public UpdateStockItem(Long id,Long goods_id, String item_ref, String color_name, String size_name, String inventory_num, String original_num, Double price_in) {
        this.id=id;
        this.goods_id=goods_id;
        this.item_ref = item_ref;
        this.color_name = color_name;
        this.size_name = size_name;
        this.inventory_num = inventory_num;
        this.original_num = original_num;
        this.price_in = price_in;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getColor_name() {
        return color_name;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    public String getSize_name() {
        return size_name;
    }

    public void setSize_name(String size_name) {
        this.size_name = size_name;
    }

    public String getInventory_num() {
        return inventory_num;
    }

    public void setInventory_num(String inventory_num) {
        this.inventory_num = inventory_num;
    }

    public String getOriginal_num() {
        return original_num;
    }

    public void setOriginal_num(String original_num) {
        this.original_num = original_num;
    }

    public Double getPrice_in() {
        return price_in;
    }

    /**
     * Takes a boxed Double, so null is allowed; unboxing it later to a double would throw
     * NullPointerException.
     */
    public void setPrice_in(Double price_in) {
        this.price_in = price_in;
    }
}
