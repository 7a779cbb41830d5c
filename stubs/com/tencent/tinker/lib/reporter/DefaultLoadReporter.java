// Stand-in for com.tencent.tinker.lib.reporter.DefaultLoadReporter (Tinker hot-patch library, not served by any
// registry): logs each load event, and cleans the installed patches when a patch turns out broken.
package com.tencent.tinker.lib.reporter;

import android.content.Context;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

/**
 * Logs each load event Tinker reports. A missing file, an MD5 mismatch, corrupted patch info, a
 * failed package check or a load exception also deletes the whole patch directory through
 * checkAndCleanPatch.
 */
public class DefaultLoadReporter implements LoadReporter {
    private static final String TAG = "Tinker.DefaultLoadReporter";

    protected final Context context;

    public DefaultLoadReporter(Context context) {
        this.context = context;
    }

    @Override
    public void onLoadPatchListenerReceiveFail(File patchFile, int errorCode) {
        TinkerLog.i(TAG, "patch loadReporter onLoadPatchListenerReceiveFail: patch receive fail: %s, code: %d",
                patchFile.getAbsolutePath(), errorCode);
    }

    @Override
    public void onLoadPatchVersionChanged(String oldVersion, String newVersion, File patchDirectoryFile,
                                          String currentPatchName) {
        // This stub only logs the version change. Tinker's own reporter also deletes the old patch
        // files and stops the app's other processes here.
        TinkerLog.i(TAG, "patch loadReporter onLoadPatchVersionChanged: patch version change from %s to %s",
                oldVersion, newVersion);
    }

    @Override
    public void onLoadInterpret(int type, Throwable e) {
        TinkerLog.i(TAG, "patch loadReporter onLoadInterpret: type: %d, throwable: %s", type, e);
    }

    @Override
    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        TinkerLog.i(TAG, "patch loadReporter onLoadResult: loadCode: %d, cost: %dms", loadCode, cost);
    }

    @Override
    public void onLoadException(Throwable e, int errorCode) {
        TinkerLog.printErrStackTrace(TAG, e, "patch loadReporter onLoadException: errorCode: %d", errorCode);
        checkAndCleanPatch();
    }

    @Override
    public void onLoadFileNotFound(File file, int fileType, boolean isDirectory) {
        TinkerLog.i(TAG, "patch loadReporter onLoadFileNotFound: patch file not found: %s, fileType: %d",
                file.getAbsolutePath(), fileType);
        checkAndCleanPatch();
    }

    @Override
    public void onLoadFileMd5Mismatch(File file, int fileType) {
        TinkerLog.i(TAG, "patch loadReporter onLoadFileMd5Mismatch: patch file md5 mismatch file: %s, fileType: %d",
                file.getAbsolutePath(), fileType);
        checkAndCleanPatch();
    }

    @Override
    public void onLoadPatchInfoCorrupted(String oldVersion, String newVersion, File patchInfoFile) {
        TinkerLog.i(TAG, "patch loadReporter onLoadPatchInfoCorrupted: patch info file damage: %s, from version: %s"
                + " to version: %s", patchInfoFile.getAbsolutePath(), oldVersion, newVersion);
        checkAndCleanPatch();
    }

    @Override
    public void onLoadPackageCheckFail(File patchFile, int errorCode) {
        TinkerLog.i(TAG, "patch loadReporter onLoadPackageCheckFail: load patch package check fail file path: %s,"
                + " errorCode: %d", patchFile.getAbsolutePath(), errorCode);
        checkAndCleanPatch();
    }

    /** Deletes the installed patches. */
    public void checkAndCleanPatch() {
        File patchDirectory = SharePatchFileUtil.getPatchDirectory(context);
        TinkerLog.w(TAG, "checkAndCleanPatch: delete %s", patchDirectory);
        SharePatchFileUtil.deleteDir(patchDirectory);
    }
}
