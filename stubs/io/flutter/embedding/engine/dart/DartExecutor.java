// Stand-in for io.flutter.embedding.engine.dart.DartExecutor (Flutter embedding, not served by any registry).
// No Dart code runs here: executeDartEntrypoint only records the entrypoint. As the engine's messenger it
// keeps, per channel name, the handler the app set (platform side) and the one a test set (Dart side),
// and passes each call to the other side with its Result, in the caller's thread.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> platformHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();
    private DartEntrypoint entrypoint;

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        this.entrypoint = dartEntrypoint;
    }

    public DartEntrypoint getEntrypoint() {
        return entrypoint;
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result reply) {
        deliver(dartHandlers.get(channel), call, reply);
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            platformHandlers.remove(channel);
        } else {
            platformHandlers.put(channel, handler);
        }
    }

    /** The Dart side (played by a test): answers the calls the app sends on this channel. */
    public void setDartMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            dartHandlers.remove(channel);
        } else {
            dartHandlers.put(channel, handler);
        }
    }

    /** The Dart side (played by a test): calls the handler the app set on this channel. */
    public void invokeFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        deliver(platformHandlers.get(channel), new MethodCall(method, arguments), result);
    }

    private static void deliver(MethodChannel.MethodCallHandler handler, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.Result result = reply != null ? reply : new MethodChannel.Result() {
            @Override
            public void success(Object value) {
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void notImplemented() {
            }
        };
        // Like Flutter: a channel with no handler on the other side answers notImplemented.
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }
}
