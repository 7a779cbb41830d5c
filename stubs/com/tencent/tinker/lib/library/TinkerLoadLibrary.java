// Stand-in for com.tencent.tinker.lib.library.TinkerLoadLibrary (Tinker hot-patch library, not served by any
// registry): loads a native library from the loaded patch when the patch carries it, else the app's own copy.
// No patch is ever loaded here, so the app's own library is loaded, and loadLibraryFromTinker loads nothing.
package com.tencent.tinker.lib.library;

import android.content.Context;

public final class TinkerLoadLibrary {
    private TinkerLoadLibrary() {
    }

    public static void loadArmLibrary(Context context, String libName) {
        System.loadLibrary(libName);
    }

    public static void loadArmV7Library(Context context, String libName) {
        System.loadLibrary(libName);
    }

    /** Loads relativePath/libName from the loaded patch; false when it isn't there (no patch is loaded). */
    public static boolean loadLibraryFromTinker(Context context, String relativePath, String libName) {
        return false;
    }
}
