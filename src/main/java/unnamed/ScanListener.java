package unnamed;

import android.view.SurfaceHolder;

/**
 * A camera screen: it owns the preview surface and gets each code the decoder reads.
 */
public interface ScanListener extends SurfaceHolder.Callback {

    void onScanResult(String result);
}
