// Stand-in for com.tencent.tinker.loader.shareutil.ShareConstants (Tinker hot-patch library, not served by
// any registry): the flag an application shell passes to TinkerApplication.
package com.tencent.tinker.loader.shareutil;

public final class ShareConstants {
    /** Dex, native-library and resource patching all on (one bit each). */
    public static final int TINKER_ENABLE_ALL = 0x01 | 0x02 | 0x04;

    private ShareConstants() {
    }
}
