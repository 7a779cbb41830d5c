/*
 * Saves the chosen locale as separate language and country strings in PreferenceStore and rebuilds
 * it later. When no language is saved, it falls back to the device default locale.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

public final class UpdateLangUtil {
    
    public static final UpdateLangUtil INSTANCE = new UpdateLangUtil();
    
    public static final void saveLanguage(@org.jetbrains.annotations.NotNull()
    java.util.Locale locale) {
        PhilologyLog.Companion.e("saveLanguage " + locale.getLanguage() + " " + locale.getCountry());
        // Written as two separate preference entries. getLocalLanguage reads them back
        // independently.
        PreferenceStore.INSTANCE.putString("language", locale.getLanguage());
        PreferenceStore.INSTANCE.putString("country", locale.getCountry());
    }
    
    @org.jetbrains.annotations.NotNull()
    public static final java.util.Locale getLocalLanguage() {
        String country = "";
        String language = PreferenceStore.INSTANCE.getString("language", "");
        // Null results are normalised to "", so the emptiness check below covers both cases.
        if (language == null) {
            language = "";
        }
        String savedCountry = PreferenceStore.INSTANCE.getString("country", "");
        if (savedCountry != null) {
            country = savedCountry;
        }
        // With no saved language, the saved country is ignored. For example, a stored country "US"
        // alone still returns Locale.getDefault().
        if (TextUtils.isEmpty(language)) {
            Locale locale = Locale.getDefault();
            PhilologyLog.Companion.e("getLocalLanguage null\u83b7\u53d6\u5230\u7cfb\u7edf\u9ed8\u8ba4\u8bed\u8a00 "
                    + locale.getLanguage() + " " + locale.getCountry());
            return locale;
        }
        PhilologyLog.Companion.e("getLocalLanguage " + language + " " + country);
        // Language "fr" with an empty country gives Locale("fr", ""), with no region.
        return new Locale(language, country);
    }
    
    private UpdateLangUtil() {
        super();
    }
}
