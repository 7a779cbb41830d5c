/*
 * Gathers image helpers: writing decoded Base64 or Bitmap data to files, turning a drawable
 * resource into PNG bytes, and loading an image through Fresco as an RxJava Observable. The save
 * helpers report failures only by printing the stack trace, and saveBitmap then returns null.
 * fetchBitmap first looks for the file already in Fresco's main disk cache and asks the image
 * pipeline to fetch only when no cached file is found; every emitted bitmap is decoded from that
 * cache file.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.selderix.mcxd.App;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ImageUtils {


    /**
     * Decodes the Base64 text, writes the bytes to path + filename, then registers the file with
     * MediaStore and asks the media scanner to scan it; path must end with a separator because the
     * two are joined directly. IOException is caught and printed, but Base64.decode throws
     * IllegalArgumentException on malformed input, which reaches the caller.
     */
    public static void saveBase64Image(String base64, String path, String filename, boolean useUiThread) {
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(base64, Base64.DEFAULT);

            File dir = new File(path);
            if (!dir.exists()) {
                // mkdir creates only the last directory level; if its parent is missing, the
                // directory is not created and the FileOutputStream below fails.
                dir.mkdir();
            }
            FileOutputStream image = new FileOutputStream(path + filename);
            image.write(bitmapArray);
            image.close();
            // The success toast is shown only when useUiThread is true; the MediaStore insert and
            // scan broadcast run either way.
            if (useUiThread) ToastUtils2.showShortToast(App.getContext(), App.getContext().getResources().getString(R.string.image_save_success));
            MediaStore.Images.Media.insertImage(App.getContext().getContentResolver(), path + filename, filename, null);
            App.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path + filename)));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Decodes the resource to a Bitmap and re-encodes it as PNG, which is lossless, so the quality
     * 100 has no effect. A resource that cannot be decoded as a bitmap makes decodeResource return
     * null and compress throw NullPointerException.
     */
    public static byte[] resourceToPngBytes(Context context, int resourceID) {
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), resourceID);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    //保存图片到本地
    public static Uri saveBitmap(Bitmap bitmap, String imgName, Boolean isFileUri) {
        try {
            File dirs = Environment.getExternalStorageDirectory();
            String absolPath = dirs.getAbsolutePath();
            String filePath = absolPath + "/shopImg/" + imgName + ".png";
            File file = new File(filePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

            if (isFileUri) {
                return Uri.fromFile(file);
            } else {
                // This authority must match a FileProvider declared in the app manifest, or
                // getUriForFile throws and the method returns null.
                String authority = "gm.android.commande.fileprovider";
                return FileProvider.getUriForFile(App.getContext(), authority, file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }





    /**
     * The Observable is cold: nothing happens until subscription, and each subscription repeats
     * the cache lookup and, if needed, the fetch. It emits one bitmap followed by completion, or
     * an IOException.
     */
    public static Observable<Bitmap> fetchBitmap(final String url, final Context context ) {

        return  Observable.create(new ObservableOnSubscribe<Bitmap>() {

            @Override
            public void subscribe( final ObservableEmitter<Bitmap> emitter) throws Exception {// 发射源

                final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                // The encoded cache key names the undecoded file Fresco keeps on disk, so a hit
                // lets the bitmap be decoded straight from that file without going through the
                // pipeline.
                CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, context);
                BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);


                //缓存中没有时去获取
                if (resource == null) {
                    // CallerThreadExecutor runs the callbacks on whichever thread delivers the
                    // result, so emissions come from the pipeline's thread rather than the
                    // subscriber's.
                    Fresco.getImagePipeline().fetchDecodedImage(request, context).subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(final Bitmap bitmap) {

                            // The decoded bitmap argument is not used. The image is decoded again
                            // from the disk cache file, and if no file is found an error is
                            // emitted.
                            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, this);
                            BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                            if (resource == null) {
                                emitter.onError(new IOException("Image not found in disk cache"));
                                return;
                            }
                            // The cast assumes the main file cache returns file-backed resources.
                            File cacheFile = ((FileBinaryResource) resource).getFile();
                            if (cacheFile == null) {
                                emitter.onError(new IOException("Image not found in disk cache"));
                                return;
                            }
                            emitter.onNext(BitmapFactory.decodeFile(cacheFile.getAbsolutePath()));
                            emitter.onComplete(); // 完成

                            Log.i( "imgdebug", "saveImageFromUrl: " + cacheFile.getAbsolutePath());
                        }

                        @Override
                        public void onFailureImpl(DataSource dataSource) {
                            // The pipeline's failure cause is kept as the cause of the
                            // IOException.
                            emitter.onError(new IOException("Image fetch failed", dataSource.getFailureCause()));
                        }
                    }, CallerThreadExecutor.getInstance());

                    //缓存中有时读取缓存文件
                } else {

                    //get File:
                    File cacheFile = ((FileBinaryResource) resource).getFile();
                    // A cache entry without a file is treated like a miss and triggers the same
                    // fetch as the branch above.
                    if (cacheFile == null) {
                        Fresco.getImagePipeline().fetchDecodedImage(request, context).subscribe(new BaseBitmapDataSubscriber() {
                            @Override
                            public void onNewResultImpl(final Bitmap bitmap) {

                                CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, this);
                                BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                                if (resource == null) {
                                    emitter.onError(new IOException("Image not found in disk cache"));
                                    return;
                                }
                                File cacheFile = ((FileBinaryResource) resource).getFile();
                                if (cacheFile == null) {
                                    emitter.onError(new IOException("Image not found in disk cache"));
                                    return;
                                }
                                emitter.onNext(BitmapFactory.decodeFile(cacheFile.getAbsolutePath()));
                                emitter.onComplete(); // 完成

                                Log.i( "imgdebug", "saveImageFromUrl: " + cacheFile.getAbsolutePath());
                            }

                            @Override
                            public void onFailureImpl(DataSource dataSource) {
                                emitter.onError(new IOException("Image fetch failed", dataSource.getFailureCause()));
                            }
                        }, CallerThreadExecutor.getInstance());
                         // Returning here stops the code below from decoding a null file; the
                         // emission comes from the fetch callback instead.
                         return;
                    }

                    emitter.onNext(BitmapFactory.decodeFile(cacheFile.getAbsolutePath()));
                    emitter.onComplete(); // 完成
                }


            }
        }) ;
    }



}
