package net.selderix.mcxd.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * List row made of a header (first child) and a content (second child) that is shown or hidden
 * under it. It starts collapsed; ExpandableLayoutListView toggles it when the row is clicked.
 */
public class ExpandableLayoutItem extends LinearLayout {
    private boolean opened;

    public ExpandableLayoutItem(Context context) {
        this(context, null);
    }

    public ExpandableLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getContentView();
        if (content != null) {
            content.setVisibility(GONE);
        }
    }

    private View getContentView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    public boolean isOpened() {
        return opened;
    }

    public void expand() {
        View content = getContentView();
        if (content != null) {
            content.setVisibility(VISIBLE);
        }
        opened = true;
    }

    public void collapse() {
        View content = getContentView();
        if (content != null) {
            content.setVisibility(GONE);
        }
        opened = false;
    }

    public void toggle() {
        if (opened) {
            collapse();
        } else {
            expand();
        }
    }
}
