/*
 * Sends product images to the server's upload endpoint in two ways. request builds one multipart
 * call that carries the device token and the file, and both uploadImage and the map-based upload
 * use it. The map-based upload chains these calls one after another and reports the collected URLs
 * to an UploadCallback. The color-based upload sends nothing itself: it queues each image with
 * UploadManager3 and then starts that manager's upload service.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import net.selderix.mcxd.bean.ProductColor;
import net.selderix.mcxd.bean.response.UploadResponse;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 图片上传
 */
public class ImageManager {

    /**
     * 上传一张图片（order/upload_file），在io线程请求，主线程回调
     */
    public static Observable<UploadResponse> uploadImage(File file) {
        return request(file).compose(RxUtils.<UploadResponse>applyIoSchedulers());
    }

    /**
     * 依次上传 文件名 → 路径 里的图片。全部成功时回调返回的地址，任何一张失败就回调错误。
     */
    public static void upload(Map<String, String> images, final UploadCallback callback) {
        // Only the map's values, the paths, are used; the file names in the keys are not sent.
        List<File> files = new ArrayList<>();
        for (String path : images.values()) {
            files.add(new File(path));
        }
        // concatMap starts the next request only after the previous one completes, so uploads run
        // one at a time. A failed response is turned into an exception, so the chain ends in
        // onError with the server's message. toList hands over the URLs only after every upload
        // has succeeded, and an empty map gives an empty list to onSuccess.
        Observable.fromIterable(files)
                .concatMap(file -> request(file))
                .map(response -> {
                    if (!response.isSuccess()) {
                        throw new IllegalStateException(response.getMsg());
                    }
                    return response.url;
                })
                .toList()
                .toObservable()
                .compose(RxUtils.<List<String>>applyIoSchedulers())
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<String> urls) {
                        callback.onSuccess(urls);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public static void uploadImages(Map<String, String> images, UploadCallback callback) {
        upload(images, callback);
    }

    /**
     * 颜色图片放进后台上传队列；拍照的原图上传后删除
     */
    public static void upload(Context context, List<ProductColor> colors) {
        UploadManager3 manager = UploadManager3.getInstance();
        for (ProductColor color : colors) {
            List<String> names = color.getImageNames();
            List<String> paths = color.getImagePaths();
            if (names == null || paths == null) {
                continue;
            }
            List<Boolean> fromCamera = color.getImagesFromCamera();
            // Names and paths are paired by index up to the shorter list, so 3 paths and 2 names
            // queue 2 uploads. The source file is marked for deletion only when fromCamera holds
            // TRUE at that index.
            for (int i = 0; i < paths.size() && i < names.size(); i++) {
                boolean deleteSource = fromCamera != null && i < fromCamera.size() && Boolean.TRUE.equals(fromCamera.get(i));
                manager.enqueueFileUpload("image/jpeg", names.get(i), paths.get(i), deleteSource);
            }
        }
        // Called even when no color had images to queue.
        manager.startUploadService();
    }

    private static Observable<UploadResponse> request(File file) {
        RequestBody token = RequestBody.create(MediaType.parse("multipart/form-data"),
                DataManager.getInstance().getDeviceToken());
        Map<String, RequestBody> fileBody = new HashMap<>();
        // The key carries the file name into the part header: name="file"; filename="a.jpg"
        fileBody.put(String.format("file\"; filename=\"%s\"", file.getName()),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        return ApiClient2.getGoodsApi().uploadFile(token, fileBody);
    }
}
