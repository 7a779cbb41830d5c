// Stand-in for com.tencent.tinker.loader.shareutil.SharePatchInfo (Tinker hot-patch library, not served by any
// registry): the record of an installed patch's versions. Patch reporters take it as a parameter; no patch is
// ever installed here, so it carries nothing.
package com.tencent.tinker.loader.shareutil;

public class SharePatchInfo {
}
