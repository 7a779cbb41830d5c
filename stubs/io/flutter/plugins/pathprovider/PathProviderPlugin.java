// Stand-in for io.flutter.plugins.pathprovider.PathProviderPlugin (a Flutter plugin built from pub sources,
// not served by any registry). Its Dart half is not in the project, so it sets up no channel.
package io.flutter.plugins.pathprovider;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class PathProviderPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
