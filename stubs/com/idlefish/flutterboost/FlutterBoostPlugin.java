// Stand-in for com.idlefish.flutterboost.FlutterBoostPlugin (a Flutter plugin, not served by any registry).
// Registered on an engine other than FlutterBoost's own, it opens that engine's "flutter_boost" channel;
// page requests are served only on FlutterBoost's engine, so each call here is answered as not implemented.
package com.idlefish.flutterboost;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class FlutterBoostPlugin {

    public static void registerWith(PluginRegistry.Registrar registrar) {
        new MethodChannel(registrar.messenger(), "flutter_boost")
                .setMethodCallHandler((call, result) -> result.notImplemented());
    }
}
