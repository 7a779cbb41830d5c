// Stand-in for com.tencent.tinker.lib.listener.DefaultPatchListener (Tinker hot-patch library, not served by any
// registry): checks a received patch and, when it passes, has it applied. The patch engine is not rebuilt: the
// upgrade patch processor applies nothing, so the patch reporter and the result service hear that it failed.
// A patch that fails the check goes to the load reporter, as Tinker does.
package com.tencent.tinker.lib.listener;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;

public class DefaultPatchListener implements PatchListener {
    protected final Context context;

    public DefaultPatchListener(Context context) {
        this.context = context;
    }

    @Override
    public int onPatchReceived(String path) {
        File patchFile = new File(path);
        int returnCode = patchCheck(path, SharePatchFileUtil.getMD5(patchFile));
        Tinker tinker = Tinker.with(context);
        if (returnCode == ShareConstants.ERROR_PATCH_OK) {
            applyPatch(tinker, patchFile);
        } else {
            tinker.getLoadReporter().onLoadPatchListenerReceiveFail(patchFile, returnCode);
        }
        return returnCode;
    }

    protected int patchCheck(String path, String patchMd5) {
        if (!Tinker.with(context).isTinkerEnabled()
                || !ShareTinkerInternals.isTinkerEnableWithSharedPreferences(context)) {
            return ShareConstants.ERROR_PATCH_DISABLE;
        }
        if (TextUtils.isEmpty(patchMd5)) {
            return ShareConstants.ERROR_PATCH_NOTEXIST;
        }
        return ShareConstants.ERROR_PATCH_OK;
    }

    // Does the patch service's part in this process: runs the upgrade patch processor and reports its result.
    private void applyPatch(Tinker tinker, File patchFile) {
        long start = SystemClock.elapsedRealtime();
        PatchResult result = new PatchResult();
        result.rawPatchFilePath = patchFile.getAbsolutePath();
        result.isSuccess = tinker.getUpgradePatch().tryPatch(context, result.rawPatchFilePath, result);
        result.costTime = SystemClock.elapsedRealtime() - start;
        tinker.getPatchReporter().onPatchResult(patchFile, result.isSuccess, result.costTime);
        AbstractResultService.runResultService(context, result, tinker.getResultServiceClass());
    }
}
