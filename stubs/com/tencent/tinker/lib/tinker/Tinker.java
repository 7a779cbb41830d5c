// Stand-in for com.tencent.tinker.lib.tinker.Tinker (Tinker hot-patch library, not served by any registry): the
// installed Tinker of the app, holding its reporters, patch listener, upgrade patch processor and result service
// class. No patch is ever loaded: isTinkerLoaded is false, the load result names no patch and rolling back has
// nothing to undo. Patching counts as enabled when the flags the application shell gave are not TINKER_DISABLE.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

public class Tinker {
    private static final String TAG = "Tinker.Tinker";
    private static Tinker sInstance;

    private final Context context;
    private final int tinkerFlags;
    private final LoadReporter loadReporter;
    private final PatchReporter patchReporter;
    private final PatchListener listener;
    private final Class<?> resultServiceClass;
    private final AbstractPatch upgradePatch;
    private final TinkerLoadResult tinkerLoadResult;

    private Tinker(Context context, int tinkerFlags, LoadReporter loadReporter, PatchReporter patchReporter,
                   PatchListener listener, Class<?> resultServiceClass, AbstractPatch upgradePatch) {
        this.context = context;
        this.tinkerFlags = tinkerFlags;
        this.loadReporter = loadReporter;
        this.patchReporter = patchReporter;
        this.listener = listener;
        this.resultServiceClass = resultServiceClass;
        this.upgradePatch = upgradePatch;
        this.tinkerLoadResult = isTinkerEnabled() ? new TinkerLoadResult() : null;
    }

    static synchronized Tinker create(Context context, int tinkerFlags, LoadReporter loadReporter,
                                      PatchReporter patchReporter, PatchListener listener,
                                      Class<?> resultServiceClass, AbstractPatch upgradePatch) {
        if (sInstance != null) {
            TinkerLog.w(TAG, "Tinker is already installed");
            return sInstance;
        }
        sInstance = new Tinker(context, tinkerFlags, loadReporter, patchReporter, listener, resultServiceClass,
                upgradePatch);
        if (!sInstance.isTinkerEnabled()) {
            TinkerLog.e(TAG, "tinker is disabled");
        }
        return sInstance;
    }

    public static synchronized Tinker with(Context context) {
        if (sInstance == null) {
            throw new IllegalStateException("you must install tinker before get tinker sInstance");
        }
        return sInstance;
    }

    public boolean isTinkerEnabled() {
        return ShareTinkerInternals.isTinkerEnabled(tinkerFlags);
    }

    public boolean isTinkerLoaded() {
        return false;
    }

    public boolean isMainProcess() {
        return context.getPackageName().equals(ShareTinkerInternals.getProcessName(context));
    }

    /** The load result of this start; null when patching is disabled. */
    public TinkerLoadResult getTinkerLoadResultIfPresent() {
        return tinkerLoadResult;
    }

    public void rollbackPatch() {
        if (!isTinkerLoaded()) {
            TinkerLog.w(TAG, "rollbackPatch: tinker is not loaded, just return");
        }
    }

    public LoadReporter getLoadReporter() {
        return loadReporter;
    }

    public PatchReporter getPatchReporter() {
        return patchReporter;
    }

    public PatchListener getPatchListener() {
        return listener;
    }

    public AbstractPatch getUpgradePatch() {
        return upgradePatch;
    }

    public Class<?> getResultServiceClass() {
        return resultServiceClass;
    }
}
