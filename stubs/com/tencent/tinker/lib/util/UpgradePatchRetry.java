// Stand-in for com.tencent.tinker.lib.util.UpgradePatchRetry (Tinker hot-patch library, not served by any
// registry): retries a patch whose patch service was cut off. This stand-in runs no patch service, so no patch is
// ever left half applied: there is nothing to retry, and a patch that goes missing is cleaned, not retried.
package com.tencent.tinker.lib.util;

import android.content.Context;
import android.content.Intent;

public class UpgradePatchRetry {
    private static final String TAG = "Tinker.UpgradePatchRetry";
    private static UpgradePatchRetry instance;

    private boolean retryEnable;

    private UpgradePatchRetry() {
    }

    public static synchronized UpgradePatchRetry getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradePatchRetry();
        }
        return instance;
    }

    public void setRetryEnable(boolean enable) {
        retryEnable = enable;
    }

    /** Called when the app is idle after start: would re-run an interrupted patch; there is none. */
    public boolean onPatchRetryLoad() {
        TinkerLog.i(TAG, "onPatchRetryLoad: retry enabled %b, no interrupted patch to retry", retryEnable);
        return false;
    }

    /** Whether a patch with this MD5 may be received again: never, there is no engine to apply it. */
    public boolean onPatchListenerCheck(String md5) {
        TinkerLog.i(TAG, "onPatchListenerCheck: no retry for patch %s", md5);
        return false;
    }

    /** The patch service started; none runs here, so nothing is recorded for a retry. */
    public void onPatchServiceStart(Intent intent) {
        TinkerLog.i(TAG, "onPatchServiceStart: nothing to record");
    }

    /** The patch service finished; nothing was recorded, so nothing is cleared. */
    public void onPatchServiceResult() {
        TinkerLog.i(TAG, "onPatchServiceResult: nothing to clear");
    }
}
