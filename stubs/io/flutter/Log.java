// Stand-in for io.flutter.Log (Flutter embedding, not served by any registry).
// Flutter's engine is not on this machine; the level is kept for whoever asks, nothing is logged.
package io.flutter;

public final class Log {
    private static int logLevel = android.util.Log.DEBUG;

    private Log() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }
}
