/*
 * Read-only seller id and name pair, which toStaff turns into a Staff.
 */
package net.selderix.mcxd.bean;

public class OrderStaff {

    private long seller_id;
    private String name;

    public long getSeller_id() {
        return seller_id;
    }

    public String getName() {
        return name;
    }

    public Staff toStaff() {
        return new Staff(seller_id, name);
    }
}
