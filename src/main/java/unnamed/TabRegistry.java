package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The tabs that the main screen shows, in order. Tabs come and go (the report tab), so the pager
 * is rebuilt from getTypes() after each change.
 */
public class TabRegistry {
    private final List<TabItem> items = new ArrayList<>();

    public List<TabItem> getItems() {
        return items;
    }

    public List<TabType> getTypes() {
        List<TabType> types = new ArrayList<>();
        for (TabItem item : items) {
            types.add(item.getType());
        }
        return types;
    }

    public boolean contains(TabType type) {
        return getTypes().contains(type);
    }

    public void add(int index, TabItem item) {
        items.add(index, item);
    }

    public void remove(TabType type) {
        Iterator<TabItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getType() == type) {
                iterator.remove();
            }
        }
    }
}
