// Stand-in for io.bugtags.platform.nat.NativeLoader (Bugtags bug-reporting SDK, native part, not served by
// any registry). The native library is not here: it loads nothing and returns null.
package io.bugtags.platform.nat;

public class NativeLoader {
    public static String load(int group, int index) {
        return null;
    }
}
