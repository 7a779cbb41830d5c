// Stand-in for io.flutter.plugins.deviceinfo.DeviceInfoPlugin (a Flutter plugin built from pub sources, not
// served by any registry). Its Dart half is not in the project, so it sets up no channel.
package io.flutter.plugins.deviceinfo;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class DeviceInfoPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
