/*
 * Sets menu item titles by position, from either strings or string resource ids, through static
 * Companion methods.
 */
package unnamed;

import android.view.MenuItem;

public final class MenuStringSetHelper {
    @org.jetbrains.annotations.NotNull()
    public static final Companion Companion = new Companion();
    
    public MenuStringSetHelper() {
        super();
    }
    
    public static final class Companion {
        
        public final void setString(@org.jetbrains.annotations.NotNull()
        android.view.Menu menu, @org.jetbrains.annotations.NotNull()
        java.lang.String[] array) {
            int size = menu.size();
            int length = array.length;
            // Titles are applied up to the shorter of the two lengths. With 5 items and 3 titles,
            // items 3 and 4 keep their old titles, and any titles beyond the menu size are
            // ignored.
            for (int i = 0; i < size; i++) {
                MenuItem item = menu.getItem(i);
                if (i >= length) {
                    break;
                }
                item.setTitle(array[i]);
            }
        }
        
        public final void setString(@org.jetbrains.annotations.NotNull()
        android.view.Menu menu, @org.jetbrains.annotations.NotNull()
        int... intRess) {
            int size = menu.size();
            int length = intRess.length;
            for (int i = 0; i < size; i++) {
                MenuItem item = menu.getItem(i);
                if (i >= length) {
                    break;
                }
                // MenuItem.setTitle(int) treats the value as a string resource id, not as literal
                // text.
                item.setTitle(intRess[i]);
            }
        }
        
        private Companion() {
            super();
        }
    }
}
