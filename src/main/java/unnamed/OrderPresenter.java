/*
 * Turns order-screen actions into order API requests and sends each result either into the shared
 * CartManager state or back to the OrderView. Three actions fetch the same order detail and differ
 * only in a static map step that loads it into the cart (editOrder, copyOrder or
 * applyAdvanceOrder) before the view is told and the screen finishes. filterOrders turns the list
 * of filter sections, plus an optional sort code handled by applySortOrder, into query parameters
 * for one page of the order list. Attachment calls pass a Flutter MethodChannel.Result through to
 * the view callbacks. shareOrder chains into loadShareBitmap to fetch the share picture before the
 * response reaches the view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.App;
import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.OrderDetail;
import net.selderix.mcxd.bean.Section;
import net.selderix.mcxd.bean.response.AttachmentResponse;
import net.selderix.mcxd.bean.response.HistoryOrderResponse;
import net.selderix.mcxd.bean.response.OrderDetailResponse;
import net.selderix.mcxd.bean.response.Response;
import net.selderix.mcxd.bean.response.ShareResponse;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for order screens. Most calls clear `subscriptions2` first and add their own disposable
 * in onSubscribe, so the set only tracks the latest request. setReserve and the attachment calls
 * do neither, so they are never tracked there.
 */
public class OrderPresenter extends BasePresenter2<OrderView> {


