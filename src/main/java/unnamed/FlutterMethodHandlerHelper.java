/*
 * Holds one instance of each Flutter method-call handler, created together by init() over the Dart
 * executor of the FlutterBoost engine and read back through the getters of the INSTANCE singleton.
 * The handlers live in static fields, so every reference to the helper sees the same set. Until
 * init() runs each getter returns null, and a second init() replaces all six handlers with new
 * objects. init() reads FlutterBoost.instance().engineProvider() for each handler, so it depends
 * on that engine being set up first.
 */
package unnamed;

import com.idlefish.flutterboost.FlutterBoost;

public final class FlutterMethodHandlerHelper {
    public static FlutterProductMethodHandler flutterProductMethodHandler;
    /**
     * Unlike the other handler fields this one is private, so outside code reaches it only through
     * getFlutterBaseMethodCallHandler().
     */
    private static FlutterBaseMethodCallHandler flutterBaseMethodCallHandler;
    public static FlutterAnnexMethodCallHandler flutterAnnexMethodCallHandler;
    public static FlutterMoreMethodCallHandler flutterMoreMethodCallHandler;
    public static FlutterImageMethodHandler flutterImageMethodHandler;
    public static FlutterSystemMethodCallHandler flutterSystemMethodCallHandler;
    public static final FlutterMethodHandlerHelper INSTANCE = new FlutterMethodHandlerHelper();

    public final FlutterProductMethodHandler getFlutterProductMethodHandler() {
        return flutterProductMethodHandler;
    }

    public final FlutterBaseMethodCallHandler getFlutterBaseMethodCallHandler() {
        return flutterBaseMethodCallHandler;
    }

    public final FlutterAnnexMethodCallHandler getFlutterAnnexMethodCallHandler() {
        return flutterAnnexMethodCallHandler;
    }

    public final FlutterMoreMethodCallHandler getFlutterMoreMethodCallHandler() {
        return flutterMoreMethodCallHandler;
    }

    public final FlutterImageMethodHandler getFlutterImageMethodHandler() {
        return flutterImageMethodHandler;
    }

    public final FlutterSystemMethodCallHandler getFlutterSystemMethodCallHandler() {
        return flutterSystemMethodCallHandler;
    }

    public final void init() {
        // every handler talks over the Dart executor of the FlutterBoost engine
        flutterProductMethodHandler = new FlutterProductMethodHandler(FlutterBoost.instance().engineProvider().getDartExecutor());
        flutterBaseMethodCallHandler = new FlutterBaseMethodCallHandler(FlutterBoost.instance().engineProvider().getDartExecutor());
        flutterAnnexMethodCallHandler = new FlutterAnnexMethodCallHandler(FlutterBoost.instance().engineProvider().getDartExecutor());
        flutterMoreMethodCallHandler = new FlutterMoreMethodCallHandler(FlutterBoost.instance().engineProvider().getDartExecutor());
        flutterImageMethodHandler = new FlutterImageMethodHandler(FlutterBoost.instance().engineProvider().getDartExecutor());
        flutterSystemMethodCallHandler = new FlutterSystemMethodCallHandler(FlutterBoost.instance().engineProvider().getDartExecutor());
    }

    /**
     * Private constructor: INSTANCE is the only helper object.
     */
    private FlutterMethodHandlerHelper() {
        super();
    }
}
