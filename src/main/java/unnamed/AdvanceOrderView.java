/*
 * Screen callbacks for advance orders, micro-company status codes 0–2, and customer refresh
 * completion.
 */
package unnamed;

import java.util.List;

import net.selderix.mcxd.bean.AdvanceOrder;

public interface AdvanceOrderView extends BaseView {

    void showAdvanceOrders(List<AdvanceOrder> advanceOrders);

    void showCompanyStatus(int status);

    void onCustomerLoadFinished();
}