    /**
     * Fetches the order's detail and loads it into the cart for editing through cacheOrderDetail.
     * It then asks the cart to announce the edit and closes the screen.
     */
    public void deleteOrder(String id) {
        subscriptions2.clear();
        ApiClient2.Params params = new ApiClient2.Params().putString("id", id);
        // The map step runs before onSuccess, so the cart already holds the order when notifyEdit
        // fires. If editOrder throws, the stream ends in an error and neither notifyEdit nor
        // finish runs.
        ApiClient2.getOrderApi().getOrderDetail(params.getParams())
                .map(OrderPresenter::cacheOrderDetail)
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ApiSubscriber<OrderDetailResponse>(view) {

                    @Override
                    public void onSuccess(OrderDetailResponse response) {
                        CartManager.getInstance().notifyEdit();
                        view.finish();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // subscribe with an observer object returns nothing, so onSubscribe is the
                        // only place this request's Disposable can be put into subscriptions2.
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Map step for deleteOrder: hands the fetched OrderDetail to the cart's editOrder with false.
     * It returns the response unchanged so onSuccess still receives it.
     */
    private static OrderDetailResponse cacheOrderDetail(OrderDetailResponse response) throws Exception {
        CartManager.getInstance().editOrder(response.getResult(), false);
        return response;
    }


    /**
     * Fetches the order detail and feeds it to the cart's payment state rather than to the view.
     * No OrderView callback is made on success.
     */
    public void loadOrderDetail(String id) {
        subscriptions2.clear();
        ApiClient2.Params params = new ApiClient2.Params().putString("id", id);
        ApiClient2.getOrderApi().getOrderDetail(params.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ApiSubscriber<OrderDetailResponse>(view) {

                    @Override
                    public void onSuccess(OrderDetailResponse response) {
                        OrderDetail orderDetail = response.getResult();
                        //增值税
                        if (ConfigChecker.isVatIncluded()) {
                            // The VAT amount is folded into totalPrice on the OrderDetail object
                            // itself, before the cart sees it, so applyPaymentDetail receives the
                            // VAT-inclusive total.
                            orderDetail.setTotalPrice(BigDecimalUtils.safeAdd(orderDetail.getTotalPrice(), orderDetail.getTotal_vat()));
                        }
                        CartManager.getInstance().applyPaymentDetail(orderDetail);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });

    }

    /**
     * Fetches the order detail and copies it into the cart through saveOrderLocally. It then has
     * the cart announce the copy and closes the screen.
     */
    public void voidOrder(String id) {
        subscriptions2.clear();
        ApiClient2.Params params = new ApiClient2.Params().putString("id", id);
        ApiClient2.getOrderApi().getOrderDetail(params.getParams())
                .map(OrderPresenter::saveOrderLocally)
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ApiSubscriber<OrderDetailResponse>(view) {
                    @Override
                    public void onSuccess(OrderDetailResponse response) {
                        // Reached only after copyOrder returned normally, since a throw in the map
                        // step turns the stream into an error.
                        CartManager.getInstance().notifyCopy();
                        view.finish();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Map step for voidOrder: copyOrder receives the fetched detail and false, and the response
     * passes through unchanged.
     */
    private static OrderDetailResponse saveOrderLocally(OrderDetailResponse response) throws Exception {
        CartManager.getInstance().copyOrder(response.getResult(), false);
        return response;
    }


    /**
     * Fetches the order detail and hands it straight to the view, leaving the cart untouched.
     */
    public void refreshOrderDetail(String orderId) {
        subscriptions2.clear();
        ApiClient2.Params params = new ApiClient2.Params().putString("id", orderId);
        ApiClient2.getOrderApi().getOrderDetail(params.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ApiSubscriber<OrderDetailResponse>(view) {
                    @Override
                    public void onSuccess(OrderDetailResponse response) {
                        view.onGetOrderDetail(response.getResult());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }


    /**
     * Only id and remark are sent to modifyOrder, so no other order field is part of this request.
     */
    public void modifyRemark(String remark, String id) {
        subscriptions2.clear();
        Map<String, String> params = new ApiClient2.Params().putString("id", id)
                .putString("remark", remark)
                .getParams();
        ApiClient2.getOrderApi().modifyOrder(params)
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ApiObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        view.onModifySuccess();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * `subscriptions2` is cleared even when the status-2 branch returns without a request.
     */
    public void modifyGoodsStatus(int goods_status, String id) {
        subscriptions2.clear();
        // Status 2 never reaches the server here: the view is handed null instead of an order, and
        // the method returns before any parameters are built. Example: goods_status 2 calls
        // onModifyShip(null), while goods_status 1 sends id and goods_status 1 to modifyOrder.
        if (goods_status == 2) {
            //如果是已发货状态 要加 物流信息
            view.onModifyShip(null);
            return;
        }
        Map<String, String> params = new ApiClient2.Params().putString("id", id)
                .putInt("goods_status", goods_status)
                .getParams();
        ApiClient2.getOrderApi().modifyOrder(params)
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ApiSubscriber<Response>(view) {
                    @Override
                    public void onSuccess(Response response) {
                        // onFinally, inherited from ApiSubscriber, is called by hand before the
                        // view callback. The id captured from the argument tells the view which
                        // order changed.
                        onFinally();
                        view.onModifySuccess(id);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }


    /**
     * Fetches the order detail and applies it to the cart as an advance order carrying the follow
     * flag. It then has the cart announce a copy and closes the screen.
     */
    public void setFollowOrder(String id, boolean follow) {
        subscriptions2.clear();
        ApiClient2.Params params = new ApiClient2.Params().putString("id", id);
        ApiClient2.getOrderApi().getOrderDetail(params.getParams())
                .map(json -> applyFollowState(follow, json))
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ApiSubscriber<OrderDetailResponse>(view) {
                    @Override
                    public void onSuccess(OrderDetailResponse response) {
                        CartManager.getInstance().notifyCopy();
                        view.finish();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Map step for setFollowOrder: applyAdvanceOrder receives the detail, false and follow.
     * setFollow is then applied to whatever order the cart holds after that call, so the order of
     * these two steps matters.
     */
    private static OrderDetailResponse applyFollowState(boolean follow, OrderDetailResponse json) throws Exception {
        OrderDetail orderDetail = json.getResult();
        CartManager.getInstance().applyAdvanceOrder(orderDetail, false, follow);
        CartManager.getInstance().getOrder().setFollow(follow);
        return json;
    }


    /**
     * The id goes out under doc_id, not id, and the view is told on success.
     */
    public void unbindReserve(String docId) {
        subscriptions2.clear();
        ApiClient2.Params params = new ApiClient2.Params().putString("doc_id", docId);
        ApiClient2.getOrderApi().unbindReserve(params.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ApiSubscriber<Response>(view) {

                    @Override
                    public void onSuccess(Response response) {
                        view.onUnbindReserveSuccess();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }


    /**
     * Writes a tag through the same modifyOrder endpoint as modifyRemark, with only tag and id in
     * the request.
     */
    public void setOrderTag(String id, String tag) {
        subscriptions2.clear();
        Map<String, String> params = new ApiClient2.Params().putString("tag", tag)
                .putString("id", id)
                .getParams();
        ApiClient2.getOrderApi().modifyOrder(params)
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ApiObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        view.onTagSettingSuccess();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Neither branch touches `subscriptions2`, so these requests are not cancelled by other calls.
     * Both report the server message through reserveComplete.
     */
    public void setReserve(String id, boolean reserve) {
        // Both branches send the same single id parameter and differ only in the endpoint.
        // Example: reserve true calls reserve, while false calls cancelReserve.
        ApiClient2.Params params = new ApiClient2.Params()
                .putString("id", id);
        if (reserve) {
            ApiClient2.getOrderApi().reserve(params.getParams())
                    .compose(RxUtils.applyIoSchedulers())
                    .subscribe(new ApiSubscriber<Response>(view) {
                        @Override
                        public void onSuccess(Response response) {
                            view.reserveComplete(response.getMsg());
                        }
                    });
        } else {
            ApiClient2.getOrderApi().cancelReserve(params.getParams())
                    .compose(RxUtils.applyIoSchedulers())
                    .subscribe(new ApiSubscriber<Response>(view) {
                        @Override
                        public void onSuccess(Response response) {
                            view.reserveComplete(response.getMsg());
                        }
                    });
        }
    }


    /**
     * Builds the order-list query from page, page size and every filter section, then loads that
     * page.
     */
    public void filterOrders(int page, List<Section> mDatas, int pageNum, int order_save) {
        Logger.log("orderFilter fresh");
        subscriptions2.clear();

        ApiClient2.Params params = new ApiClient2.Params().putInt("page", page)
                .putInt("page_num", pageNum);

        // Each section adds only the keys of its own section type, and selections outside a
        // switch's cases add nothing. For types 3 to 6 a selection of 0 (a tag id of 0 for type 5)
        // means no filter, so no key is sent.
        for (Section s : mDatas) {
            if (s.getSectionType() == 1) {
                // Date selections 0 to 4 send a fixed period name; 5 sends custom plus the
                // section's sday and eday. Example: selectDate 3 yields type=this_month.
                switch (s.getSelectDate()) {
                    case 0:
                        params.putString("type", "today");
                        break;
                    case 1:
                        params.putString("type", "yesterday");
                        break;
                    case 2:
                        params.putString("type", "this_week");
                        break;
                    case 3:
                        params.putString("type", "this_month");
                        break;
                    case 4:
                        params.putString("type", "three_month");
                        break;
                    case 5:
                        //自定义时间

                        params.putString("type", "custom");
                        params.putString("sday", s.getSday());
                        params.putString("eday", s.getEday());
                        break;
                }
            }

            // The VIP level is sent only when the plugin check passes. Levels 1 to 4 go out as the
            // same number, and other values add no vip key.
            if (s.getSectionType() == 7 && DataManager.getInstance().isPlugin135Or188Enabled()) {
                switch (s.getSelectVip()) {
                    case 1:
                        params.putInt("vip", 1);
                        break;
                    case 2:
                        params.putInt("vip", 2);
                        break;
                    case 3:
                        params.putInt("vip", 3);
                        break;
                    case 4:
                        params.putInt("vip", 4);
                        break;

                }
            }

            if (s.getSectionType() == 2) {
                // ConvertToReal's result is used only by the default cases and case 5; every other
                // case sends a fixed order_type.
                int orderType = Section.ConvertToReal(s.getSelectOrderType());
                // each order type option maps to order_type, from, client_type and retail_type
                switch (s.getSelectOrderType()) {

                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 11:
                        //默认情况
                        params.putInt("order_type", orderType);
                        params.putString("from", "0");
                        break;
                    case 5:
                        params.putInt("order_type", orderType);
                        params.putString("from", "0");
                        params.putString("client_type", "2");
                        break;

                    // Options 8 and 9 both send order_type 1 and from 0, and differ only in
                    // retail_type (1 versus 0).
                    case 8:
                        params.putInt("order_type", 1);
                        params.putString("from", "0");
                        params.putString("retail_type", "1");
                        break;
                    case 9:
                        params.putInt("order_type", 1);
                        params.putString("from", "0");
                        params.putString("retail_type", "0");
                        break;
                    // Option 10 differs from the other order_type 1 options by from=4 and has no
                    // retail_type or client_type.
                    case 10:
                        params.putInt("order_type", 1);
                        params.putString("from", "4");
                        break;
                    case 12:
                        params.putInt("order_type", 6);
                        params.putString("from", "0");
                        params.putString("client_type", "1");
                        break;

                    // Options 13 and 14 send client_type 1 with no from key, unlike 12, which also
                    // sends from=0. 13 and 14 differ only in order_type (1 versus 6).
                    case 13:
                        params.putInt("order_type", 1);
                        params.putString("client_type", "1");
                        break;
                    case 14:
                        params.putInt("order_type", 6);
                        params.putString("client_type", "1");
                        break;
                }
            }

            if (s.getSectionType() == 3) {

                if (s.getSelectShippingType() != 0) {
                    params.putInt("shipping_status", s.getSelectShippingType());
                }
            }
            if (s.getSectionType() == 4) {

                if (s.getSelectPaymentType() != 0) {
                    params.putInt("pay_status", s.getSelectPaymentType());
                }
            }

            if (s.getSectionType() == 5) {

                if (s.getSelectTag().getId() != 0) {
                    // The selected tag's id is sent as a long under tag.
                    params.putLong("tag", s.getSelectTag().getId());
                }
            }

            if (s.getSectionType() == 6) {

                if (s.getSelectOrderStatusType() != 0) {
                    params.putInt("edit_status", s.getSelectOrderStatusType());
                }
            }
        }

        // A sort code of 0 skips applySortOrder, so neither order nor isasc is sent.
        if (order_save != 0) {
            applySortOrder(params, order_save);
        }

        ApiClient2.getOrderApi().getOrderList(params.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new LoadingSubscriber<HistoryOrderResponse>(view) {
                    @Override
                    public void onSuccess(HistoryOrderResponse s) {
                        // page == 1 becomes the first-page flag. Example: page 1 gives true and
                        // page 3 gives false.
                        view.onHistoryOrderResult(s, page == 1);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }

                });
    }


    /**
     * Requests the attachments of order id with object_type 3. The MethodChannel.Result goes to
     * the view together with the response; this method never answers it itself.
     */
    public void loadAttachments(String id, MethodChannel.Result result) {
        Map<String, String> params = new ApiClient2.Params()
                .putString("object_id", id)
                .putString("object_type", "3")
                .getParams();
        ApiClient2.getGoodsService().getAttachments(params)
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ApiSubscriber<AttachmentResponse>(view) {
                    @Override
                    public void onSuccess(AttachmentResponse s) {
                        view.getAttachmentSuccess(s, result);
                    }
                });
    }

    /**
     * The file names are sent JSON-encoded as image_names, together with type image, access_type 1
     * and object_type 3. The view gets the Result on success, and the failure branch below answers
     * it here.
     */
    public void uploadAttachments(String id, List<?> fileNames, MethodChannel.Result result) {
        Map<String, String> params = new ApiClient2.Params()
                .putString("object_id", id)
                .putString("type", "image")
                .putString("image_names", JsonHelper2.getInstance().toJsonPlain(fileNames))
                .putString("access_type", "1")
                .putString("object_type", "3")
                .getParams();
        ApiClient2.getGoodsService().uploadAttachments(params)
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ApiSubscriber<Response>(view) {

                    @Override
                    public void onSuccess(Response s) {
                        view.addAttachmentSuccess(result);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // After the base failure handling, the Flutter caller is answered with a
                        // map holding code 1, so the Dart side still gets a reply when the upload
                        // fails.
                        super.onFailure(code, message);
                        Map<String, Object> m = new HashMap<>(3);
                        m.put("code", 1);
                        result.success(m);
                    }
                });
    }

    /**
     * The id is final so the inner observer can pass it back to the view.
     */
    public void deleteAttachment(final String id, MethodChannel.Result result) {
        Map<String, String> params = new ApiClient2.Params()
                .putString("id", id)
                .getParams();
        ApiClient2.getGoodsService().deleteAttachment(params)
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ApiSubscriber<Response>(view) {
                    @Override
                    public void onSuccess(Response s) {
                        // A response that arrives but reports failure still calls
                        // delAttachmentSuccess, but with an empty id. The real id reaches the view
                        // only when isSuccess is true.
                        if (s.isSuccess()) {
                            view.delAttachmentSuccess(id, result);
                        } else {
                            view.delAttachmentSuccess("", result);
                        }
                    }
                });
    }


    /**
     * Writes both order and isasc for every code. 1 is goods_quantity with isasc 0, 2 is
     * goods_quantity with 1, 3 is total_price with 0, and 4 is total_price with 1. Any other code
     * sends an empty order with isasc 0. Example: order_save 2 puts order=goods_quantity and
     * isasc=1.
     */
    private void applySortOrder(ApiClient2.Params params, int order_save) {
        // maps the sort option to the sort field and the ascending flag
        String orderStr = "total_price";
        int isasc = 0;
        switch (order_save) {
            case 1:
                orderStr = "goods_quantity";
                break;
            case 2:
                orderStr = "goods_quantity";
                isasc = 1;
                break;
            case 3:
                // Case 3 keeps the initial total_price and isasc 0.
                break;
            case 4:
                orderStr = "total_price";
                isasc = 1;
                break;
            default:
                orderStr = "";
                isasc = 0;
                break;
        }
        params.putString("order", orderStr);
        params.putInt("isasc", isasc);
    }


    /**
     * Sends id and the new number as sn. It does not clear subscriptions2 first, though its
     * request is still added there. A response with isSuccess false shows the server message as an
     * error; otherwise a long toast confirms the update.
     */
    public void updateOrderSn(String id, String orderSn) {
        ApiClient2.Params params = new ApiClient2.Params().putString("id", id)
                .putString("sn", orderSn);
        ApiClient2.getOrderApi().updateOrderSn(params.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ApiSubscriber<Response>(view) {
                    @Override
                    public void onSuccess(Response s) {
                        if (!s.isSuccess()) {
                            view.showErrorMessage(s.getMsg());
                        } else {
                            ToastUtils3.showLongToast(resolveString(R.string.update_sn_success));
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }

                });
    }

    /**
     * A null or empty type falls back to mini_program or wechat, depending on the config flag. The
     * type key is sent only for those two values, so any other explicit type leaves it out while
     * still being stored on the response.
     */
    public void shareOrder(String id, String type) {
        if (TextUtils.isEmpty(type)) {
            if (DataManager.getInstance().getConfig().isMiniProgramShare()) {
                type = "mini_program";
            } else {
                type = "wechat";
            }
        }
        ApiClient2.Params params = new ApiClient2.Params();
        params.putString("doc_id", id);
        if ("wechat".equals(type) || "mini_program".equals(type)) {
            params.putString("type", type);
        }
        // type is reassigned above, so it is not effectively final; the inner observer captures
        // this copy instead.
        final String t = type;
        ApiClient2.getOrderApi().shareOrder(params.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ApiSubscriber<ShareResponse>(view) {

                    @Override
                    public void onSuccess(ShareResponse s) {
                        s.setType(t);
                        loadShareBitmap(s);
                    }

                    @Override
                    public void onErrorMessage(String message) {
                        // The error-message and failure paths both show the same share-picture
                        // toast, and neither calls the base handler.
                        ToastUtils3.showShortToast(resolveString(R.string.get_share_pic_error));
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtils3.showShortToast(resolveString(R.string.get_share_pic_error));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }

                });
    }


    /**
     * Fetches the share picture, sets it on the response and hands the response to the view. If
     * the fetch fails, the view still gets the response, just without a bitmap.
     */
    private void loadShareBitmap(final ShareResponse response) {

        ImageUtils.fetchBitmap(response.getShare_pic_url(), App.getContext())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new BaseObserver<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The picture fetch is tracked in subscriptions2 alongside the share
                        // request that started it. The base onSubscribe is not called here.
                        subscriptions2.add(d);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        response.setBitmap(bitmap);
                        view.onGetShareUrlSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // share without the picture
                        view.onGetShareUrlSuccess(response);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Looks up a string resource through ResourceManager, so no Context is needed here.
     */
    private String resolveString(@StringRes int resId) {
        return ResourceManager.getInstance().getString(resId);
    }
}
