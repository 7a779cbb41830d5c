/*
 * Forwards each log message to the registered sinks along with the entry's level, after first
 * writing it to the debug log.
 */
package unnamed;

import java.util.ArrayList;

public class LogDispatcher implements LogListener {

  private ArrayList<LogSink> listeners = new ArrayList<>();

  private ArrayList<LogSink> pendingListeners = new ArrayList<>();

  private ArrayList<String> pendingMessages = new ArrayList<>();

  private Configuration2 config;

  public void setConfig(Configuration2 config) {
    this.config = config;
  }

  /**
   * synchronized, so the loop over the sinks never runs in two log calls at once.
   */
  @Override public synchronized void log(LogEntry entry, String message) {
    Logger3.debug(message);

    for (LogSink sink : listeners) {
      sink.write(entry.getLevel(), message);
    }
  }
}
