package unnamed;

import net.selderix.mcxd.App;

/**
 * Texts for code that has no context at hand (presenters, beans, formatters), read from the
 * application's resources.
 */
public final class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();

    private ResourceManager() {
    }

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    public String getString(int resId) {
        return App.getContext().getString(resId);
    }

    /**
     * The same text; the stock labels are read through this name.
     */
    public String getString9(int resId) {
        return getString(resId);
    }
}
