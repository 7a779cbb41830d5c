/*
 * Callbacks PlaceOrderPresenter fires for a placed order, a refreshed customer or a debt-limit
 * refusal.
 */
package unnamed;

public interface PlaceOrderView extends BaseView {
    void onSuccess(String doc_id);
    void onSyncCustomerSuccess();
    void onPlaceOrderCustomerDebtLimit();
}
