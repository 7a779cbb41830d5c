// Stand-in for com.idlefish.flutterboost.FlutterBoost (a Flutter plugin, not served by any registry).
// It holds the one shared engine that the boost containers show; the engine runs no Dart code.
package com.idlefish.flutterboost;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {
    private static FlutterBoost instance;
    private FlutterEngine engine;

    public static FlutterBoost instance() {
        if (instance == null) {
            instance = new FlutterBoost();
        }
        return instance;
    }

    public FlutterEngine engineProvider() {
        if (engine == null) {
            engine = new FlutterEngine(null);
        }
        return engine;
    }
}
