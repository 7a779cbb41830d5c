// Stand-in for com.bugtags.library.Bugtags (Bugtags bug-reporting SDK, not served by any registry). Nothing is
// reported: start does nothing, the user data is only kept in memory and feedback is dropped.
package com.bugtags.library;

import android.app.Application;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class Bugtags {
    private static final Map<String, Object> userData = new HashMap<>();

    public static void start(String appKey, Application application, int invocationEvent, BugtagsOptions options) {
    }

    public static void setUserData(String key, Object value) {
        userData.put(key, value);
    }

    public static void removeUserData(String key) {
        userData.remove(key);
    }

    public static void sendFeedback(String content, InputStream stream) {
    }
}
