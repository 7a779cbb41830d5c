// Stand-in for com.tencent.tinker.lib.service.PatchResult (Tinker hot-patch library, not served by any
// registry): the outcome of applying a patch, which the result service receives.
package com.tencent.tinker.lib.service;

import java.io.Serializable;

public class PatchResult implements Serializable {
    public boolean isSuccess;
    public String rawPatchFilePath;
    public long costTime;

    @Override
    public String toString() {
        return "\nPatchResult: \nisSuccess:" + isSuccess + "\nrawPatchFilePath:" + rawPatchFilePath
                + "\ncostTime:" + costTime + "\n";
    }
}
