package net.selderix.mcxd.bean;

/**
 * A key and its display value, e.g. a country code and its name in a picker.
 */
public class KeyValue<K, V> {
    public K key;
    public V value;

    public KeyValue(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
