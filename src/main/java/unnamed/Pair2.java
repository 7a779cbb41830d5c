/*
 * Generic mutable holder for two values, set by the constructor.
 */
package unnamed;

public class Pair2<K,V>{
    public K first;
    public V second;
    public Pair2(K a,V b)
    {
        first=a;
        second=b;
    }
}
