package net.selderix.mcxd.bean.response;

/**
 * Journal (pending log upload) switch and its interval, from the config server.
 */
public class JournalResponse extends Response {

    private boolean pending_open;
    private long pending_time;

    public boolean getPendingOpen() {
        return pending_open;
    }

    public long getPendingTime() {
        return pending_time;
    }
}
