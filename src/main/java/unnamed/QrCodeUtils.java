/*
 * Renders text as a QR code bitmap by copying the bits of a ZXing matrix into an ARGB pixel array.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * 二维码工具
 */
public class QrCodeUtils {
    /**
     * 创建二维码
     *
     * @param context 上下文
     * @param url     二维码内容
     * @param width   宽度
     * @param height  高度
     * @return 二维码
     * @throws WriterException 异常
     */
    public static Bitmap createQrCodeBitmap(Context context, String url, int width, int height) throws WriterException {
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height);
        // The size is read back from the matrix instead of taken from width and height, so the
        // pixel array always matches the encoded result.
        final int w = matrix.getWidth();
        final int h = matrix.getHeight();
        final int[] data = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                final boolean b = matrix.get(x, y);
                // Pixels are indexed by row: (x, y) maps to y*w+x, so (2, 1) in a 10-wide image is
                // index 12. Set bits become black and all others white.
                if (b) data[y * w + x] = Color.BLACK;
                else data[y * w + x] = Color.WHITE;
            }
        }
        // ARGB_8888 stores full colour values, so the black and white ints are written without
        // conversion.
        final Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.setPixels(data, 0, w, 0, 0, w, h);
        return bmp;
    }
}
