/*
 * Embeds a standalone Flutter page in a child fragment backed by its own FlutterEngine. onCreate
 * first builds that engine, registers a fixed set of plugins, runs the Dart entrypoint "report"
 * and caches the engine under the key "report". It then builds a texture-mode fragment bound to
 * that cache key and places it in R.id.container of the layout inflated by onCreateView. onDestroy
 * destroys the engine and drops both references.
 */
package net.selderix.mcxd.ui.module.flutter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.R;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.loader.FlutterLoader;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;
import io.flutter.plugins.deviceinfo.DeviceInfoPlugin;
import io.flutter.plugins.pathprovider.PathProviderPlugin;
import io.flutter.view.FlutterMain;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import unnamed.CommonFlutterPlugin;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import unnamed.FlutterMethodCallHandler;
import unnamed.ReportFlutterPlugin;

public class FlutterReportFragment extends Fragment {

    FlutterEngine flutterEngine;
    FlutterFragment flutterFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the builder is used, because the cached-engine fragment finds its engine
        // by the "report" key that createEngine puts into FlutterEngineCache.
        createEngine();
        FlutterFragment.CachedEngineFragmentBuilder cachedEngineFragmentBuilder = FlutterFragment.withCachedEngine("report");
        try {
            // The builder constructor that takes a fragment class is not public, so reflection
            // creates a builder that produces GmFlutterFragment instead of a plain
            // FlutterFragment; on any reflective failure the stack trace is printed and the public
            // builder from withCachedEngine is kept.
            Class classCachedEngineFragmentBuilder = Class.forName("io.flutter.embedding.android.FlutterFragment$CachedEngineFragmentBuilder");
            Constructor constructor = classCachedEngineFragmentBuilder.getDeclaredConstructor(Class.class, String.class);
            constructor.setAccessible(true);
            cachedEngineFragmentBuilder = (FlutterFragment.CachedEngineFragmentBuilder) constructor.newInstance(GmFlutterFragment.class, "report");
        } catch (IllegalAccessException | ClassNotFoundException | InvocationTargetException | java.lang.InstantiationException | NoSuchMethodException e) {
            e.printStackTrace();
        }

        // Texture render mode draws the Flutter output into a TextureView rather than a
        // SurfaceView.
        flutterFragment = cachedEngineFragmentBuilder.renderMode(RenderMode.texture).build();

        // commitAllowingStateLoss lets the transaction proceed even when the fragment state has
        // already been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.container, flutterFragment).commitAllowingStateLoss();

        if (flutterEngine != null) {
            // Sends the "report" route over this engine's navigation channel.
            flutterEngine.getNavigationChannel().setInitialRoute("report");
            FlutterMethodCallHandler methodCallHandler = new FlutterMethodCallHandler(flutterEngine.getDartExecutor(), null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flutter_report, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (flutterEngine != null) {
            FlutterMethodCallHandler methodCallHandler = new FlutterMethodCallHandler(flutterEngine.getDartExecutor(), getActivity());
        }
    }

    @Override
    public void onDestroy() {
        // Platform views are told first that the Flutter view is gone; the engine is destroyed
        // only after super.onDestroy returns, and both references are then cleared.
        flutterEngine.getPlatformViewsController().onFlutterViewDestroyed();
        super.onDestroy();
        flutterEngine.destroy();
        flutterEngine = null;
        flutterFragment = null;
    }

    private void createEngine() {
        // Passes no Dart VM arguments and false for automatic registration, so only the plugins
        // added in registerPlugins are attached.
        flutterEngine = new FlutterEngine(getContext(), FlutterLoader.getInstance(), new FlutterJNI(), new String[0], false);
        registerPlugins(flutterEngine);
        // Runs the Dart function named "report" from the app bundle instead of main.
        DartExecutor.DartEntrypoint dartEntrypoint = new DartExecutor.DartEntrypoint(FlutterMain.findAppBundlePath(), "report");
        flutterEngine.getDartExecutor().executeDartEntrypoint(dartEntrypoint);
        FlutterEngineCache.getInstance().put("report", flutterEngine);
    }

    private void registerPlugins(@NonNull FlutterEngine engine) {
        // The shim wraps the engine so that FlutterBoostPlugin, registered through a v1-style
        // registrar, shares the same engine with the plugins added directly to
        // engine.getPlugins().
        ShimPluginRegistry shimPluginRegistry = new ShimPluginRegistry(engine);
        engine.getPlugins().add(new DeviceInfoPlugin());
        engine.getPlugins().add(new PathProviderPlugin());
        engine.getPlugins().add(new ReportFlutterPlugin());
        engine.getPlugins().add(new CommonFlutterPlugin());
        FlutterBoostPlugin.registerWith(shimPluginRegistry.registrarFor("com.idlefish.flutterboost.FlutterBoostPlugin"));
    }
}
