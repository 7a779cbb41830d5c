// Stand-in for io.flutter.embedding.engine.plugins.activity.ActivityControlSurface (Flutter embedding, not
// served by any registry): the Flutter fragments tell their engine which activity shows them.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

public interface ActivityControlSurface {
    void attachToActivity(Activity activity, Lifecycle lifecycle);

    void detachFromActivity();
}
