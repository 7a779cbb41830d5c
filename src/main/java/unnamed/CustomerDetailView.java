/*
 * Receives paged customer details and a signal that the last page arrived.
 */
package unnamed;

import net.selderix.mcxd.bean.response.CustomerDetailResponse;

public interface CustomerDetailView extends BaseView {

    void onGetDetailSuccess(CustomerDetailResponse response, boolean isFirstTime);

    void onMaxNum();

}
