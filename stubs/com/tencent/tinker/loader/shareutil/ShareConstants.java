// Stand-in for com.tencent.tinker.loader.shareutil.ShareConstants (Tinker hot-patch library, not served by
// any registry): the flags an application shell passes to TinkerApplication, and the names and codes the rest
// of the stand-in uses.
package com.tencent.tinker.loader.shareutil;

public final class ShareConstants {
    public static final int TINKER_DISABLE = 0x00;
    /** Dex, native-library and resource patching all on (one bit each). */
    public static final int TINKER_ENABLE_ALL = 0x01 | 0x02 | 0x04;

    /** Meta-data key of the manifest that holds the app build's Tinker id. */
    public static final String TINKER_ID = "TINKER_ID";
    public static final String PATCH_DIRECTORY_NAME = "tinker";
    public static final String PACKAGE_META_FILE = "assets/package_meta.txt";

    public static final String TINKER_SHARE_PREFERENCE_CONFIG = "tinker_share_config";
    public static final String TINKER_ENABLE_CONFIG = "tinker_enable";

    // Codes a patch listener returns for a received patch.
    public static final int ERROR_PATCH_OK = 0;
    public static final int ERROR_PATCH_DISABLE = -1;
    public static final int ERROR_PATCH_NOTEXIST = -2;

    private ShareConstants() {
    }
}
