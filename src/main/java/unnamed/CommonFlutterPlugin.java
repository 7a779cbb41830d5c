package unnamed;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

/**
 * The common plugin of a separate engine (the report engine of FlutterReportFragment): channel
 * com.solriro.flutter/common_plugin. The native side offers no calls on it yet: each is answered
 * as not implemented.
 */
public final class CommonFlutterPlugin implements FlutterPlugin {
    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.solriro.flutter/common_plugin");
        channel.setMethodCallHandler((call, result) -> result.notImplemented());
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        if (channel != null) {
            channel.setMethodCallHandler(null);
            channel = null;
        }
    }
}
