// Stand-in for com.tencent.tinker.entry.DefaultApplicationLike (Tinker hot-patch library, not served by any
// registry). The app's real Application logic lives in a subclass of this; TinkerApplication creates it and
// passes the application's callbacks on to it. No patch is ever loaded here.
package com.tencent.tinker.entry;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public class DefaultApplicationLike extends ApplicationLike {

    public DefaultApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                  long applicationStartElapsedTime, long applicationStartMillisTime,
                                  Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTerminate() {
    }

    @Override
    public void onTrimMemory(int level) {
    }
}
