package unnamed;

import java.util.Collection;

/**
 * Text helpers for the product queries.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /** The ids joined with ",", e.g. for an SQL "in (...)" list of numbers. */
    public static String joinLongs(Collection<Long> ids) {
        StringBuilder sb = new StringBuilder();
        for (Long id : ids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        return sb.toString();
    }
}
