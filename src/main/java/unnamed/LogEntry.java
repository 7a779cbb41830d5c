package unnamed;

import android.util.Log;

/**
 * The level of a log message, as android.util.Log numbers it.
 */
public enum LogEntry {
    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR);

    private final int level;

    LogEntry(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
