// Stand-in for com.idlefish.flutterboost.Platform (a Flutter plugin, not served by any registry): what
// FlutterBoost is started with, made by FlutterBoost.ConfigBuilder.
package com.idlefish.flutterboost;

import android.app.Application;

import com.idlefish.flutterboost.interfaces.INativeRouter;

public class Platform {
    final Application application;
    final INativeRouter router;
    final int whenEngineStart;

    Platform(Application application, INativeRouter router, int whenEngineStart) {
        this.application = application;
        this.router = router;
        this.whenEngineStart = whenEngineStart;
    }
}
