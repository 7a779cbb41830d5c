/*
 * Callbacks for saving, loading and VAT checks; checkVatSuccess also receives failed checks.
 */
package unnamed;

import net.selderix.mcxd.bean.response.CheckVatResponse;
import net.selderix.mcxd.dao.Customer;

public interface CustomerView extends BaseView {

    void checkVatSuccess(CheckVatResponse response);

    void onCustomerCreatePhoneDuplicated(boolean isUpdate);

    void onCustomerCreateSuccess(Customer customer);

    void onGetCustomerSuccess(Customer customer);
}
