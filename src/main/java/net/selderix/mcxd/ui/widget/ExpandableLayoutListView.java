/*
 * ListView that treats clicks as accordion toggles. performItemClick finds the
 * ExpandableLayoutItem inside the clicked row, collapses the items in all other rows currently
 * laid out, and then opens or closes the clicked item. It then calls the ListView implementation,
 * so the item click listener still fires. Rows that are scrolled off screen are not reached, so a
 * recycled row can keep the open state it had.
 */
package net.selderix.mcxd.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView of ExpandableLayoutItem rows: clicking a row opens it and closes the other visible
 * rows, clicking an open row closes it. The item click listener is still called.
 */
public class ExpandableLayoutListView extends ListView {

    public ExpandableLayoutListView(Context context) {
        super(context);
    }

    public ExpandableLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableLayoutListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        ExpandableLayoutItem item = findItem(view);
        if (item != null) {
            // The target state is taken from the clicked item before the loop runs, and the loop
            // skips that item anyway.
            boolean open = !item.isOpened();
            // getChildCount covers only the rows currently laid out on screen, not every adapter
            // item.
            for (int i = 0; i < getChildCount(); i++) {
                ExpandableLayoutItem other = findItem(getChildAt(i));
                if (other != null && other != item) {
                    other.collapse();
                }
            }
            if (open) {
                item.expand();
            } else {
                item.collapse();
            }
        }
        // The ListView implementation is called even when the row has no ExpandableLayoutItem, and
        // its return value is passed on.
        return super.performItemClick(view, position, id);
    }

    /**
     * Depth-first search: it checks the view itself, then each child in order, and returns the
     * first match, or null if there is none.
     */
    private static ExpandableLayoutItem findItem(View view) {
        if (view instanceof ExpandableLayoutItem) {
            return (ExpandableLayoutItem) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ExpandableLayoutItem item = findItem(group.getChildAt(i));
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }
}
