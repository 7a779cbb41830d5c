package unnamed;

/**
 * The base implementation ignores the configuration. Subclasses override onConfigure to act on it.
 */
public class ConfigListener {


    /**
     * Called with the configuration; does nothing by default.
     */
    public void onConfigure(Configuration2 config) {

    }
}
