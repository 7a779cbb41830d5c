// Stand-in for io.flutter.view.FlutterMain (Flutter embedding, not served by any registry).
package io.flutter.view;

import io.flutter.embedding.engine.loader.FlutterLoader;

public class FlutterMain {
    public static String findAppBundlePath() {
        return FlutterLoader.getInstance().findAppBundlePath();
    }
}
