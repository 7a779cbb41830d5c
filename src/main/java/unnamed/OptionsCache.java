/*
 * Process-wide singleton that holds one PickerOptions and one item list, so separate screens can
 * hand picker data to each other. getInstance creates it lazily under a class lock. The stored
 * values stay until replaced, and clearOptions drops only the options and leaves the items in
 * place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class OptionsCache<T> {
    private static OptionsCache instance;

    public static OptionsCache getInstance() {
        if (instance==null){
            synchronized (OptionsCache.class){
                if (instance==null){
                    instance = new OptionsCache();
                }
            }
        }
        return instance;
    }


    private PickerOptions options;
    private List<T> items;

    public PickerOptions getOptions() {
        return options;
    }

    public void setOptions(PickerOptions options) {
        this.options = options;
    }

    public void setItems(List<T> items) {
        if (this.items==null){
            this.items = new ArrayList<>();
        }
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }


    public void clearOptions(){
        options = null;
    }
}
