// Stand-in for io.flutter.embedding.engine.loader.FlutterLoader (Flutter embedding, not served by any registry).
// Nothing is loaded: there is no engine library or Dart bundle on this machine.
package io.flutter.embedding.engine.loader;

public class FlutterLoader {
    private static FlutterLoader instance;

    public static FlutterLoader getInstance() {
        if (instance == null) {
            instance = new FlutterLoader();
        }
        return instance;
    }

    /** Where the Dart bundle would be: the app's flutter_assets folder. */
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
