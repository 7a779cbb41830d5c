// Stand-in for com.umeng.socialize.PlatformConfig (Umeng share SDK, not served by any registry).
// The share platforms are not rebuilt, so their keys are not kept.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
