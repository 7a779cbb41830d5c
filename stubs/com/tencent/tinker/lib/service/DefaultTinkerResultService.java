// Stand-in for com.tencent.tinker.lib.service.DefaultTinkerResultService (Tinker hot-patch library, not served by
// any registry): the result service an app extends (Bugly's TinkerResultService supplies onPatchResult), with the
// helpers it uses: deleting the received patch file and telling whether the process must restart.
package com.tencent.tinker.lib.service;

import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;

public abstract class DefaultTinkerResultService extends AbstractResultService {
    private static final String TAG = "Tinker.DefaultTinkerResultService";

    /** Deletes the patch file that was received, once it has been applied. */
    public void deleteRawPatchFile(File rawFile) {
        if (rawFile == null || !rawFile.isFile()) {
            return;
        }
        TinkerLog.w(TAG, "deleteRawPatchFile: delete %s", rawFile.getPath());
        if (!rawFile.delete()) {
            TinkerLog.w(TAG, "deleteRawPatchFile: cannot delete %s", rawFile.getPath());
        }
    }

    /** A newly applied patch takes effect only after a restart, unless it is the patch already loaded (none is). */
    public boolean checkIfNeedKill(PatchResult result) {
        return !Tinker.with(getApplicationContext()).isTinkerLoaded();
    }
}
