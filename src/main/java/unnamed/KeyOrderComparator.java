/*
 * Orders PickerItem objects by key: "@" always comes first, "#" always comes last, and other keys
 * follow String.compareTo. For keys B, #, A, @ the sorted order is @, A, B, #.
 */
package unnamed;

import java.util.Comparator;

public class KeyOrderComparator implements Comparator {

    @Override
    public int compare(Object object1, Object object2) {
        return compareKeys((PickerItem) object1, (PickerItem) object2);
    }

    public int compareKeys(PickerItem item1, PickerItem item2){
        // Both arguments must be PickerItems with non-null keys. Equal keys return 0 before the
        // special cases are checked, so two "@" items compare equal.
        if (item1.getKey().equals(item2.getKey())) {
            return 0;
        }

        // "@" 总是排在最前面，"#" 总是排在最后面
        if (item1.getKey().equals("@") || item2.getKey().equals("#")) {
            return -1;
        }

        if (item1.getKey().equals("#") || item2.getKey().equals("@")) {
            return 1;
        }

        return item1.getKey().compareTo(item2.getKey());
    }
}
