/*
 * Holds one unpaid order's number, id, type, prices and ctime. It also has three client-side
 * fields that record whether the user ticked it, when they did, and the amount worked out for the
 * current payment.
 */
package net.selderix.mcxd.bean;

public class UnPaidOrder {
    private String number;
    private double paid_price;
    private String id;
    private int type;
    private double total_price;
    private long ctime;
    /**
     * Kept apart from ctime and only set through setcTimeStr; neither value is computed from the
     * other here.
     */
    private String cTimeStr;
    private boolean isChecked;//本地点击的checkboxCheck
    /**
     * Stays 0 until setCheckTime is called, so 0 means no tick time has been recorded yet.
     */
    private long checkTime = 0;//本功能用户点击选中的Checkbox发生时间
    /**
     * Starts at 0 for every new instance. Nothing in this class derives it from paid_price or
     * total_price; callers set it.
     */
    private double currentPaid = 0;//本次支付计算临时值

    public String getNumber() {
        return number;
    }

    public String getcTimeStr() {
        return cTimeStr;
    }

    public void setcTimeStr(String cTimeStr) {
        this.cTimeStr = cTimeStr;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public double getCurrentPaid() {
        return currentPaid;
    }

    public void setCurrentPaid(double currentPaid) {
        this.currentPaid = currentPaid;
    }

    public double getPaid_price() {
        return paid_price;
    }

    public void setPaid_price(double paid_price) {
        this.paid_price = paid_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }
}
