// Stand-in for com.tencent.tinker.lib.tinker.TinkerApplicationHelper (Tinker hot-patch library, not served by any
// registry): questions about the patch loaded at start, answered from the ApplicationLike. No patch is ever loaded
// here: the load did not succeed, there are no patch package configs and no current patch version. cleanPatch
// deletes the installed patches.
package com.tencent.tinker.lib.tinker;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.util.HashMap;

public final class TinkerApplicationHelper {
    private static final String TAG = "Tinker.TinkerApplicationHelper";

    private TinkerApplicationHelper() {
    }

    public static boolean isTinkerLoadSuccess(ApplicationLike applicationLike) {
        return false;
    }

    public static HashMap<String, String> getPackageConfigs(ApplicationLike applicationLike) {
        return null;
    }

    public static String getCurrentVersion(ApplicationLike applicationLike) {
        return null;
    }

    public static void cleanPatch(ApplicationLike applicationLike) {
        TinkerLog.w(TAG, "cleanPatch: delete the installed patches");
        SharePatchFileUtil.deleteDir(SharePatchFileUtil.getPatchDirectory(applicationLike.getApplication()));
    }
}
