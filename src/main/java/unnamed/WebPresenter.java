package unnamed;

import net.selderix.mcxd.bean.response.ShareResponse;
import net.selderix.mcxd.bean.response.ShopListResponse;
import net.selderix.mcxd.bean.web.WebOption;

import io.reactivex.disposables.Disposable;

/**
 * Print and share requests of a document shown in the web screen.
 */
public class WebPresenter extends BasePresenter2<IWebView> {

    /**
     * Loads the shops (with their sync printers): the view then prints the document through the
     * shop's sync printer or the normal way.
     */
    public void printReceipt(final String receiptsId, final String docId) {
        ApiClient2.RequestParams params = new ApiClient2.RequestParams();
        params.putInt("shop_with_sync", 1);
        ApiClient2.getUserService().getShopList(params.getParams())
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new ApiSubscriber<ShopListResponse>(view) {
                    @Override
                    public void onSuccess(ShopListResponse response) {
                        view.getShopList(response, receiptsId, docId);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * The page's share button: fetches the document's share info (mini program or WeChat link, as
     * configured) and hands it to the view.
     */
    public void printOption(WebOption webOption) {
        final String shareType = DataManager.getInstance().getConfig().isMiniProgramShare() ? "mini_program" : "wechat";
        ApiClient2.getOrderApi().getShareInfo(new ApiClient2.ApiParams()
                .putString("doc_id", webOption.getDocID())
                .putString("type", shareType)
                .getParams())
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new ApiSubscriber<ShareResponse>(view) {
                    @Override
                    public void onSuccess(ShareResponse response) {
                        response.setType(shareType);
                        view.onGetShareUrlSuccess(response);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }
}
