// Stand-in for com.tencent.tinker.lib.patch.UpgradePatch (Tinker hot-patch library, not served by any registry):
// the processor that would merge a patch's dex, library and resource diffs into the app. That engine is not
// rebuilt, so no patch is ever installed: every attempt fails.
package com.tencent.tinker.lib.patch;

import android.content.Context;

import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;

public class UpgradePatch extends AbstractPatch {
    private static final String TAG = "Tinker.UpgradePatch";

    @Override
    public boolean tryPatch(Context context, String tempPatchPath, PatchResult patchResult) {
        TinkerLog.e(TAG, "UpgradePatch tryPatch: no patch engine here, patch %s not applied", tempPatchPath);
        return false;
    }
}
