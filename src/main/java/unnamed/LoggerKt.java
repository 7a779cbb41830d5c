package unnamed;

public final class LoggerKt {
    /**
     * @param message an resp which should be log
     */
    public static final void log(Object message) {
        if (DebugSwitch.INSTANCE.isEnabled()) {
            if (message == null) {
                message = "null";
            }
            print(message);
        }
    }

    private static final void print(Object message) {
        System.out.println(message);
    }
}
