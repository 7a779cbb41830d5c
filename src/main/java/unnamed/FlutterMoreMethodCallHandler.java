package unnamed;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * Channel com.solriro.flutter/more of the Flutter More page.
 */
public final class FlutterMoreMethodCallHandler {
    private final MethodChannel methodChannel;

    public FlutterMoreMethodCallHandler(BinaryMessenger messenger) {
        this.methodChannel = new MethodChannel(messenger, "com.solriro.flutter/more");
    }

    /**
     * The count of unread customer-service messages, shown as a badge on the page.
     */
    public void sendValue(int value) {
        methodChannel.invokeMethod("sendValue", value);
    }
}
