/*
 * Holds one picker entry: a key that KeyOrderComparator sorts on, a free tag string, and the
 * entry's data of type T. The selectable and enabled flags start as true.
 */
package unnamed;

public class PickerItem<T> {
    private boolean selectable = true;
    private boolean enabled = true;
    private String tag;
    private String key;
    private T data;

    public String getTag() {
        return tag;
    }

    public void setTag(String property) {
        this.tag = property;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
