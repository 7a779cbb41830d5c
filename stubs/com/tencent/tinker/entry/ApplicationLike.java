// Stand-in for com.tencent.tinker.entry.ApplicationLike (Tinker hot-patch library, not served by any registry):
// the base of the object that carries an app's Application logic for TinkerApplication. It keeps the application
// it belongs to, the Tinker flags and the start time the shell measured; no patch is ever loaded.
package com.tencent.tinker.entry;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public abstract class ApplicationLike {
    // Bugly's reflective application shell sets this field by name.
    private final Application application;
    private final int tinkerFlags;
    private final long applicationStartElapsedTime;

    public ApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                           long applicationStartElapsedTime, long applicationStartMillisTime,
                           Intent tinkerResultIntent) {
        this.application = application;
        this.tinkerFlags = tinkerFlags;
        this.applicationStartElapsedTime = applicationStartElapsedTime;
    }

    public Application getApplication() {
        return application;
    }

    public int getTinkerFlags() {
        return tinkerFlags;
    }

    public long getApplicationStartElapsedTime() {
        return applicationStartElapsedTime;
    }

    public abstract void onBaseContextAttached(Context base);

    public abstract void onCreate();

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onLowMemory();

    public abstract void onTerminate();

    public abstract void onTrimMemory(int level);
}
