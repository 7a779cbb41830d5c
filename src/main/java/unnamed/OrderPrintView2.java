/*
 * Callbacks for order detail, printer and shop lists, and print outcomes. onPrintSuccess may carry
 * an empty or reset Result instead of the server's.
 */
package unnamed;

import java.util.List;

import net.selderix.mcxd.bean.OrderDetail;
import net.selderix.mcxd.bean.Shop;
import net.selderix.mcxd.bean.response.PrintResponse;
import net.selderix.mcxd.bean.response.PrinterListResponse;

public interface OrderPrintView2 extends BaseView {
    void onSyncSuccess(OrderDetail detail);

    void onPrintersResult(PrinterListResponse response);

    void onPrintSuccess(String docId, String sn, PrintResponse.Result result);

    void onPrintFailed();

    void getShopList(List<Shop> list);
}
