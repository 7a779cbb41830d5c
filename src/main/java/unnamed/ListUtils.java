/*
 * Splits arrays, lists and sets into consecutive chunks of a given size, converts a string map
 * into KeyValue pairs, and builds SQL-style in / not in conditions by chunking ids through
 * partitionList and joining each chunk with OrderListUtils.joinLongs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.selderix.mcxd.bean.KeyValue;

public class ListUtils {

    /**
     * Copies the array into chunks of partitionSize, with only the last one possibly shorter; 10
     * items with size 3 give count 4 and chunks of 3, 3, 3 and 1. Null or empty input gives null,
     * and a partitionSize of 0 throws ArithmeticException from the modulo.
     */
    public static List<String[]> partitionArray(String[] collection, int partitionSize) {
        if (collection == null || collection.length < 1) return null;
        int count = 0;
        if (collection.length % partitionSize == 0) {
            count = collection.length / partitionSize;
        } else {
            count = collection.length / partitionSize + 1;
        }
        List<String[]> result = new ArrayList<String[]>();
        for (int i = 0; i < count; i++) {
            int fromIndex = i * partitionSize;
            String[] copy;
            if (i == count - 1) {
                copy = new String[(collection.length - fromIndex)];
            } else {
                copy = new String[partitionSize];
            }
            for (int j = 0; j < copy.length; j++) {
                copy[j] = collection[fromIndex + j];
            }
            result.add(copy);
        }
        return result;
    }


    /**
     * Same chunking as partitionArray, but each chunk is a subList view of the input, so later
     * structural changes to the input list invalidate the chunks.
     */
    public static <T> List<List<T>> partitionList(List<T> collection, int partitionSize) {
        if (collection == null || collection.size() < 1) return null;
        int count = 0;
        if (collection.size() % partitionSize == 0) {
            count = collection.size() / partitionSize;
        } else {
            count = collection.size() / partitionSize + 1;
        }
        List<List<T>> result = new ArrayList<List<T>>();
        for (int i = 0; i < count; i++) {
            int fromIndex = i * partitionSize;
            List<T> copy;
            if (i == count - 1) {
                copy = collection.subList(fromIndex, collection.size());
            } else {
                copy = collection.subList(fromIndex, fromIndex + partitionSize);
            }
            result.add(copy);
        }
        return result;
    }

    public static <T> List<List<T>> partitionSet(Set<T> collection, int partitionSize) {
        // Copying into an ArrayList gives the set an index order, taken from its iteration order,
        // before partitioning.
        ArrayList<T> ret = new ArrayList<>(collection);
        return partitionList(ret, partitionSize);
    }

    /**
     * Builds one KeyValue per entry in the map's iteration order; a null or empty map gives an
     * empty list, not null.
     */
    public static List<KeyValue> mapToKeyValues(Map<String, String> map, Class<KeyValue> type) {
        List<KeyValue> result = new ArrayList<>();
        if (map != null && map.size() >= 1) {
            for (Map.Entry<String, String> me : map.entrySet()) {
                result.add(new KeyValue(me.getKey(), me.getValue()));
            }
        }
        return result;
    }

    /**
     * Builds a condition such as "field in (...)" with at most 999 ids per group, joined by " or
     * " (by " and " when positive is false). Example: 1500 ids give one group of 999 and one of
     * 501. Null or empty ids give "".
     */
    public static String buildInClause(List<Long> ids, String field, boolean positive) {
        if (ids == null || ids.isEmpty()) {
            return "";
        }

        String str = positive ? " in " : " not in ";
        StringBuffer stringBuffer = new StringBuffer();
        List<List<Long>> lls = partitionList(ids, 999);
        // The first group has no joiner in front of it; lls is never empty here because ids was
        // checked above.
        stringBuffer.append(field + str + "(" + OrderListUtils.joinLongs(lls.get(0)) + ")");
        if (lls.size() > 1) {
            for (int i = 1; i < lls.size(); i++) {
                stringBuffer.append(positive ? " or " : " and ");
                stringBuffer.append(field + str + "(" + OrderListUtils.joinLongs(lls.get(i)) + ")");
            }
        }

        return stringBuffer.toString();
    }
}
