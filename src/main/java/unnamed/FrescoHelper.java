/*
 * initFresco sets up the Fresco pipeline with downsampling, RGB_565 bitmaps and memory-cache sizes
 * taken from the ActivityManager. cacheImageFiles then writes one local file into Fresco's disk
 * caches under the keys Fresco computes for the given URLs, so later requests for those URLs can
 * be served from disk. cacheImageFiles reads Fresco.getImagePipelineFactory(), so initFresco has
 * to run first.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.WriterCallbacks;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import com.facebook.imagepipeline.cache.DefaultBitmapMemoryCacheParamsSupplier;

/**
 * Fresco图片加载初始加载类
 *
 */
public class FrescoHelper {

    public static void initFresco(Context context) {
        DefaultBitmapMemoryCacheParamsSupplier supplier = new DefaultBitmapMemoryCacheParamsSupplier((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        ImagePipelineConfig config = ImagePipelineConfig
                .newBuilder(context)
                .setDownsampleEnabled(true).setBitmapsConfig(Bitmap.Config.RGB_565)
                .setBitmapMemoryCacheParamsSupplier(supplier)
                .build();
        Fresco.initialize(context, config);
    }

    public static void cacheImageFiles(String urlMiddle, String urlMinimum, File file) {
        // One non-empty URL is enough; the method returns only when both are empty or the file is
        // null.
        if (TextUtils.isEmpty(urlMiddle) && TextUtils.isEmpty(urlMinimum) || file == null) {
            return;
        }
        // The key comes from the default factory with a null caller context, matching the key the
        // pipeline derives for a plain request of that URI.
        CacheKey bigCourseKey = TextUtils.isEmpty(urlMiddle) ? null : DefaultCacheKeyFactory
                .getInstance().getEncodedCacheKey(ImageRequest.fromUri(urlMiddle),null);
        CacheKey smallCourseKey = TextUtils.isEmpty(urlMinimum) ? null : DefaultCacheKeyFactory
                .getInstance().getEncodedCacheKey(ImageRequest.fromUri(urlMinimum),null);
        FileInputStream in = null;
        try {
            if (bigCourseKey != null) {
                in = new FileInputStream(file);
                Fresco.getImagePipelineFactory().getMainFileCache().insert(bigCourseKey,
                        WriterCallbacks.from(in));
                // Closed here because in is reassigned below and the finally block only closes the
                // stream it last holds.
                in.close();
            }
            // A fresh stream is opened since the first one was read to the end by the main-cache
            // insert.
            if (smallCourseKey != null) {
                in = new FileInputStream(file);
                Fresco.getImagePipelineFactory().getSmallImageFileCache().insert(smallCourseKey,
                        WriterCallbacks.from(in));
            }
        } catch (IOException e) {
            // The exception is only printed, so the caller cannot tell whether either cache entry
            // was written.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
