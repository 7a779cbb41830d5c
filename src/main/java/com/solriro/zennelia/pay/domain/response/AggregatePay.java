package com.solriro.zennelia.pay.domain.response;

import java.math.BigDecimal;

/**
 * A payment made through the aggregate pay service. pay_type 1 means the kind is told by
 * payment_id; the app also uses 2 and 3 for its two kinds.
 */
public class AggregatePay {

    private long id;
    private int pay_type;
    private BigDecimal pay_money;
    private long payment_id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPayType() {
        return pay_type;
    }

    public void setPayType(int payType) {
        this.pay_type = payType;
    }

    public BigDecimal getPayMoney() {
        return pay_money;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.pay_money = payMoney;
    }

    public long getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(long payment_id) {
        this.payment_id = payment_id;
    }
}
