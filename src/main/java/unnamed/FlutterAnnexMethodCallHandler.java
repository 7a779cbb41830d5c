package unnamed;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * Channel com.solriro.flutter/annex of the Flutter attachment page. The native screen that opened
 * the page (cart bar, order list, order search) sets itself as the handler and answers its calls
 * (bind, delete); it clears the handler when it goes away.
 */
public final class FlutterAnnexMethodCallHandler {
    private final MethodChannel methodChannel;

    public FlutterAnnexMethodCallHandler(BinaryMessenger messenger) {
        this.methodChannel = new MethodChannel(messenger, "com.solriro.flutter/annex");
    }

    public void setMethodCallHandler(MethodChannel.MethodCallHandler handler) {
        methodChannel.setMethodCallHandler(handler);
    }
}
