/*
 * Loads SKU counts from ProductRepository, either as one total or per product, and sends a print
 * request filtered by categories and goods. All results are reported to SkuNumView. Every
 * subscription is added to subscriptions2, which loadSkuNum clears before it starts.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.selderix.mcxd.bean.response.Response;
import net.selderix.mcxd.dao.Product;
import io.reactivex.disposables.Disposable;
import com.google.gson.Gson;

public class SkuNumPresenter extends BasePresenter2<SkuNumView> {
    public void loadSkuNum(boolean onlyNormal)
    {
        // Clearing first also drops any print or per-product request this presenter registered
        // earlier from subscriptions2.
        subscriptions2.clear();
        view.showProgress();
        Disposable disposable = ProductRepository.INSTANCE
                .getSkuNum(onlyNormal)
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(stat -> {
                    final long all;
                    // stat._1 is the raw count. Unless onlyNormal is true, stat._2 is subtracted
                    // from it; for example, 120 and 20 give 100.
                    long skuNum = stat._1;
                    if (onlyNormal)
                        all = skuNum;
                    else {
                        long rate = stat._2;
                        all = skuNum - rate;
                    }

                    view.onSkuNumResult(all);
                    view.hideProgress();
                }, e-> {
                    // Progress is hidden on both the success and the error path.
                    view.hideProgress();
                    view.showErrorMessage(e.getMessage());
                });
        subscriptions2.add(disposable);
    }

    /**
     * A null catList is sent as "[]". specific_goods is sent only for a non-empty set, cat_type
     * only when it is non-empty, print_times only when it is non-zero, and sn only when it is
     * non-null.
     */
    public void printByCategory(List<String> catList,
                                String catType,
                                Set<Long> specGoodsList,
                                String sn,
                                int print_times,
                                boolean store_zero_print) {
        ApiClient2.RequestParams params = new ApiClient2.RequestParams();

        if (catList == null) {
            catList = new ArrayList<>();
        }

        params.putString("cat_list", new Gson().toJson(catList));

        if (specGoodsList != null && specGoodsList.size() > 0)
            params.putString("specific_goods", new Gson().toJson(specGoodsList));

        if (!TextUtils.isEmpty(catType))
            params.putString("cat_type", catType);

        if (print_times != 0)
            params.putInt("print_times", print_times);

        if (sn != null)
            params.putString("sn", sn);
        params.putInt("store_zero_print", store_zero_print ? 1 : 0);

        ApiClient2.getGoodsApi().printByCategory(params.getParams())
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new ApiSubscriber<Response>(view) {
                    @Override
                    public void onSuccess(Response response) {
                        // Code 6040 shows the message and keeps the view open; any other success
                        // code closes the view through finish().
                        if (response.getCode() == 6040) {
                            view.showErrorMessage(response.getMsg());
                        } else {
                            view.finish();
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
     * Passes the per-product map straight to the map overload of onSkuNumResult. Unlike
     * loadSkuNum, this shows no progress and clears nothing.
     */
    public void loadSkuNumByProducts(List<Product> list)
    {
        Disposable disposable = ProductRepository.INSTANCE
                .getSkuNumByProducts(list)
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(skuMap -> {
                    ((SkuNumView) view).onSkuNumResult(skuMap);
                }, e-> {
                    view.showErrorMessage(e.getMessage());
                });
        subscriptions2.add(disposable);
    }
}
