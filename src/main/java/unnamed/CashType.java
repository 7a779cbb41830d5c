package unnamed;

/**
 * What the cash screen is paying: a new order, more payments on a placed order, or an order
 * being edited.
 */
public enum CashType {
    OrderCash,
    EditCash,
    EditOrder
}
