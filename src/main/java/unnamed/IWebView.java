/*
 * View callbacks delivering a shop list with its order and document ids, and a share response.
 */
package unnamed;

import net.selderix.mcxd.bean.response.ShareResponse;
import net.selderix.mcxd.bean.response.ShopListResponse;

public interface IWebView extends BaseView {

    void getShopList(ShopListResponse response, String orderId, String docId);

    void onGetShareUrlSuccess(ShareResponse response);
}
