package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The countries (code to name) the customer and address forms offer, as the country picker last
 * fetched and stored them (AppSettingsStore.saveCountryInfo).
 */
public final class CountryCache {
    private static final CountryCache INSTANCE = new CountryCache();

    private CountryCache() {
    }

    public static CountryCache getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getCountryMap(Context context) {
        return AppSettingsStore.getCountryInfo();
    }

    public Map<String, String> getCountries(Context context) {
        return getCountryMap(context);
    }

    /** The phone area codes; none are stored on the device yet, so the map is empty. */
    public Map<String, String> getAreaCodeMap(Context context) {
        return new LinkedHashMap<>();
    }
}
