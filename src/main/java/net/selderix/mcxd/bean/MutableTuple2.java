/*
 * A generic mutable pair whose two public elements can be read and replaced directly or through
 * accessors, with value equality over both elements.
 */
package net.selderix.mcxd.bean;

import java.io.Serializable;

public class MutableTuple2<T1,T2> implements Serializable {
    public T1 _1;
    public T2 _2;

    public MutableTuple2(T1 t1, T2 t2) {
        _1 = t1;
        _2 = t2;
    }


    public T1 get_1() {
        return _1;
    }

    public void set_1(T1 _1) {
        this._1 = _1;
    }

    public T2 get_2() {
        return _2;
    }

    public void set_2(T2 _2) {
        this._2 = _2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so a subclass of MutableTuple2 never equals a plain
        // one, even with equal elements.
        if (o == null || getClass() != o.getClass()) return false;

        MutableTuple2 that = (MutableTuple2) o;

        if (_1 != null ? !_1.equals(that._1) : that._1 != null) return false;
        return _2 != null ? _2.equals(that._2) : that._2 == null;

    }

    // Compares only the first element with the given object
    public boolean equals_1(Object o) {
        if (this == o) return true;
        // o must have exactly the runtime class of _1 before equals is tried: with _1 as Integer
        // 5, a Long 5L gives false.
        if (o == null || (_1 != null && _1.getClass() != o.getClass())) return false;
        return _1 != null ? _1.equals(o) : o == null;

    }
    /**
     * Lets the element types be inferred at the call site.
     */
    public static final <T1,T2> MutableTuple2<T1,T2> create(T1 t1, T2 t2) {
        return new MutableTuple2<>(t1,t2);
    }
}
