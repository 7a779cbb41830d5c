/*
 * Immutable pair whose equality and hash follow both elements, so equal pairs can share map keys,
 * though the elements themselves may still be mutable.
 */
package net.selderix.mcxd.bean;

import java.io.Serializable;

/**
 * Immutable pair with public fields; the mutable variant is MutableTuple2.
 */
public class Tuple2<T1, T2> implements Serializable {
    public final T1 _1;
    public final T2 _2;

    public Tuple2(T1 t1, T2 t2) {
        _1 = t1;
        _2 = t2;
    }

    public static <T1, T2> Tuple2<T1, T2> create(T1 t1, T2 t2) {
        return new Tuple2<>(t1, t2);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass instead of instanceof, so a subclass instance never equals a plain Tuple2.
        if (o == null || getClass() != o.getClass()) return false;
        Tuple2 that = (Tuple2) o;
        return (_1 == null ? that._1 == null : _1.equals(that._1))
                && (_2 == null ? that._2 == null : _2.equals(that._2));
    }

    @Override
    public int hashCode() {
        // Null elements hash as 0; for example (null, null) gives 0, and (x, null) gives 31 *
        // x.hashCode().
        int result = _1 != null ? _1.hashCode() : 0;
        return 31 * result + (_2 != null ? _2.hashCode() : 0);
    }
}
