package unnamed;

/**
 * A second view of the cart (the split-screen product pane), told when the cart or its products
 * change on the main screen.
 */
public interface CartView {

    void reload();

    void onSyncFinished();

    /**
     * The quantity of this sku in the cart changed.
     */
    void notifyProductChanged(Long variationId);

    /**
     * The custom price or discount of this sku changed.
     */
    void notifyChanged(Long id);

    /**
     * The cart's customer changed.
     */
    void onCustomerChanged();

    /**
     * The cart's order type changed.
     */
    void onOrderTypeChanged();
}
