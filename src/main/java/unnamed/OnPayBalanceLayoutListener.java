package unnamed;

import java.math.BigDecimal;

/**
 * Events of the pay-by-balance row on the cash screen.
 */
public interface OnPayBalanceLayoutListener {

    /**
     * The amount paid from the balance was changed to price.
     */
    void onPaymentPriceChanged(BigDecimal price);

    /**
     * The recharge button: top up the customer's balance.
     */
    void onRechargeClick();
}
