/*
 * Downloads an image from a URL on a background thread, decodes it to a Bitmap and inserts it into
 * the media store, reporting the outcome through SaveCallback on the main thread. start2 stores
 * the context, url and callback in fields that the worker Runnable and saveToGallery then read, so
 * each instance handles one save at a time. saveToGallery posts onSuccess after a successful
 * insert, and the worker's catch block posts onError for any failure.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 图片保存器
 * 调用start2()
 * 1、传入ctx和图片url开启
 * 2、保存完毕需要scan到相册
 * 3、保存出错需要提示
 * 4、保存文件名随机
 */

public class ImageSaver {

    private Context context;//上下文
    private String url;//图片下载路径
    private Bitmap bitmap;// 下载后的图片
    private String message;//提示语
    private String label = "为米老乡";

    public void start2(Context ctx, String url, SaveCallback callback) {
        // The fields are assigned before the thread starts, so the worker reads these values.
        this.callback=callback;
        this.context = ctx;
        this.url = url;
        new Thread(r).start();
    }
    private final String tag="ImageActivity";

    /**
     * 保存线程，负责打开URL流读取图片，和保存
     */
    private Runnable r = new Runnable() {

        @Override
        public void run() {
            try {
                InputStream in = openStream(url);
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    // The stream is closed in the finally block even when decoding throws.
                    if (in != null) in.close();
                }
                saveToGallery(bitmap, label);
                message = "图片保存成功！";
            } catch (Exception e) {
                message = "图片保存失败！";
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback!=null) {
                            callback.onError();
                        }
                    }
                });
            }
        }

    };

    /**
     * 利用URL流读取图片
     *
     */
    public InputStream openStream(String url) throws Exception {
        URL iconUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) iconUrl.openConnection();
        // The connect timeout is 5 * 1000 = 5000 ms. Only HTTP 200 returns a stream; any other
        // code disconnects and returns null.
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200)
            return conn.getInputStream();
        conn.disconnect();
        return null;
    }

    /**
     * 保存到相册
     */
    public void saveToGallery(Bitmap bitmap, String directory) throws IOException {
        // A random UUID gives each saved image its own name, so repeated saves of one URL do not
        // share a name.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        try {
            // 第三个参数是控制显示相册是的文件名，可以随便定义。
            String insertImage = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, "");
            // A null result from insertImage becomes an IOException, so the worker reports onError
            // instead of success.
            if (insertImage == null) throw new IOException("insertImage returned null");
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(insertImage));
            context.sendBroadcast(localIntent);
        } catch (Exception e) {
            throw new IOException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback!=null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public interface SaveCallback{

        void onSuccess();

        void onError();
    }

    private SaveCallback callback;
}
