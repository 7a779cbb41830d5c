/*
 * Receives each page of history orders, with page one flagged as a refresh.
 */
package unnamed;

import java.util.List;

import net.selderix.mcxd.bean.HistoryOrder;

public interface HistoryOrderView extends LoadingView2 {

    void onHistoryOrderResult(List<HistoryOrder> list, boolean isRefresh);

}
