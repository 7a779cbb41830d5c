// Stand-in for io.bugtags.platform.nat.NativeKeystore (Bugtags bug-reporting SDK, native part, not served by
// any registry). The native library that decrypts Bugtags' remote settings is not here: nothing is
// decrypted and every call returns null.
package io.bugtags.platform.nat;

public class NativeKeystore {
    public static String decrypt(int type, String data) {
        return null;
    }

    public static String c(String data) {
        return null;
    }
}
