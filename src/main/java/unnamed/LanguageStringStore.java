/*
 * Keeps translated strings in memory as one insertion-ordered map per language, keyed first by
 * language and then by string key. saveAll and saveEntry write into these nested maps. getStrings
 * hands back a copy, so readers cannot change what is stored.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

public class LanguageStringStore implements StringRepository {
    
    private Map<java.lang.String, Map<java.lang.String, java.lang.String>> languageMaps = new LinkedHashMap<>();
    
    public LanguageStringStore() {
        super();
    }
    
    @java.lang.Override()
    public void saveAll(@NonNull
    java.lang.String language, @NonNull
    java.util.Map<java.lang.String, java.lang.String> map) {
        // Keeps the caller's map by reference and replaces any earlier map for that language.
        // Later saveEntry calls write into that same map.
        languageMaps.put(language, map);
    }
    
    @java.lang.Override()
    public void saveEntry(@NonNull
    java.lang.String language, @NonNull
    java.lang.String key, @NonNull
    java.lang.String translated) {
        // The first entry for a language creates its map, so saveEntry works without a prior
        // saveAll.
        if (!languageMaps.containsKey(language)) {
            languageMaps.put(language, new LinkedHashMap<>());
        }
        languageMaps.get(language).put(key, translated);
    }
    
    @java.lang.Override()
    public java.util.Map<java.lang.String, java.lang.String> getStrings(@NonNull
    java.lang.String language) {
        if (!languageMaps.containsKey(language)) {
            // An unknown language yields a fresh empty map rather than null.
            return new LinkedHashMap<>();
        }
        try {
            // Any exception while copying also yields an empty map.
            return new LinkedHashMap<>(languageMaps.get(language));
        } catch (Exception e) {
            return new LinkedHashMap<>();
        }
    }
}
