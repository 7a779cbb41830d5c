/*
 * Holds a payment option's id, name and enable flag; its two id constants equal the values
 * Pay.isAggregate tests.
 */
package net.selderix.mcxd.bean;

public class Payment {

    public static final long Pay_AliPay = -11L;
    public static final long Pay_Wechat = -12L;

    private int enable;
    private long id;
    private String name;

    public boolean enable() {
        return enable == 1;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
