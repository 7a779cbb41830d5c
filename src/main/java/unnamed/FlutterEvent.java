package unnamed;

/**
 * What a Flutter form did, put under "event" in the result map it returns (extra
 * "_flutter_result_").
 */
public enum FlutterEvent {
    CREATE("create"),
    EDIT("edit");

    private final String value;

    FlutterEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
