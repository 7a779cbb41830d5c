package unnamed;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * Channel com.solriro.flutter/image of the Flutter image pages. Nothing on the native side calls
 * or answers it yet: every call from Flutter is answered as not implemented.
 */
public final class FlutterImageMethodHandler {

    public FlutterImageMethodHandler(BinaryMessenger messenger) {
        new MethodChannel(messenger, "com.solriro.flutter/image")
                .setMethodCallHandler((call, result) -> result.notImplemented());
    }
}
