// Stand-in for com.bugtags.library.Bugtags (Bugtags bug-reporting SDK, not served by any registry). Nothing is
// reported: start does nothing, the user data and the feedback sent are only kept in memory.
package com.bugtags.library;

import android.app.Application;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Bugtags {
    private static final Map<String, Object> userData = new HashMap<>();
    /** Each feedback sent: its text, and the size of its picture when it has one. */
    private static final List<String> feedback = new ArrayList<>();

    public static void start(String appKey, Application application, int invocationEvent, BugtagsOptions options) {
    }

    public static void setUserData(String key, Object value) {
        userData.put(key, value);
    }

    public static void removeUserData(String key) {
        userData.remove(key);
    }

    public static void sendFeedback(String content, InputStream stream) {
        long size = 0;
        try {
            for (byte[] buffer = new byte[4096]; stream != null; ) {
                int n = stream.read(buffer);
                if (n < 0) {
                    break;
                }
                size += n;
            }
        } catch (IOException e) {
            size = -1;
        }
        feedback.add(stream == null ? content : content + " [picture " + size + " bytes]");
    }

    public static List<String> getFeedback() {
        return new ArrayList<>(feedback);
    }
}
