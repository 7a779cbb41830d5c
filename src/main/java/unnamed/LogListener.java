package unnamed;

/**
 * Receives each log message with its entry (level).
 */
public interface LogListener {

    void log(LogEntry entry, String message);
}
