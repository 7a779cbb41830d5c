// Stand-in for io.flutter.embedding.engine.FlutterJNI (Flutter's native bridge, not served by any registry).
// There is no native engine on this machine: the object only stands for the bridge a FlutterEngine takes.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public FlutterJNI() {
    }
}
