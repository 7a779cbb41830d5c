package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import net.selderix.mcxd.App;

/**
 * One tab of the main screen: its page type and the layout of its custom tab view.
 */
public class TabItem {
    private final TabType type;
    private final int layoutId;

    public TabItem(TabType type, int layoutId) {
        this.type = type;
        this.layoutId = layoutId;
    }

    public TabType getType() {
        return type;
    }

    /**
     * A new tab view each call; the tab bar is rebuilt whenever the tabs change.
     */
    public View createView() {
        return LayoutInflater.from(App.getContext()).inflate(layoutId, null);
    }
}
