/*
 * Supplies digit keys to a list or grid as TextViews built in code, one per entry of the given
 * list. Views are recycled, so every call to getView re-sets the size and text. A height set later
 * reaches keys already on screen through the redraw that setItemHeight triggers.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The digit keys of the digital keyboard, one per number, each itemHeight pixels tall.
 */
public class DigitKeyboardAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is held as given; if it changes, notifyDataSetChanged must be called for
     * the keys to follow.
     */
    private List<Integer> numbers;
    private int itemHeight;

    public DigitKeyboardAdapter(Context context, List<Integer> numbers) {
        this.context = context;
        this.numbers = numbers;
    }

    public void setItemHeight(int itemHeight) {
        // Forces getView to run again so that keys already shown pick up the new height.
        this.itemHeight = itemHeight;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Object getItem(int position) {
        return numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever hands out TextViews to be recycled.
        TextView keyText = (TextView) convertView;
        if (keyText == null) {
            keyText = new TextView(context);
            keyText.setGravity(Gravity.CENTER);
        }
        // Layout params are applied on every call, so recycled keys are resized too; a height of 0
        // or less (unset) wraps the text.
        keyText.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight > 0 ? itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        keyText.setText(String.valueOf(numbers.get(position)));
        return keyText;
    }
}
