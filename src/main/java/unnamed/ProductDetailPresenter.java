/*
 * Loads and edits one product for the product detail screen. Loading shows the locally stored
 * product from ProductRepository at once, then requests its detail from the goods API and maps the
 * response into a Tuple2 of detail and product before it reaches the view. A product missing
 * locally is reported as not found and no request is sent. SKU image edits post the chosen image
 * list for the SKUs, then reload the product, upload a new image file first, or clear the SKUs'
 * picture URLs locally. Each request's disposable is added to subscriptions2.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.bean.ProductDetail;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.bean.response.ProductDetailResponse;
import net.selderix.mcxd.bean.response.Response;
import net.selderix.mcxd.bean.response.UploadResponse;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.dao.Sku;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import net.selderix.mcxd.bean.Plugin;

public class ProductDetailPresenter extends BasePresenter2<ProductDetailView> {

    /**
     * Loads without progress handling, so hideLoading is never called on this path.
     */
    public void loadProduct(final Long productId) {
        loadProductWithProgress(productId, false);
    }

    /**
     * showProgress only decides whether hideLoading is called when the load ends (found, failed or
     * missing locally); this method calls no show method itself.
     */
    public void loadProductWithProgress(final Long productId, final boolean showProgress) {
        Product product = ProductRepository.INSTANCE.getProduct(productId);
        if (product != null) {
            // The local copy is shown first with no detail and detailRequestSuccess false; the
            // network result later calls showProduct again with both.
            view.showProduct(product, null, false);
        } else {
            if (showProgress) {
                view.hideLoading();
            }
            view.showProductNotFound(productId);
            view.showErrorMessage(StringCache.getInstance().getString(R.string.product_not_found));
            // A product unknown to the local repository stops here, so no detail request is sent.
            return;
        }
        Long clientId = CartManager.getInstance().getCustomer().getId();
        ApiClient2.ApiParams params = new ApiClient2.ApiParams();
        params.putLong("id", productId).putLong("client_id", clientId);
        // Optional flags: auto_remark when the order type check passes and the auto-attribute
        // plugin is on, sale_history when non-default customers are enabled and the sale history
        // setting is on, and doc_id of the edited order while an order is being edited.
        if (OrderSaleFormatter.isDefaultOrPurchaseOrder() && LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.ID_AUTO_SET_ATTRIBUTE)) {
            params.putString("auto_remark", "1");
        }
        if (DataManager.getInstance().isNonDefaultCustomerEnabled() && LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("SHOW_SALE_HISTORY_KEY")) {
            params.putString("sale_history", "1");
        }
        if (CartManager.getInstance().getOrder().inEdit()) {
            params.putString("doc_id", CartManager.getInstance().getOrder().getEdit_id());
        }
        Logger.log("product get", params.toString());

        // The mapping step either converts the response or throws; any throw reaches
        // onProductLoadFailed, which shows the exception's message.
        Disposable d = ApiClient2.getGoodsApi().getProductDetail(params.getParams())
                .map(productResponse -> mapProductDetail(productId, productResponse))
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(productTuple -> onProductLoaded(showProgress, productTuple),
                        error -> onProductLoadFailed(showProgress, error));
        subscriptions2.add(d);
    }

    /**
     * Returns Tuple2 with _1 the ProductDetail and _2 the Product built from it, with the detail's
     * SKUs attached. On failure it throws. Code 1000 removes the product from the repository,
     * posts showProductNotFound to the Android main thread via scheduleDirect because this runs
     * inside the request chain rather than in the subscriber, and uses the localised not-found
     * text as the error. Any other code throws with the server message. For code 1000 the view
     * therefore receives both showProductNotFound and showErrorMessage.
     */
    private Tuple2 mapProductDetail(Long productId, ProductDetailResponse response) throws Exception {
        if (response.isSuccess()) {
            ProductDetail productDetail = response.getProductDetail();
            Product product = ProductRepository.INSTANCE.toProduct(productDetail);
            product.setSkus(productDetail.getSku());
            return new Tuple2<>(productDetail, product);
        } else {
            if (response.getCode() == 1000) {
                ProductRepository.INSTANCE.removeProduct(productId);
                AndroidSchedulers.mainThread().scheduleDirect(() -> view.showProductNotFound(productId));
                throw new RuntimeException(StringCache.getInstance().getString(R.string.product_not_found));
            } else {
                throw new RuntimeException(response.getMsg());
            }
        }
    }

    /**
     * Shows the mapped product and detail with detailRequestSuccess true; the casts rely on the
     * tuple order set by mapProductDetail.
     */
    private void onProductLoaded(boolean showProgress, Tuple2 productTuple) throws Exception {
        view.showProduct((Product) productTuple._2, (ProductDetail) productTuple._1, true);
        if (showProgress) {
            view.hideLoading();
        }
    }

    /**
     * Hides loading only when the caller asked for it, then shows the exception's message.
     */
    private void onProductLoadFailed(boolean showProgress, Throwable e) throws Exception {
        if (showProgress) {
            view.hideLoading();
        }
        view.showErrorMessage(e.getMessage());
    }

    /**
     * Sends the SKU image assignment for a product, or does nothing when the product, its id or
     * the SKU list is missing or empty. Each non-null SKU gets an entry {id, img}, where img is
     * the JSON text of a list holding file's name, or of an empty list when file is null. For
     * example, two SKUs with file a.jpg send two entries sharing the same img text. The success
     * outcome depends on isImgUploaded and file.
     */
    public void updateSkuImage(final Product product, final List<Sku> skuList, final File file, final boolean delete, final boolean isImgUploaded) {
        if (product == null || product.getId() == null || skuList == null || skuList.size() == 0) return;
        JSONArray jsonArray = new JSONArray();
        List<String> imgs = new ArrayList<>();
        if (file != null) {
            imgs.add(file.getName());
        }
        String imgsJson = JsonHelper.getInstance().toJson(imgs);
        for (Sku sku : skuList) {
            if (sku != null) {
                try {
                    JSONObject skuJson = new JSONObject();
                    skuJson.put("id", sku.getId());
                    skuJson.put("img", imgsJson);
                    jsonArray.put(skuJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.log("set sku image", jsonArray.toString());
        ApiClient2.getGoodsApi().setSkuImage(new ApiClient2.ApiParams()
                .putLong("goods_id", product.getId())
                .putString("sku", jsonArray.toString())
                .getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new DefaultSubscriber<Response>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.showProgress();
                        subscriptions2.add(disposable);
                        super.onSubscribe(disposable);
                    }

                    @Override
                    public void onSuccess(Response response) {
                        // Image already uploaded: caches the local file under its picture and
                        // thumbnail URIs and reloads. This branch reads file.getName(), so a file
                        // must be given together with isImgUploaded true.
                        if (isImgUploaded) {
                            view.hideProgress();
                            FrescoHelper.cacheImageFiles(CommonUtils.getPicUri(file.getName(), false).toString(), CommonUtils.getThumbnailUri(file.getName()).toString(), file);
                            loadProduct(product.getId());
                        } else {
                            // New image not yet uploaded: uploadSkuImage uploads it, reloads the
                            // product and hides progress later, so progress stays visible here.
                            if (file != null) {
                                uploadSkuImage(file, product.getId(), delete);
                            } else {
                                // No file means the image was removed: the local SKUs get an empty
                                // picture URL and are saved, and the view is told the product
                                // changed instead of the product being reloaded.
                                if (skuList != null) {
                                    for (Sku sku : skuList) {
                                        if (sku != null) {
                                            sku.setPic_url("");
                                        }
                                    }
                                }
                                ProductRepository.INSTANCE.updateSkus(skuList);
                                view.hideProgress();
                                view.onProductUpdated(product.getId());
                            }
                        }
                    }

                    // Both error paths hide the progress that onSubscribe showed, after the base
                    // handling.
                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        view.hideProgress();
                    }

                    @Override
                    public void onErrorMessage(String errMsg) {
                        super.onErrorMessage(errMsg);
                        view.hideProgress();
                    }
                });
    }

    /**
     * Sends the same request as updateSkuImage but with a list of image URLs shared by every SKU;
     * the list is serialised once per SKU. On success the local SKUs are saved, with picture URLs
     * cleared only when the list is empty, and the product is reloaded so the new images come from
     * the server.
     */
    public void updateSkuImages(final Product product, final List<Sku> skuList, final List<String> imgUrlList) {
        if (product == null || product.getId() == null || skuList == null || skuList.size() == 0) return;
        JSONArray jsonArray = new JSONArray();
        for (Sku sku : skuList) {
            if (sku != null) {
                try {
                    JSONObject skujson = new JSONObject();
                    skujson.put("id", sku.getId());
                    skujson.put("img", JsonHelper.getInstance().toJson(imgUrlList));
                    jsonArray.put(skujson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.log("set sku image", jsonArray.toString());
        ApiClient2.getGoodsApi().setSkuImage(new ApiClient2.ApiParams()
                .putLong("goods_id", product.getId())
                .putString("sku", jsonArray.toString())
                .getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new DefaultSubscriber<Response>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.showProgress();
                        subscriptions2.add(disposable);
                        super.onSubscribe(disposable);
                    }

                    @Override
                    public void onSuccess(Response s) {
                        if (imgUrlList.isEmpty()) {
                            if (skuList != null) {
                                for (Sku sku : skuList) {
                                    if (sku != null) {
                                        sku.setPic_url("");
                                    }
                                }
                            }
                        }
                        ProductRepository.INSTANCE.updateSkus(skuList);
                        loadProduct(product.getId());
                        view.hideProgress();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        view.hideProgress();
                    }

                    @Override
                    public void onErrorMessage(String errMsg) {
                        super.onErrorMessage(errMsg);
                        view.hideProgress();
                    }
                });
    }

    /**
     * Uploads a local image file through ImageManager, caches the returned image by its URL and
     * thumbnail, and reloads the product. In onFinish the file is deleted only when delete is true
     * and the file still exists, and the progress shown by the caller is hidden.
     */
    public void uploadSkuImage(final File file, final Long productId, final boolean delete) {
        ImageManager.uploadImage(file)
                .subscribe(new DefaultSubscriber<UploadResponse>() {
                    @Override
                    public void onSuccess(UploadResponse response) {
                        // cache image for display
                        FrescoHelper.cacheImageFiles(response.url, CommonUtils.getThumbnailUri(response.filename).toString(), file);
                        loadProduct(productId);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (delete && file.exists()) {
                            file.delete();
                        }
                        view.hideProgress();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        subscriptions2.add(disposable);
                        super.onSubscribe(disposable);
                    }
                });
    }
}
