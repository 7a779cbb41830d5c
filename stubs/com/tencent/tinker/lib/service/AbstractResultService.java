// Stand-in for com.tencent.tinker.lib.service.AbstractResultService (Tinker hot-patch library, not served by any
// registry): the app's service that receives the result of applying a patch. runResultService starts the given
// service class with the PatchResult, and the service hands it to onPatchResult.
package com.tencent.tinker.lib.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.lib.util.TinkerLog;

public abstract class AbstractResultService extends IntentService {
    private static final String TAG = "Tinker.AbstractResultService";
    private static final String RESULT_EXTRA = "result_extra";

    public AbstractResultService() {
        super(AbstractResultService.class.getSimpleName());
    }

    public static void runResultService(Context context, PatchResult result, Class<?> resultServiceClass) {
        if (resultServiceClass == null) {
            TinkerLog.e(TAG, "runResultService: no result service class, result %s dropped", result);
            return;
        }
        Intent intent = new Intent(context, resultServiceClass);
        intent.putExtra(RESULT_EXTRA, result);
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            TinkerLog.printErrStackTrace(TAG, e, "runResultService: cannot start %s", resultServiceClass.getName());
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            TinkerLog.e(TAG, "AbstractResultService received a null intent, ignoring.");
            return;
        }
        onPatchResult((PatchResult) intent.getSerializableExtra(RESULT_EXTRA));
    }

    public abstract void onPatchResult(PatchResult result);
}
