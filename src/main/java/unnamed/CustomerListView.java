/*
 * Receives customer search results with a last-page flag, and one synced customer.
 */
package unnamed;

import java.util.List;

import net.selderix.mcxd.dao.Customer;

public interface CustomerListView extends BaseView {
    void onCustomerResult(List<Customer> list, boolean isLast);

    void syncCustomerSuccess(Customer customer);
}
