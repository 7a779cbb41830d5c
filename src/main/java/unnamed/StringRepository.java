package unnamed;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Translated strings by locale: a whole map per locale, or one entry at a time.
 */
public interface StringRepository {
    void saveAll(@NonNull String locale, @NonNull Map<String, String> map);

    void saveEntry(@NonNull String locale, @NonNull String key, @NonNull String value);

    Map<String, String> getStrings(@NonNull String locale);
}
