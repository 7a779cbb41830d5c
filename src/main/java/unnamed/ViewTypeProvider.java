/*
 * Maps an item to a view type, and a view type to its layout.
 */
package unnamed;

public interface ViewTypeProvider<T> {
    int getViewType(int position, T t);

    int getLayoutId(int viewType);
}
