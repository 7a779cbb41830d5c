// Stand-in for io.flutter.plugin.platform.PlatformView (Flutter embedding, not served by any registry).
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
