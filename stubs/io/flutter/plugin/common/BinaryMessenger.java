// Stand-in for io.flutter.plugin.common.BinaryMessenger (Flutter embedding, not served by any registry).
// No Dart VM runs here, so messages are not encoded to bytes: a messenger carries MethodCall objects
// between the app's platform-side handlers and a Dart side that a test can play (see DartExecutor).
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Hands a call to the Dart side of the channel; its answer comes back through reply (may be null). */
    void send(String channel, MethodCall call, MethodChannel.Result reply);

    /** Sets the platform-side handler of the channel; null removes it. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
