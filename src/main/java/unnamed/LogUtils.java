/*
 * Accepts a class name, message and priority, and ignores all three.
 */
package unnamed;

public class LogUtils {
    public static void log(String className, String info, int priority) {
    }
}
