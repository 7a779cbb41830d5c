/*
 * At construction the preferences are opened and every stored locale is loaded into the in-memory
 * store, so getStrings never reads preferences afterwards. Each write updates memory first and
 * then stores the locale's full map as JSON under the locale key. apply() commits to disk in the
 * background.
 */
package com.zennelia.multilanguage.repository;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.Map;

import unnamed.LanguageStringStore;
import unnamed.StringRepository;

/**
 * Serves reads from memory and mirrors writes to the "zennelia.restrings" preferences file. Each
 * preference key is a locale, and its value is that locale's key-to-string map as JSON.
 */
public class SharedPrefStringRepository implements StringRepository {
    /**
     * Serves all reads; prefs is used only by the initial load and by writes.
     */
    private StringRepository memoryRepo = new LanguageStringStore();
    private SharedPreferences prefs;

    public SharedPrefStringRepository(Context context) {
        initPrefs(context);
        loadSaved();
    }

    @Override
    public void saveAll(@NonNull String locale, @NonNull Map<String, String> map) {
        memoryRepo.saveAll(locale, map);
        persistMap(locale, map);
    }

    @Override
    public void saveEntry(@NonNull String locale, @NonNull String key, @NonNull String value) {
        memoryRepo.saveEntry(locale, key, value);
        // Each preference value holds a whole locale map, so the full map is written back, not one
        // entry. The put ensures the new pair is in the map being written, e.g. saving "hello" for
        // "en" stores every "en" string plus "hello".
        Map<String, String> map = memoryRepo.getStrings(locale);
        map.put(key, value);
        persistMap(locale, map);
    }

    @Override
    public Map<String, String> getStrings(@NonNull String locale) {
        return memoryRepo.getStrings(locale);
    }

    private void initPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("zennelia.restrings", Context.MODE_PRIVATE);
        }
    }

    private void loadSaved() {
        Map<String, ?> savedMap = prefs.getAll();
        for (Map.Entry<String, ?> entry : savedMap.entrySet()) {
            // Entries whose value is not a String are skipped and never reach memory.
            if (entry.getValue() instanceof String) {
                String jsonMap = (String) entry.getValue();
                Map<String, String> map = parseMap(jsonMap);
                String locale = entry.getKey();
                memoryRepo.saveAll(locale, map);
            }
        }
    }

    private void persistMap(String locale, Map<String, String> map) {
        String jsonMap = toJson(map);
        // Replaces any earlier JSON stored for this locale.
        prefs.edit().putString(locale, jsonMap).apply();
    }

    private Map<String, String> parseMap(String json) {
        // Raw Map parse. Values written by toJson are JSON strings, so they come back as Java
        // Strings.
        return new Gson().fromJson(json, Map.class);
    }

    private String toJson(Map<String, String> map) {
        return new Gson().toJson(map);
    }
}
