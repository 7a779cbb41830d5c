// Stand-in for com.tencent.tinker.lib.reporter.DefaultPatchReporter (Tinker hot-patch library, not served by any
// registry): logs each event of applying a patch.
package com.tencent.tinker.lib.reporter;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

/**
 * This stub only logs each patch event. Tinker's own reporter also acts on some events; for
 * example, it turns patching off after a patch exception.
 */
public class DefaultPatchReporter implements PatchReporter {
    private static final String TAG = "Tinker.DefaultPatchReporter";

    protected final Context context;

    public DefaultPatchReporter(Context context) {
        this.context = context;
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        TinkerLog.i(TAG, "patchReporter onPatchServiceStart: patch service start");
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        TinkerLog.i(TAG, "patchReporter onPatchPackageCheckFail: package check failed. path: %s, code: %d",
                patchFile.getAbsolutePath(), errorCode);
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        TinkerLog.i(TAG, "patchReporter onPatchVersionCheckFail: patch version check failed. path: %s, version: %s",
                patchFile.getAbsolutePath(), patchFileVersion);
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        TinkerLog.i(TAG, "patchReporter onPatchTypeExtractFail: file extract fail type: %d, path: %s, entry: %s",
                fileType, patchFile.getAbsolutePath(), filename);
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable t) {
        TinkerLog.printErrStackTrace(TAG, t, "patchReporter onPatchDexOptFail: dex opt fail path: %s",
                patchFile.getAbsolutePath());
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        TinkerLog.i(TAG, "patchReporter onPatchResult: patch all result path: %s, success: %b, cost: %d",
                patchFile.getAbsolutePath(), success, cost);
    }

    @Override
    public void onPatchException(File patchFile, Throwable e) {
        TinkerLog.printErrStackTrace(TAG, e, "patchReporter onPatchException: patch exception path: %s",
                patchFile.getAbsolutePath());
    }

    /**
     * This stub only logs here. Tinker's own reporter also cleans all installed patches when the
     * patch info is corrupted.
     */
    @Override
    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        TinkerLog.i(TAG, "patchReporter onPatchInfoCorrupted: patch info is corrupted. old: %s, new: %s",
                oldVersion, newVersion);
    }
}
