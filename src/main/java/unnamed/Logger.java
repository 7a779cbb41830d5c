/*
 * Writes debug, info, warning and error messages to logcat, under the fixed tag or one given
 * through tag(). Every varargs method goes through format. When the message holds a '%', format
 * formats it and appends the arguments the format does not consume. usedArgs works out that count
 * by scanning the format specifiers.
 */
package unnamed;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日志，写到logcat。带参数的消息按 String.format 格式化。
 */
public class Logger {
    private static final String TAG = "Logger";
    /**
     * Matches one format specifier: group 1 is an explicit index such as 2$, group 2 the flags,
     * and group 6 the conversion letter.
     */
    private static final Pattern SPEC =
            Pattern.compile("%(\\d+\\$)?([-#+ 0,(<]*)?(\\d+)?(\\.\\d+)?([tT])?([a-zA-Z%])");

    public static void log(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /**
     * 多段消息用空格连起来
     */
    public static void log(Object[] messages) {
        // Elements are appended as String.valueOf gives them, so a null element shows as "null"
        // and an empty array logs an empty string.
        StringBuilder sb = new StringBuilder();
        for (Object message : messages) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(message);
        }
        Log.d(TAG, sb.toString());
    }

    public static void logMessage(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logFormatted(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void print(Object message, Object... args) {
        Log.d(TAG, format(String.valueOf(message), args));
    }

    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void debug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void i(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void info(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(Throwable throwable, String message) {
        Log.e(TAG, String.valueOf(message), throwable);
    }

    public static void json(String json) {
        Log.d(TAG, String.valueOf(json));
    }

    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    /**
     * Arguments beyond the format's placeholders are appended, so a message and a value can be
     * passed without a "%s".
     */
    private static String format(String message, Object... args) {
        // With no arguments the message is logged as it is, and a null message becomes "null".
        if (args == null || args.length == 0) {
            return String.valueOf(message);
        }
        if (message != null && message.contains("%")) {
            try {
                // Example: format("saved %d of", 3, 5) gives "saved 3 of 5", since usedArgs
                // returns 1 and the second argument is appended. A format that throws, such as
                // "%d" with a string argument, falls back to the plain join below.
                StringBuilder out = new StringBuilder(String.format(message, args));
                for (int i = usedArgs(message); i < args.length; i++) {
                    out.append(' ').append(args[i]);
                }
                return out.toString();
            } catch (RuntimeException e) {
                // falls through to plain concatenation
            }
        }
        // Reached when the message has no '%' or formatting failed: every argument is appended
        // after a space.
        StringBuilder sb = new StringBuilder(String.valueOf(message));
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }

    private static int usedArgs(String message) {
        Matcher m = SPEC.matcher(message);
        int ordinary = 0;
        int used = 0;
        while (m.find()) {
            String conv = m.group(6);
            // %% and %n consume no argument.
            if (conv.equals("%") || conv.equals("n")) {
                continue;
            }
            String index = m.group(1);
            // An explicit index counts as using every argument up to it. A '<' flag reuses the
            // previous argument, so it does not advance the ordinary count. For "%s %<s %3$s" the
            // result is 3.
            if (index != null) {
                used = Math.max(used, Integer.parseInt(index.substring(0, index.length() - 1)));
            } else if (m.group(2) == null || m.group(2).indexOf('<') < 0) {
                used = Math.max(used, ++ordinary);
            }
        }
        return used;
    }

    public static class Tagged {
        private final String tag;

        Tagged(String tag) {
            this.tag = tag;
        }

        public void d(String message, Object... args) {
            Log.d(tag, format(message, args));
        }
    }
}
