// Stand-in for com.tencent.tinker.lib.tinker.TinkerInstaller (Tinker hot-patch library, not served by any
// registry): installs Tinker for an ApplicationLike, and hands a received patch to the installed patch listener.
// Installing loads no patch.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;

public final class TinkerInstaller {
    private TinkerInstaller() {
    }

    public static Tinker install(ApplicationLike applicationLike, LoadReporter loadReporter,
                                 PatchReporter patchReporter, PatchListener listener,
                                 Class<? extends AbstractResultService> resultServiceClass,
                                 AbstractPatch upgradePatchProcessor) {
        return Tinker.create(applicationLike.getApplication(), applicationLike.getTinkerFlags(), loadReporter,
                patchReporter, listener, resultServiceClass, upgradePatchProcessor);
    }

    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        Tinker.with(context).getPatchListener().onPatchReceived(patchLocation);
    }
}
