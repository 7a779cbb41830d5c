// Stand-in for com.tencent.tinker.lib.util.TinkerServiceInternals (Tinker hot-patch library, not served by any
// registry): ends the app's ":patch" process, where the patch service runs.
package com.tencent.tinker.lib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

public final class TinkerServiceInternals {
    private TinkerServiceInternals() {
    }

    public static void killTinkerPatchServiceProcess(Context context) {
        String patchProcessName = context.getPackageName() + ":patch";
        for (ActivityManager.RunningAppProcessInfo process : ShareTinkerInternals.runningProcesses(context)) {
            if (patchProcessName.equals(process.processName)) {
                Process.killProcess(process.pid);
            }
        }
    }
}
