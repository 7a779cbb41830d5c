// Stand-in for com.idlefish.flutterboost.FlutterBoost (a Flutter plugin, not served by any registry).
// It holds the one shared engine that the boost containers show; the engine runs no Dart code. On that
// engine's "flutter_boost" channel the Dart side (a test) can call "openPage" with a map of url,
// urlParams, exts and requestCode: the call goes to the app's INativeRouter, with the engine's activity
// (or the application when none) as context, and answers true. "closePage" with a map holding "result"
// closes the container the engine shows, giving it RESULT_OK and the result map under "_flutter_result_"
// (the extra FlutterBoost's containers return their page's result in).
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterBoost {
    private static FlutterBoost instance;
    private Platform platform;
    private FlutterEngine engine;

    public static FlutterBoost instance() {
        if (instance == null) {
            instance = new FlutterBoost();
        }
        return instance;
    }

    public void init(Platform platform) {
        this.platform = platform;
        if (platform.whenEngineStart == ConfigBuilder.IMMEDIATELY) {
            doInitialFlutter();
        }
    }

    public void doInitialFlutter() {
        if (engine != null) {
            return;
        }
        final Application application = platform != null ? platform.application : null;
        final FlutterEngine newEngine = new FlutterEngine(application);
        new MethodChannel(newEngine.getDartExecutor(), "flutter_boost").setMethodCallHandler(
                new MethodChannel.MethodCallHandler() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                        if ("closePage".equals(call.method) && newEngine.getActivity() != null) {
                            Object pageResult = ((Map<String, Object>) call.arguments).get("result");
                            if (pageResult != null) {
                                newEngine.getActivity().setResult(Activity.RESULT_OK, new Intent()
                                        .putExtra("_flutter_result_", new HashMap<>((Map<String, Object>) pageResult)));
                            }
                            newEngine.getActivity().finish();
                            result.success(true);
                            return;
                        }
                        if (!"openPage".equals(call.method) || platform == null) {
                            result.notImplemented();
                            return;
                        }
                        Map<String, Object> args = (Map<String, Object>) call.arguments;
                        Activity activity = newEngine.getActivity();
                        Context context = activity != null ? activity : application;
                        Object requestCode = args.get("requestCode");
                        platform.router.openContainer(context, (String) args.get("url"),
                                (Map<String, Object>) args.get("urlParams"),
                                requestCode != null ? ((Number) requestCode).intValue() : 0,
                                (Map<String, Object>) args.get("exts"));
                        result.success(true);
                    }
                });
        engine = newEngine;
    }

    public FlutterEngine engineProvider() {
        if (engine == null) {
            doInitialFlutter();
        }
        return engine;
    }

    public void boostDestroy() {
        if (engine != null) {
            engine.destroy();
            engine = null;
        }
    }

    public static class ConfigBuilder {
        /** Start the engine as soon as FlutterBoost is initialised. */
        public static final int IMMEDIATELY = 0;

        private final Application application;
        private final INativeRouter router;
        private int whenEngineStart = IMMEDIATELY;

        public ConfigBuilder(Application application, INativeRouter router) {
            this.application = application;
            this.router = router;
        }

        public ConfigBuilder whenEngineStart(int whenEngineStart) {
            this.whenEngineStart = whenEngineStart;
            return this;
        }

        public Platform build() {
            return new Platform(application, router, whenEngineStart);
        }
    }
}
