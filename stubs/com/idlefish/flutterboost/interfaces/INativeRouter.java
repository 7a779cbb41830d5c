// Stand-in for com.idlefish.flutterboost.interfaces.INativeRouter (a Flutter plugin, not served by any
// registry): the app's handler for the native pages that the Flutter side asks to open.
package com.idlefish.flutterboost.interfaces;

import android.content.Context;

import java.util.Map;

public interface INativeRouter {
    void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode,
                       Map<String, Object> exts);
}
