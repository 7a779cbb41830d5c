package unnamed;

import android.view.View;

public interface ItemFormatter<T> {

    /**
     * Fills the row view for one item. text is the label already chosen for it.
     */
    void bindView(View v, T item, int pos, String text, boolean isChecked);

    /**
     * 当前项选中状态变化时
     *  @param item     item
     * @param selected true or false
     */
    void onSelectionChanged(T item, boolean selected, int position);

    /**
     * 第一排文字
     *
     * @param item item
     * @return text
     */
    String getText(T item);

    String getSecondaryText(T item);
}
