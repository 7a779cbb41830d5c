package unnamed;

import android.os.Build;

/**
 * Workarounds that depend on the Android version the app runs on.
 */
public final class RuntimeChecks {

    private RuntimeChecks() {
    }

    /**
     * Before Android 7.0 a RecyclerView nested in a scrolling layout may measure its first row
     * before the row is bound, so that row is bound once more after layout.
     */
    public static boolean needsDelayedRefresh() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }
}
