/*
 * Creates a product on the server from the form values, reports its new id, and checks whether an
 * item reference is already taken. createProduct turns each colour, crossed with each size, into
 * one SKU entry sharing the product-wide prices and discounts, serialises the list as JSON, and
 * posts it with the product fields through the goods API. Colour images are uploaded by
 * ImageManager right after the request is subscribed, not after it succeeds. Both public methods
 * clear subscriptions2 first, so a duplicate-reference check also cancels a create still
 * registered there.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.selderix.mcxd.bean.ProductColor;
import net.selderix.mcxd.bean.ProductCreateRequestSku;
import net.selderix.mcxd.bean.response.ProductCreateResponse;
import net.selderix.mcxd.bean.response.Response;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import net.selderix.mcxd.bean.Plugin;

public class ProductCreatePresenter extends BasePresenter2<ProductCreateView> {


    /**
     * price is sent both as price and as price_1; colorGoodsSnMap maps a colour id to goods codes
     * indexed like sizeNameArray.
     */
    public void createProduct(Context context, String itemRef, String name,
                              String categoryId, String brandId,
                              String yearId, String seasonId,
                              BigDecimal price, BigDecimal price2,
                              BigDecimal price3, BigDecimal price4,
                              BigDecimal priceIn, BigDecimal sale1,
                              BigDecimal sale2, BigDecimal sale3,
                              BigDecimal sale4, int numPerPack,
                              String desc, String remarkPackage,
                              String remarkMaterial, String supplierId,
                              List<ProductColor> colorList, String[] sizeNameArray,
                              HashMap<Long, String[]> colorGoodsSnMap,
                              String pieceName, String packName,
                              BigDecimal weigh, String positionName) {
        // Disposes any earlier create still registered, so only the latest request can call
        // onProductCreateSuccess.
        subscriptions2.clear();
        ApiClient2.RequestParams params = new ApiClient2.RequestParams();

        params.putString("item_ref", itemRef);
        params.putString("name", name);
        params.putString("cat_id", categoryId);
        // Only null drops brand, year and season, so an empty string is still sent; the three
        // remark and supplier fields below are dropped when null or empty.
        if (brandId != null) {
            params.putString("brand_id", brandId);
        }
        if (yearId != null) {
            params.putString("year_id", yearId);
        }
        if (seasonId != null) {
            params.putString("season_id", seasonId);
        }
        if (!TextUtils.isEmpty(remarkPackage)) {
            params.putString("remark_package", remarkPackage);
        }
        if (!TextUtils.isEmpty(remarkMaterial)) {
            params.putString("remark_material", remarkMaterial);
        }
        if (!TextUtils.isEmpty(supplierId)) {
            params.putString("supplier_id", supplierId);
        }
        // Specification names, weight and position are sent only when the matching plugin is
        // active, and then even if null.
        if (DataManager.getInstance().isPluginActive(Plugin.COMMODITY_SPECIFICATIONS)) {
            params.putString("specification_piece_name", pieceName);
            params.putString("specification_pack_name", packName);
        }
        if (DataManager.getInstance().isPluginActive(Plugin.ID_GOODS_WEIGHT)) {
            Logger.log(new Object[]{"重量:" + weigh});
            params.putString("weight", PrecisionFormatter.formatWithPrecision(weigh, new PrecisionAndStrategy(1, 14), false));
        }
        if (DataManager.getInstance().isPluginActive(Plugin.ID_POSITION_SETTING)) {
            params.putString("position_name", positionName);
        }
        // stock_is follows the part-shipping setting: store_stock when it is on, saleable_stock
        // otherwise.
        params.putString("stock_is", DataManager.getInstance().isPartShipping() ? "store_stock" : "saleable_stock");
        // 整包数量
        params.putString("num_per_pack", String.valueOf(numPerPack));
        // The pack size is saved locally under NEW_PRODUCT_PACKET before the request is sent, so
        // it is kept even when creation fails.
        LocalSettingHelper.INSTANCE.setLocalKeySetting("NEW_PRODUCT_PACKET", numPerPack);
        // 备注描述
        params.putString("desc", desc);
        // 价格
        params.putString("price", PrecisionFormatter.formatDecimal(price, PrecisionAndStrategy.priceStrategy(), false, true));
        // price_1 repeats price; the SKUs below do the same through setPrice_1.
        params.putString("price_1", PrecisionFormatter.formatDecimal(price, PrecisionAndStrategy.priceStrategy(), false, true));
        params.putString("price_2", PrecisionFormatter.formatDecimal(price2, PrecisionAndStrategy.priceStrategy(), false, true));
        params.putString("price_3", PrecisionFormatter.formatDecimal(price3, PrecisionAndStrategy.priceStrategy(), false, true));
        params.putString("price_4", PrecisionFormatter.formatDecimal(price4, PrecisionAndStrategy.priceStrategy(), false, true));
        params.putString("price_in", PrecisionFormatter.formatDecimal(priceIn, PrecisionAndStrategy.priceStrategy(), false, true));

        List<ProductCreateRequestSku> requestSkuList = new ArrayList<>();
        // With no colours the list stays empty and is serialised as an empty JSON array.
        if (colorList != null && colorList.size() > 0) {
            for (int j = 0; j < colorList.size(); j++) {
                ProductColor color = colorList.get(j);

                // 颜色对应编码
                String[] goodsSns = null;
                if (colorGoodsSnMap != null && colorGoodsSnMap.size() > 0) {
                    // A colour missing from the map, or an empty map, leaves goodsSns null, so all
                    // of that colour's SKUs get empty goods codes.
                    goodsSns = colorGoodsSnMap.get(color.getId());
                }

                ProductCreateRequestSku baseSku = new ProductCreateRequestSku();

                // 基本属性
                baseSku.setColor_id(color.getId());
                // New SKUs start with zero stock and zero pieces; their prices and discounts are
                // the same for every colour and size.
                baseSku.setNum(0);
                baseSku.setPiece_num(0);
                baseSku.setPrice(price);
                baseSku.setPrice_1(price);
                baseSku.setPrice_2(price2);
                baseSku.setPrice_3(price3);
                baseSku.setPrice_4(price4);
                baseSku.setPrice_in(priceIn);
                baseSku.setSale_1(sale1);
                baseSku.setSale_2(sale2);
                baseSku.setSale_3(sale3);
                baseSku.setSale_4(sale4);
                // 颜色图片名
                if (color.getImageNames() != null && !color.getImageNames().isEmpty()) {
                    baseSku.setImgs(color.getImageNames());
                }


                // 有尺码，分尺码配款
                if (sizeNameArray != null && sizeNameArray.length > 0) {
                    // One SKU per size for this colour: with 2 colours and 3 sizes the list ends
                    // with 6 entries, ordered by colour then size, each with order_by equal to its
                    // size index 0 to 2.
                    for (int i = 0; i < sizeNameArray.length; i++) {
                        String sizeName = sizeNameArray[i];

                        // Cloning keeps the per-size changes off baseSku, which every size of the
                        // colour starts from.
                        ProductCreateRequestSku sku = ProductCreateRequestSku.cloneFrom(baseSku);
                        sku.setSize_name(sizeName);
                        sku.setOrder_by(i);
                        // 编码对应尺码
                        sku.setGoods_sn(goodsSns != null && goodsSns.length > i ? goodsSns[i] : "");

                        requestSkuList.add(sku);
                    }
                } else {
                    // 无尺码，单款
                    String goodsSn = "";
                    // Without sizes the colour becomes a single SKU using its first code, or an
                    // empty code when it has none.
                    if (goodsSns != null && goodsSns.length > 0) {
                        goodsSn = goodsSns[0];
                    }
                    baseSku.setGoods_sn(goodsSn);
                    requestSkuList.add(baseSku);
                }
            }
        }

        String sku = JsonUtils.getGson().toJson(requestSkuList);
        params.putString("sku", sku);
        // 创建商品
        Observable<ProductCreateResponse> observable = ApiClient2.getGoodsApi().createProduct(params.getParams());
        observable.compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new ApiSubscriber<ProductCreateResponse>(view) {
                    @Override
                    public void onSuccess(ProductCreateResponse response) {
                        // Hands the server-assigned id to the view.
                        view.onProductCreateSuccess(response.getId());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });

        // 上传颜色图片
        uploadColorImages(context, colorList);
    }

    private void uploadColorImages(Context context, List<ProductColor> colors) {
        ImageManager.upload(context, colors);
    }

    /**
     * hallId is unboxed, so it must not be null. A successful response means the reference is free
     * and failure code 6020 means it is taken; other failures call nothing on the view. This
     * request is not registered in subscriptions2.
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
