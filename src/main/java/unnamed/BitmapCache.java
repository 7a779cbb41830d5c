/*
 * Stores Bitmaps in the two-level CacheStore: values are written to disk as JPEG at quality 90,
 * decoded back with BitmapFactory, and weighed in memory by their pixel byte count.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片本地磁盘缓存和内存缓存
 */
public class BitmapCache extends CacheStore<Bitmap> {

    public BitmapCache(Context context, String storeName, int appVersion, int valueCount, long diskCacheSizeM) throws IOException {
        super(context, storeName, appVersion, valueCount, diskCacheSizeM);
    }

    /*
     * 计算 bitmap 的大小
     */
    protected int bitmapSize(Bitmap bitmap) {
        // A null bitmap weighs 0.
        return bitmap != null ? computeBitmapBytes(bitmap) : 0;

    }

    private int computeBitmapBytes(Bitmap bitmap) {
        // Picks the byte-count API by SDK level; below HONEYCOMB_MR1 it multiplies row bytes by
        // height, e.g. a 100-pixel-wide ARGB_8888 row of 400 bytes times 50 rows gives 20000.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getRowBytes() * bitmap.getHeight();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return bitmap.getByteCount();
        } else {
            return bitmap.getAllocationByteCount();
        }
    }

    /**
     * 将bitmap 编码为 inputStream
     */
    protected InputStream compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparency is lost after a disk round trip.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        byte[] compressedData = outputStream.toByteArray();
        return new ByteArrayInputStream(compressedData);
    }

    @Override
    protected InputStream toStream(Bitmap value) {
        return compressBitmap(value);
    }

    @Override
    protected int sizeOf(Bitmap value) {
        return bitmapSize(value);
    }

    @Override
    protected Bitmap fromStream(InputStream stream) {
        return decodeBitmap(stream);
    }

    /**
     * 解码bitmap
     *
     * @param inputStream bitmap inputStream
     */
    protected Bitmap decodeBitmap(InputStream inputStream) {
        // Returns null when the data can't be decoded, which CacheStore.get treats as a miss.
        return BitmapFactory.decodeStream(inputStream);
    }
}
