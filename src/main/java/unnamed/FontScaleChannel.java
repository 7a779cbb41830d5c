/*
 * Pushes the Android font scale to the Flutter side over a method channel. The constructor stores
 * the messenger in a static field that setFontScale reads, so an instance must be created before
 * the first call.
 */
package unnamed;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class FontScaleChannel {

    static BinaryMessenger messenger;

    public FontScaleChannel(BinaryMessenger messenger) {
        FontScaleChannel.messenger = messenger;
    }

    public static void setFontScale(float fontScale) {
        Map<String, Object> fontScaleMap = new HashMap<>();
        // Widened to double, so 1.15f arrives as about 1.1499999761.
        fontScaleMap.put("fontScale", (double) fontScale);
        final MethodChannel methodChannel = new MethodChannel(messenger, "com.solriro.flutter/base");
        methodChannel.invokeMethod("setFontScale", fontScaleMap);
    }
}
