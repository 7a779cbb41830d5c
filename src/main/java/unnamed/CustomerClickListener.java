/*
 * Callback fired with the customer the user clicked.
 */
package unnamed;

import net.selderix.mcxd.dao.Customer;

public interface CustomerClickListener {

  void onCustomerClick(Customer customer);

}
