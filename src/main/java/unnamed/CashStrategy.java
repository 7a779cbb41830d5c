/*
 * Each strategy reports its cash type and builds the CheckoutInfo sent for payment.
 */
package unnamed;

public interface CashStrategy {
    CashType getCashType();
    CheckoutInfo buildParams();
}
