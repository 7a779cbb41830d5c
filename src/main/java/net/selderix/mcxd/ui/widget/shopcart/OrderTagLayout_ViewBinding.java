/*
 * Assigns the six bound views of an OrderTagLayout by id when constructed and clears them on
 * unbind. Utils.findRequiredViewAsType fails if an id is missing or has the wrong type, so the
 * inflated layout must contain all six views.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellavo.lib.ui.widget.IconTextView;
import net.selderix.mcxd.R;

public final class OrderTagLayout_ViewBinding
        implements Unbinder {
    /**
     * Held only until unbind; null marks the bindings as released.
     */
    private OrderTagLayout target;

    @UiThread
    public OrderTagLayout_ViewBinding(OrderTagLayout orderTagLayout, View view) {
        this.target = orderTagLayout;
        orderTagLayout.container = Utils.findRequiredViewAsType(view, R.id.container, "field 'container'", LinearLayout.class);
        orderTagLayout.titleTextView = Utils.findRequiredViewAsType(view, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        orderTagLayout.tag1TextView = Utils.findRequiredViewAsType(view, R.id.tag1TextView, "field 'tag1TextView'", TextView.class);
        orderTagLayout.tag2TextView = Utils.findRequiredViewAsType(view, R.id.tag2TextView, "field 'tag2TextView'", TextView.class);
        orderTagLayout.soOnTextView = Utils.findRequiredViewAsType(view, R.id.soOnTextView, "field 'soOnTextView'", TextView.class);
        orderTagLayout.moreIconTextView = Utils.findRequiredViewAsType(view, R.id.moreIconTextView, "field 'moreIconTextView'", IconTextView.class);
    }

    @Override
    public void unbind() {
        OrderTagLayout orderTagLayout = this.target;
        // A second unbind throws instead of doing nothing.
        if (orderTagLayout == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After this, the layout's getters throw, since they reject null fields.
        orderTagLayout.container = null;
        orderTagLayout.titleTextView = null;
        orderTagLayout.tag1TextView = null;
        orderTagLayout.tag2TextView = null;
        orderTagLayout.soOnTextView = null;
        orderTagLayout.moreIconTextView = null;
    }
}
