package net.selderix.mcxd.bean;

/**
 * A warehouse of the company (startup info's warehouse_list).
 */
public class Warehouse {
    private long id;

    public long getId() {
        return id;
    }
}
