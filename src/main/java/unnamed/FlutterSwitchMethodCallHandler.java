package unnamed;

import android.app.Activity;
import android.content.Intent;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import net.selderix.mcxd.ui.module.common.CaptureActivity;

/**
 * Channel com.solriro.flutter/switch of a Flutter container page: "scan" opens the login scanner
 * (request 1025) and answers Flutter with the code read, or null when the scan was left.
 */
public final class FlutterSwitchMethodCallHandler implements MethodChannel.MethodCallHandler {
    private final Activity activity;
    private MethodChannel.Result pendingResult;

    public FlutterSwitchMethodCallHandler(BinaryMessenger messenger, Activity activity) {
        this.activity = activity;
        new MethodChannel(messenger, "com.solriro.flutter/switch").setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("scan".equals(call.method)) {
            pendingResult = result;
            Intent intent = new Intent(activity, CaptureActivity.class);
            intent.setAction("net.selderix.mcxd.login");
            activity.startActivityForResult(intent, 1025);
        } else {
            result.notImplemented();
        }
    }

    /**
     * The scanner's result ("login.data") for the pending "scan" call.
     */
    public void handleScanResult(String data) {
        if (pendingResult != null) {
            pendingResult.success(data);
            pendingResult = null;
        }
    }
}
