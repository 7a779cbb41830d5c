package unnamed;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * Channel com.solriro.flutter/system: native user actions go to the analytics of the Flutter side.
 */
public final class FlutterSystemMethodCallHandler {
    private final MethodChannel methodChannel;

    public FlutterSystemMethodCallHandler(BinaryMessenger messenger) {
        this.methodChannel = new MethodChannel(messenger, "com.solriro.flutter/system");
    }

    public void track(TrackAction action) {
        methodChannel.invokeMethod("track", action.getValue());
    }
}
