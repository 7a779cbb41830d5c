package unnamed;

/**
 * Where LogDispatcher writes a message, with its android.util.Log level.
 */
public interface LogSink {

    void write(int level, String message);
}
