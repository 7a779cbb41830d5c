/*
 * Decodes on one worker thread while three volatile flags coordinate it with the camera callback
 * thread and the main thread. decoding is the gate that lets only one frame be in flight, and
 * scanning is the switch the worker itself turns off on a hit. scanning starts false, so
 * resumeScan must be called before any frame is decoded. The listener and crop rectangle may be
 * set at any time; each decode reads the rectangle once, so the whole attempt uses one value.
 */
package unnamed;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads barcodes and QR codes from the camera preview. Each preview frame, while scanning is on
 * and no frame is being decoded, is decoded on a worker thread inside the crop rectangle (the
 * whole frame when the rectangle does not fit); a frame in portrait is also tried turned by 90
 * degrees. A code found stops scanning and goes to the listener on the main thread; resumeScan
 * starts scanning again.
 */
public class DecodeHandler implements Camera.PreviewCallback {
    /**
     * Used only on the decode thread, one frame at a time, and reset after every attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler decodeHandler;
    private ScanListener scanListener;
    private Rect cropRect;
    private volatile boolean scanning;
    /**
     * Set on the camera thread before posting and cleared on the worker, so frames that arrive
     * while one is being decoded are dropped, not queued.
     */
    private volatile boolean decoding;
    private volatile boolean enabled = true;

    public DecodeHandler() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, DecodeFormats.getDefaultFormats());
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        HandlerThread thread = new HandlerThread("decode");
        thread.start();
        decodeHandler = new Handler(thread.getLooper());
    }

    public void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void resumeScan() {
        scanning = true;
    }

    public void stopScan() {
        scanning = false;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!scanning || !enabled || decoding || data == null) {
            return;
        }
        Camera.Size size;
        // Reading the parameters can throw, for example once the camera is released; the frame is
        // then skipped and decoding stays false.
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        // Raised before posting so that the very next preview frame already sees the gate closed.
        decoding = true;
        decodeHandler.post(() -> {
            final String text = decode(data, width, height);
            decoding = false;
            // Rechecks the flags because stopScan or setEnabled(false) may have run during the
            // decode. Clearing scanning here, on the worker, keeps later frames out before the
            // listener is even called.
            if (text != null && scanning && enabled) {
                scanning = false;
                mainHandler.post(() -> {
                    if (scanListener != null) {
                        scanListener.onScanResult(text);
                    }
                });
            }
        });
    }

    private String decode(byte[] data, int width, int height) {
        String text = decodeFrame(data, width, height);
        // A frame wider than tall is tried again turned, with its sides swapped. For example, a
        // 1280x720 frame becomes 720 wide and 1280 tall, and the crop rectangle is then checked
        // against those swapped sizes.
        if (text == null && height < width) {
            text = decodeFrame(rotate(data, width, height), height, width);
        }
        return text;
    }

    private String decodeFrame(byte[] data, int width, int height) {
        Rect rect = cropRect;
        // The rectangle must lie wholly inside the frame. For example, (100,100,600,600) fits both
        // 1280x720 and 720x1280, but a right edge of 800 fails the turned frame and falls back to
        // the full frame.
        boolean fits = rect != null && !rect.isEmpty() && rect.left >= 0 && rect.top >= 0
                && rect.right <= width && rect.bottom <= height;
        PlanarYUVLuminanceSource source = fits
                ? new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false)
                : new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs after both success and failure, so the reader's state never carries over to the
            // next frame.
            reader.reset();
        }
    }

    /**
     * The luminance (Y) plane turned clockwise by 90 degrees.
     */
    private static byte[] rotate(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (x, y) lands in row x at column height-1-y. With width 4 and height 2,
                // source index 0 goes to rotated index 1. Only width*height bytes are written, so
                // the chroma bytes after the Y plane are dropped.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        return rotated;
    }
}
