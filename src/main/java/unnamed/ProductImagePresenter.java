/*
 * Saves a product's price and image name, uploads photos from the camera, and checks item
 * references for duplicates, reporting each result to a ProductImageView. savePriceAndImage keeps
 * progress showing when it succeeds and calls UploadImage on the view; the upload paths hide
 * progress, then reset the view and restart the camera on success or show a failure toast. The
 * save and the unlabelled upload register their subscriptions in subscriptions2, which
 * checkItemRefRepeat clears.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.bean.response.ProductCreateResponse;
import net.selderix.mcxd.bean.response.Response;
import net.selderix.mcxd.bean.response.UploadResponse;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ProductImagePresenter extends BasePresenter2<ProductImageView> {
    /**
     * String.valueOf turns a price of 12.5 into "12.5" and a null price into "null"; item_ref is
     * added only when non-empty.
     */
    public void savePriceAndImage(Double price, String itemRef, String img) {
        view.showProgress();
        Map params = new ApiClient2.RequestParams()
                .putString("price", String.valueOf(price))
                .putString("img", img).getParams();
        if (!TextUtils.isEmpty(itemRef)) {
            params.put("item_ref", itemRef);
        }
        Observable<ProductCreateResponse> observable = ApiClient2.getGoodsApi().updatePriceAndImage(params);
        Disposable disposable = observable.compose(RxSchedulers.applyIoSchedulers())
                .subscribe(
                        (Consumer<ProductCreateResponse>) response -> handleSaveResponse(response),
                        (Consumer<Throwable>) e -> handleSaveError(e)
                );

        subscriptions2.add(disposable);
    }

    private void handleSaveResponse(ProductCreateResponse response) throws Exception {
        // A response that arrives but is not successful hides progress and shows the server's
        // message; on success progress stays visible.
        if (response.isSuccess()) {
            view.UploadImage();
        } else {
            view.hideProgress();
            ToastUtils3.showLongToast(response.getMsg());
        }
    }

    /**
     * Request errors hide progress and show the exception message as a toast.
     */
    private void handleSaveError(Throwable e) throws Exception {
        view.hideProgress();
        ToastUtils3.showLongToast(e.getMessage());
    }

    public void uploadImage(Context context, File file, boolean needLabel) {
        // The labelled upload goes through ImageManager and does not delete the file. Its error
        // callback hides progress and shows a message.
        if (needLabel) {
            HashMap<String, String> map = new HashMap<>();
            map.put(file.getName(), file.getPath());
            ImageManager.upload(map, new UploadCallback() {
                @Override
                public void onSuccess(List<String> list) {
                    view.hideProgress();
                    view.reset();
                    view.startCamera();
                }

                @Override
                public void onError(String err) {
                    view.hideProgress();
                    ToastUtils3.showLongToast(context.getString(R.string.image_upload_failed));
                }
            });
        } else {
            // The plain upload goes through ImageManager.uploadImage and is registered in
            // subscriptions2, unlike the labelled one.
            Disposable disposable = ImageManager.uploadImage(file)
                    .subscribe(
                            (Consumer<UploadResponse>) response -> ProductImagePresenter.this.onUploadSuccess(file, response),
                            (Consumer<Throwable>) e -> ProductImagePresenter.this.onUploadError(context, e)
                    );

            subscriptions2.add(disposable);
        }
    }

    private void onUploadSuccess(File file, UploadResponse response) throws Exception {
        view.hideProgress();
        // The local file is removed after a successful upload only when it still exists.
        if (file.exists()) {
            file.delete();
        }
        view.reset();
        view.startCamera();
    }

    private void onUploadError(Context context, Throwable e) throws Exception {
        view.hideProgress();
        ToastUtils3.showLongToast(context.getString(R.string.image_upload_failed));
    }

    /**
     * Same duplicate check as in ProductCreatePresenter: 6020 reports a repeat, success reports
     * none, other failures call nothing; hallId must not be null.
     */
    public void checkItemRefRepeat(String itemRef, Long hallId) {
        subscriptions2.clear();
        ApiClient2.RequestParams params = new ApiClient2.RequestParams()
                .putString("item_ref", itemRef)
                .putLong("goods_group_id", hallId.longValue());
        ApiClient2.getGoodsApi().checkItemRef(params.getParams()).compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new ApiObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        view.itemRefIsRepeat(false);
                    }

                    @Override
                    public void onFailure(int err, String msg) {
                        if (err == 6020) {
                            view.itemRefIsRepeat(true);
                        }
                    }
                });
    }
}
