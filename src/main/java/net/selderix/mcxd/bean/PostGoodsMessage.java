package net.selderix.mcxd.bean;

import java.math.BigDecimal;

/**
 * The cart's lines as the JSON the order calls send ("order"), with the goods amount they add up to.
 */
public class PostGoodsMessage {
    private final String message;
    private final BigDecimal amount;

    public PostGoodsMessage(String message, BigDecimal amount) {
        this.message = message;
        this.amount = amount;
    }

    public String getMessage() {
        return message;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
