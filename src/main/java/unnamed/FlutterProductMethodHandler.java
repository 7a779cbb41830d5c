package unnamed;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * Channel com.solriro.flutter/product: tells the Flutter pages that the local products changed.
 */
public final class FlutterProductMethodHandler {
    private final MethodChannel methodChannel;

    public FlutterProductMethodHandler(BinaryMessenger messenger) {
        this.methodChannel = new MethodChannel(messenger, "com.solriro.flutter/product");
    }

    /**
     * Called after a product sync: the Flutter side reloads its product data.
     */
    public void notifyProductSynced() {
        methodChannel.invokeMethod("productSynced", null);
    }
}
