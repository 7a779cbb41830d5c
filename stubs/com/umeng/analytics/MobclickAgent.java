// Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics SDK, not served by any registry).
// Analytics are not rebuilt: events are dropped.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }
}
