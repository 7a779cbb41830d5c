// Stand-in for com.tencent.tinker.lib.tinker.TinkerLoadResult (Tinker hot-patch library, not served by any
// registry): what the loader loaded at start. No loader runs here, so it names no patch version file.
package com.tencent.tinker.lib.tinker;

import java.io.File;

public class TinkerLoadResult {
    public File patchVersionFile;
}
