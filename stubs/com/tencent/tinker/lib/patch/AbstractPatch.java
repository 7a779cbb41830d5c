// Stand-in for com.tencent.tinker.lib.patch.AbstractPatch (Tinker hot-patch library, not served by any
// registry): a processor that applies a received patch file.
package com.tencent.tinker.lib.patch;

import android.content.Context;

import com.tencent.tinker.lib.service.PatchResult;

public abstract class AbstractPatch {
    /** Applies the patch at tempPatchPath; true when it is installed. */
    public abstract boolean tryPatch(Context context, String tempPatchPath, PatchResult patchResult);
}
