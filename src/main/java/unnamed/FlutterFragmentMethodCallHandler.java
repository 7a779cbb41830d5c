package unnamed;

import io.flutter.plugin.common.MethodChannel;

import net.selderix.mcxd.ui.module.flutter.base.BaseFlutterFragment;

/**
 * Channel com.solriro.flutter/fragment of a Flutter page shown in a tab (BaseFlutterFragment), on
 * the page's engine. The native side offers no calls on it yet: each is answered as not
 * implemented.
 */
public final class FlutterFragmentMethodCallHandler {

    public FlutterFragmentMethodCallHandler(BaseFlutterFragment fragment) {
        new MethodChannel(fragment.a().getDartExecutor(), "com.solriro.flutter/fragment")
                .setMethodCallHandler((call, result) -> result.notImplemented());
    }
}
