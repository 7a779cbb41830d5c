/*
 * Callbacks that OrderPrintPresenter uses to report results: the printer list with its save flag,
 * a stored order detail, share info with its picture, a print result with its id and serial
 * number, a shake result or error, and blow authorization.
 */
package unnamed;

import net.selderix.mcxd.bean.ShakeResult;
import net.selderix.mcxd.bean.response.PrintResponse;
import net.selderix.mcxd.bean.response.PrinterListResponse;
import net.selderix.mcxd.bean.response.ShareResponse;

public interface OrderPrintView extends BaseView {

    void onPrintersResult(PrinterListResponse response, boolean shouldSavePrinterInfo);

    void onGetDetailSuccess();
    void onGetShareUrlSuccess(ShareResponse response);
    void onPrintSuccess(String id, String sn, PrintResponse.Result result);
    void onShakeError();
    void onShakeResult(ShakeResult result);
    void onBlowAuthSuccess();
}
