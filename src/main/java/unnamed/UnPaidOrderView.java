/*
 * Receives the unpaid orders UnPaidOrderPresenter loads, and the document id returned after paying
 * them.
 */
package unnamed;

import java.util.List;

import net.selderix.mcxd.bean.UnPaidOrder;

public interface UnPaidOrderView extends BaseView {
    void onGetUnPaidOrdersSuccess(List<UnPaidOrder> unPaidOrderList);
    void onCommitSuccess(String docIds);
}
