/*
 * Lets an edit screen show a stored customer and return what the user typed.
 */
package unnamed;

import net.selderix.mcxd.bean.CustomerInfo;
import net.selderix.mcxd.dao.Customer;

public interface CustomerEditView {

    // 显示指定客人信息
    void showCustomer(Customer customer);

    // 获取当前输入的客人信息
    CustomerInfo getCustomerInfo();

    String getPhoneNumber();

    String getCustomerName();
}
