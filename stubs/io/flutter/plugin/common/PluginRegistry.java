// Stand-in for io.flutter.plugin.common.PluginRegistry (Flutter's old plugin API, not served by any registry).
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

public interface PluginRegistry {
    Registrar registrarFor(String pluginKey);

    interface Registrar {
        /** The activity the engine is attached to, or null when it is attached to none. */
        Activity activity();

        Context context();

        BinaryMessenger messenger();
    }
}
