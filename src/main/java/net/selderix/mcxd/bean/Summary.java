/*
 * Plain holder of eleven int counters with a matching getter and setter for each, and no other
 * logic.
 */
package net.selderix.mcxd.bean;

public class Summary {
    /**
     * Every field is a primitive int, so a counter that was never set reads as 0 rather than null,
     * and callers cannot tell a missing value from zero.
     */
    private int today;
    private int yesterday;
    private int this_week;
    private int this_month;
    private int three_month;
    /**
     * The none, some and all counters are stored independently; nothing here checks that they add
     * up or match the other counters.
     */
    private int none_goods;
    private int some_goods;
    private int all_goods;
    private int none_money;
    private int some_money;
    private int all_money;

    /**
     * Getters and setters pass values through unchanged, with no range check, so negative numbers
     * are kept as given.
     */
    public int getToday() {
        return today;
    }

    public void setToday(int today) {
        this.today = today;
    }

    public int getYesterday() {
        return yesterday;
    }

    public void setYesterday(int yesterday) {
        this.yesterday = yesterday;
    }

    public int getThis_week() {
        return this_week;
    }

    public void setThis_week(int this_week) {
        this.this_week = this_week;
    }

    public int getThis_month() {
        return this_month;
    }

    public void setThis_month(int this_month) {
        this.this_month = this_month;
    }

    public int getThree_month() {
        return three_month;
    }

    public void setThree_month(int three_month) {
        this.three_month = three_month;
    }

    public int getNone_goods() {
        return none_goods;
    }

    public void setNone_goods(int none_goods) {
        this.none_goods = none_goods;
    }

    public int getSome_goods() {
        return some_goods;
    }

    public void setSome_goods(int some_goods) {
        this.some_goods = some_goods;
    }

    public int getAll_goods() {
        return all_goods;
    }

    public void setAll_goods(int all_goods) {
        this.all_goods = all_goods;
    }

    public int getNone_money() {
        return none_money;
    }

    public void setNone_money(int none_money) {
        this.none_money = none_money;
    }

    public int getSome_money() {
        return some_money;
    }

    public void setSome_money(int some_money) {
        this.some_money = some_money;
    }

    public int getAll_money() {
        return all_money;
    }

    public void setAll_money(int all_money) {
        this.all_money = all_money;
    }
}
