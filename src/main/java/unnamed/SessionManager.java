package unnamed;

/**
 * State of the running session that is not stored: whether the split-screen product page is open.
 */
public final class SessionManager {
    public static final SessionManager INSTANCE = new SessionManager();

    private volatile boolean splitScreenOpen;

    private SessionManager() {
    }

    public boolean isSplitScreenOpen() {
        return splitScreenOpen;
    }

    public void setSplitScreenOpen(boolean open) {
        this.splitScreenOpen = open;
    }
}
