/*
 * Builds a share image for a list of products and hands its location to the view. shareProducts
 * posts the products' picture URIs and ids to shareOrder and fetches the url that the reply
 * carries. It then writes the fetched body to filePath and turns that file into a FileProvider
 * content URI, which it passes to view.onSuccess. Progress is shown once the network check passes,
 * and it is hidden on error or on completion. Each subscription is added to the inherited
 * subscriptions2.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.App;
import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.response.ProductShareResponse;
import net.selderix.mcxd.dao.Product;

import okhttp3.ResponseBody;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class ProductSharePresenter extends BasePresenter2<ShareResultView> {

    public void shareProducts(Context context, List<Product> productList, final String filePath) {
        // When offline, the method returns before showProgress, so there is no progress indicator
        // to hide.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils3.showShortToast(context.getString(R.string.empty_network));
            return;
        }
        view.showProgress();

        ApiClient2.ApiParams apiParams = new ApiClient2.ApiParams();
        List<String> pics = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        // A null productList leaves out both images and goods_ids, and the request is still sent.
        // Two products with ids 7 and 9 give goods_ids ["7","9"] as a Gson JSON array.
        if (productList != null) {
            for (int i = 0; i < productList.size(); i++) {
                pics.add(CommonUtils.getPicUri(productList.get(i).getPic_url(), false).toString());
                ids.add(String.valueOf(productList.get(i).getId()));
            }
            apiParams.putString("images", JsonHelper.getGson().toJson(pics));
            apiParams.putString("goods_ids", JsonHelper.getGson().toJson(ids));
        }

        // An exception thrown in shareOrder, getShareUrl or saveBody ends the chain in onError, so
        // onSuccess is not called.
        Observable<String> bitmapObservable = ApiClient2.getGoodsApi()
                .shareOrder(apiParams.getParams())
                .flatMap(ProductSharePresenter::getShareUrl)
                .map(responseBody -> saveBody(filePath, responseBody));

        bitmapObservable.compose(RxUtils.applyIoSchedulers()).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object path) {
                // The value is the string that saveBody returns: a content URI, an empty string
                // for null bytes, or null if the file is missing.
                onShareSuccess((String) path);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions2.add(d);
            }

            @Override
            public void onError(Throwable e) {
                Logger.error("分享错误：" + e.getMessage());
                ToastUtils3.showLongToast(StringCache.getInstance().
                        getString(R.string.generate_picture_failed));
                view.hideProgress();
            }

            @Override
            public void onComplete() {
                view.hideProgress();

            }

            public void onShareSuccess(String filePath) {
                Logger.debug("分享的文件地址: " + filePath);
                view.onSuccess(filePath);
            }
        });
    }

    /**
     * Declared as throwing Exception so it can serve as the flatMap function.
     */
    private static Observable<ResponseBody> getShareUrl(ProductShareResponse productShareResponse) throws Exception {
        return ApiClient2.getGoodsApi().fetchShareUrl(productShareResponse.url);
    }

    /**
     * A read failure is rethrown, so the view gets an error rather than onSuccess.
     */
    private String saveBody(String saveFilePath, ResponseBody body) throws Exception {
        byte[] bodyBytes = null;
        try {
            // Reads the whole response body into memory before anything is written to disk.
            bodyBytes = body.bytes();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return saveBytes(saveFilePath, bodyBytes);
    }

    // Writes the bytes to the given path and returns a content URI for the file
    private String saveBytes(String saveFilePath, byte[] bytes) {
        // With null bytes, no file is written and an empty string goes on to the view.
        if (bytes == null) {
            return "";
        }
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            File jpgFile = new File(saveFilePath);
            // FileOutputStream replaces any existing file at saveFilePath.
            fos = new FileOutputStream(jpgFile);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Wrapped as unchecked, so it reaches onError through the map step.
            throw new RuntimeException(e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return getFileUri(new File(saveFilePath));
    }

    public String getFileUri(File file) {
        // Returns null when the file does not exist.
        if (file == null || !file.exists()) {
            return null;
        }
        // 需要将路径转换为content://xxx的形式
        Uri uri = FileProvider.getUriForFile(App.getContext(), App.getContext().getPackageName() + ".fileprovider", file);
        // grantUriPermission gives the package named here read access to this content URI. The
        // authority used to build the URI must match a FileProvider declared under the app's
        // package name plus ".fileprovider".
        App.getContext().grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }

}
