// Stand-in for com.tencent.tinker.lib.listener.PatchListener (Tinker hot-patch library, not served by any
// registry): receives a patch file to apply and answers a ShareConstants.ERROR_PATCH_* code.
package com.tencent.tinker.lib.listener;

public interface PatchListener {
    int onPatchReceived(String path);
}
