package unnamed;

import android.app.Application;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.Platform;
import com.idlefish.flutterboost.interfaces.INativeRouter;

import com.solriro.gm_menu_button.GmMenuButtonPlugin;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;

/**
 * Starts the shared FlutterBoost engine that the Flutter pages (More tab, containers) run on, and
 * binds the native method handlers to it. Routes that Flutter opens go to PageRouter.
 */
public final class FlutterBootstrap {
    private static final FlutterBootstrap INSTANCE = new FlutterBootstrap();

    private Platform platform;

    private FlutterBootstrap() {
    }

    public static FlutterBootstrap getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        INativeRouter router = (context, url, urlParams, requestCode, exts) ->
                PageRouter.INSTANCE.openPageByUrl(context, url, requestCode, urlParams, exts);
        platform = new FlutterBoost.ConfigBuilder(application, router)
                .whenEngineStart(FlutterBoost.ConfigBuilder.IMMEDIATELY)
                .build();
        FlutterBoost.instance().init(platform);
        registerPlugins(getEngine());
        FlutterMethodHandlerHelper.INSTANCE.init();
        new FontScaleChannel(getEngine().getDartExecutor());
    }

    public FlutterEngine getEngine() {
        return FlutterBoost.instance().engineProvider();
    }

    /**
     * The engine no longer answers (its Dart side is gone): it is destroyed and a new one started.
     */
    public void restart() {
        FlutterBoost.instance().boostDestroy();
        FlutterBoost.instance().doInitialFlutter();
        registerPlugins(getEngine());
    }

    /**
     * What Flutter's generated plugin registrant does for a new engine: the old-style plugins
     * register through the shim registry.
     */
    private static void registerPlugins(FlutterEngine engine) {
        GmMenuButtonPlugin.registerWith(new ShimPluginRegistry(engine).registrarFor("com.solriro.gm_menu_button.GmMenuButtonPlugin"));
    }

    /**
     * Drops the handlers bound to the destroyed engine by binding new ones to the current engine.
     */
    public void cleanup() {
        FlutterMethodHandlerHelper.INSTANCE.init();
        new FontScaleChannel(getEngine().getDartExecutor());
    }
}
