package unnamed;

import android.app.Activity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * Channel com.solriro.flutter/report of the report engine (FlutterReportFragment), registered
 * again with the current activity each time the tab resumes; the newest registration answers. The
 * native side offers no calls on it yet: each is answered as not implemented.
 */
public final class FlutterMethodCallHandler {

    public FlutterMethodCallHandler(BinaryMessenger messenger, Activity activity) {
        new MethodChannel(messenger, "com.solriro.flutter/report")
                .setMethodCallHandler((call, result) -> result.notImplemented());
    }
}
