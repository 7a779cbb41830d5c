/*
 * Callbacks OrderPresenter uses to deliver order detail, list pages, modification, tag,
 * reservation and share results, plus attachment results, which carry the Flutter Result to
 * answer.
 */
package unnamed;

import io.flutter.plugin.common.MethodChannel;

import net.selderix.mcxd.bean.OrderDetail;
import net.selderix.mcxd.bean.response.AttachmentResponse;
import net.selderix.mcxd.bean.response.HistoryOrderResponse;
import net.selderix.mcxd.bean.response.ShareResponse;

public interface OrderView extends LoadingView2 {

    void onGetOrderDetail(OrderDetail orderDetail);

    void finish();

    /**
     * first is true when the delivered page was page 1.
     */
    void onHistoryOrderResult(HistoryOrderResponse s, boolean first);

    void onModifySuccess();

    /**
     * OrderPresenter passes null here when goods status 2 is chosen.
     */
    void onModifyShip(OrderDetail o);

    void onModifySuccess(String id);

    void onUnbindReserveSuccess();

    void onTagSettingSuccess();

    void reserveComplete(String msg);

    void getAttachmentSuccess(AttachmentResponse s, MethodChannel.Result id);

    void addAttachmentSuccess(MethodChannel.Result result);

    void delAttachmentSuccess(String id, MethodChannel.Result result);

    void onGetShareUrlSuccess(ShareResponse s);

}
