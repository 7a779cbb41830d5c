// Stand-in for io.flutter.embedding.engine.plugins.PluginRegistry (Flutter embedding, not served by any registry).
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
    /** Attaches the plugin to the engine at once, so it can set its channel handlers. */
    void add(FlutterPlugin plugin);
}
