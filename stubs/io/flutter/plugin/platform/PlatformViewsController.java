// Stand-in for io.flutter.plugin.platform.PlatformViewsController (Flutter embedding, not served by any
// registry). No Flutter view is drawn here, so there are no platform views to tear down.
package io.flutter.plugin.platform;

public class PlatformViewsController {
    public void onFlutterViewDestroyed() {
    }
}
