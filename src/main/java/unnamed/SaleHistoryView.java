/*
 * Receives one page of sale history, flagged when it is the first page.
 */
package unnamed;

import net.selderix.mcxd.bean.response.SaleHistoryResponse;

public interface SaleHistoryView extends BaseView {

    void onHistoryResult(SaleHistoryResponse response, boolean isRefreshCall);
}
