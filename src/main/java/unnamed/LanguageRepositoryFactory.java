/*
 * Hands Philology a text source for a locale, reading the texts stored under a key built from that
 * locale and the app name.
 */
package unnamed;

import com.jcminarro.philology.PhilologyRepository;
import com.jcminarro.philology.PhilologyRepositoryFactory;

import java.util.Locale;
import java.util.Map;

/**
 * Gives Philology the downloaded texts of a locale: those LanguageApi saved in
 * LanguageManager.sharedPrefStringRepository under the locale and the app name.
 */
public final class LanguageRepositoryFactory implements PhilologyRepositoryFactory {

    public static final LanguageRepositoryFactory INSTANCE = new LanguageRepositoryFactory();

    /**
     * Stays empty until setAppName is called, so any key built before then uses an empty app name.
     */
    private String appName = "";

    private LanguageRepositoryFactory() {
    }

    public final String getAppName() {
        return appName;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public PhilologyRepository getPhilologyRepository(final Locale locale) {
        if (LanguageManager.sharedPrefStringRepository == null) {
            return null;
        }
        // The key is fixed when the repository is made, so a later setAppName does not change it.
        // getText reads the store on every lookup, so it sees texts saved later, and an unknown
        // key gives null.
        final String saveKey = LocaleExtensionsKt.getSaveKeyWord(locale, appName);
        return new PhilologyRepository() {
            @Override
            public CharSequence getText(String key) {
                Map<String, String> strings = LanguageManager.sharedPrefStringRepository.getStrings(saveKey);
                return strings != null ? strings.get(key) : null;
            }
        };
    }
}
