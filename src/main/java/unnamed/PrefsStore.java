package unnamed;

import net.selderix.mcxd.App;

/**
 * App-wide preferences (debug switches, search options), each value under its own key in one
 * SharedPreferences file.
 */
public class PrefsStore {
    private static final String NAME = "app_prefs";

    private static PreferenceStore store() {
        return PreferenceStore.getInstance(App.getContext(), NAME);
    }

    public static <T> void put(String key, T value) {
        store().put(key, value);
    }

    public static <T> T get(String key, T defaultValue) {
        return store().get(key, defaultValue);
    }
}
