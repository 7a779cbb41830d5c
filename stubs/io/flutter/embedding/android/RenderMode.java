// Stand-in for io.flutter.embedding.android.RenderMode (Flutter embedding, not served by any registry).
package io.flutter.embedding.android;

public enum RenderMode {
    surface,
    texture
}
