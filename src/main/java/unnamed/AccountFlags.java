/*
 * Takes a one-time snapshot of account and plugin settings from DataManager, and of the current
 * cart customer from CartManager, into final fields when the object is built. Later changes to
 * those sources are not reflected until a new instance is made. The four show* fields combine a
 * setting with the customer state. None of them can be true for the default customer.
 * showHistorySale is false for suppliers, and the two "In" variants are true only for suppliers.
 */
package unnamed;

public class AccountFlags {

    public final boolean historyPriceInEnabled;
    public final boolean historyPriceEnabled;
    public final boolean notTypeTwoOrder;
    public final boolean historySaleInEnabled;
    public final boolean historySaleEnabled;
    public final boolean transferOrderEnabled;
    public final boolean plugin188Active;
    public final boolean plugin135Active;

    public final boolean showHistoryPrice;
    public final boolean showHistorySale;
    public final boolean supplier;
    public final boolean showHistoryPriceIn;
    public final boolean showHistorySaleIn;
    public final Integer vip;

    /**
     * CartManager must already hold a customer, because getCustomer() is dereferenced with no null
     * check. Example: a non-default supplier with both sale settings enabled ends up with
     * showHistorySaleIn true and showHistorySale false.
     */
    public AccountFlags() {
        historyPriceInEnabled = DataManager.getInstance().isUseHistoryPriceInEnabled();
        historyPriceEnabled = DataManager.getInstance().isUserHistoryPriceEnabled();
        historySaleInEnabled = DataManager.getInstance().isUseHistorySaleInEnabled();
        historySaleEnabled = DataManager.getInstance().isUseHistorySaleEnabled();
        notTypeTwoOrder = DataManager.getInstance().isNotTypeTwoOrder();
        supplier = CartManager.getInstance().getCustomer().isSupplier();
        transferOrderEnabled = DataManager.getInstance().isTransferOrderEnabled();
        vip = CartManager.getInstance().getCustomer().getVip();
        plugin188Active = DataManager.getInstance().isPlugin188Active();
        plugin135Active = DataManager.getInstance().isPlugin135Active();
        showHistoryPrice = !CartManager.getInstance().getCustomer().isDefault() && historyPriceEnabled;
        showHistorySale = !CartManager.getInstance().getCustomer().isDefault() && historySaleEnabled && !supplier;
        showHistoryPriceIn = supplier && !CartManager.getInstance().getCustomer().isDefault() && historyPriceInEnabled;
        showHistorySaleIn = supplier && !CartManager.getInstance().getCustomer().isDefault() && historySaleInEnabled;
    }

}
