package unnamed;

/**
 * Where a customer or supplier is created from; it decides what the create screen is given (the
 * cart's order type, the manager flag, the name typed in the search).
 */
public enum CustomerCreateScene {
    SHOP_CART,
    CUSTOMER_MANAGER,
    CUSTOMER_SEARCH
}
