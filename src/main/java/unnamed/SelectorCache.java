/*
 * Lazily created process-wide singleton that keeps the current PickerConfig, an item list and a
 * selected-items list for a selector. These values stay shared until clear runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SelectorCache<T> {
    private static SelectorCache instance;

    public static SelectorCache getInstance() {
        if (instance == null) {
            synchronized (SelectorCache.class) {
                if (instance == null) {
                    instance = new SelectorCache();
                }
            }
        }
        return instance;
    }

    private PickerConfig config;
    private List<T> items = new ArrayList<>();
    private List<T> selectedItems = new ArrayList<>();

    public PickerConfig getConfig() {
        return config;
    }

    public void setConfig(PickerConfig config) {
        this.config = config;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * items.clear empties the very list that was passed to setItems, so a caller still holding
     * that list sees it emptied. After clear both lists are null, so getItems returns null until
     * setItems is called again.
     */
    public void clear() {
        if (items != null) {
            items.clear();
            items = null;
        }
        if (selectedItems != null) {
            selectedItems.clear();
            selectedItems = null;
        }
        if (config != null) {
            config = null;
        }
    }
}
