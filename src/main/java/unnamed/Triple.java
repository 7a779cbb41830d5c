/*
 * Holds three values in final fields, with equality and hashing by value where two null components
 * match; serializing it needs serializable components.
 */
package unnamed;

import java.io.Serializable;

public class Triple<T1, T2, T3> implements Serializable {
    public final T1 first;
    public final T2 second;
    public final T3 third;

    public Triple(T1 t1, T2 t2, T3 t3) {
        this.first = t1;
        this.second = t2;
        this.third = t3;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Using getClass rather than instanceof means a subclass instance never equals a plain
        // Triple holding the same values.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Triple triple = (Triple) obj;
        T1 t1 = this.first;
        if (t1 != null ? !t1.equals(triple.first) : triple.first != null) {
            return false;
        }
        T2 t2 = this.second;
        if (t2 != null ? !t2.equals(triple.second) : triple.second != null) {
            return false;
        }
        T3 t3 = this.third;
        return t3 != null ? t3.equals(triple.third) : triple.third == null;
    }

    @Override
    public int hashCode() {
        T1 t1 = this.first;
        int thirdHash = 0;
        // Combines as (h1 * 31 + h2) * 31 + h3 with null as 0, so Triple(1, 2, 3) hashes to 33 *
        // 31 + 3 = 1026.
        int result = (t1 != null ? t1.hashCode() : 0) * 31;
        T2 t2 = this.second;
        int combined = (result + (t2 != null ? t2.hashCode() : 0)) * 31;
        T3 t3 = this.third;
        if (t3 != null) {
            thirdHash = t3.hashCode();
        }
        return combined + thirdHash;
    }
}
