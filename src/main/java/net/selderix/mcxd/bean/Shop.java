/*
 * Read-only shop record holding ids for its warehouse, goods group and client group plus two
 * printer settings read as booleans; toString gives the name and compareTo orders by id.
 */
package net.selderix.mcxd.bean;

import androidx.annotation.NonNull;

public class Shop implements Comparable<Shop> {

    private long id;
    private String name;
    private String region;
    private long warehouse_id;
    private long goods_group_id;
    private long client_group_id;
    private int sync_printer_num;
    private int print_shipping_only_sync;


    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRegion() {
        return region;
    }

    public long getWarehouseId() {
        return warehouse_id;
    }

    public long getGoodsGroupId() {
        return goods_group_id;
    }

    public long getClientGroupId() {
        return client_group_id;
    }
    /**
     * Any positive printer count means true; zero or a negative count means false.
     */
    public boolean hasSyncPrinter() {
        return sync_printer_num > 0;
    }

    /**
     * Only the value 1 counts as true; any other number reads as false.
     */
    public boolean printShippingOnlySync() {
        return print_shipping_only_sync == 1;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * The sign of this id minus the other id, cast to int, sets the order, so smaller ids sort
     * first; e.g. ids 3 and 7 give -4.
     */
    @Override
    public int compareTo(@NonNull Shop shop) {
        return (int) (id - shop.id);
    }
}
