/*
 * Connects an OrderCommonItemLayout to its child views. The constructor looks up six required
 * views in source by id, casts each one, and stores it in a field of the target. unbind clears
 * those fields and drops the stored target, so calling unbind a second time throws.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellavo.lib.ui.widget.IconTextView;

import net.selderix.mcxd.R;

public final class OrderCommonItemLayout_ViewBinding implements Unbinder {
    private OrderCommonItemLayout target;

    @UiThread
    public OrderCommonItemLayout_ViewBinding(OrderCommonItemLayout target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the view is missing or has
        // another type, so the layout must contain all six ids.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.subTitleTextView, "field 'subTitleTextView'", TextView.class);
        target.contentTextView = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'contentTextView'", TextView.class);
        target.moreIconTextView = Utils.findRequiredViewAsType(source, R.id.moreIconTextView, "field 'moreIconTextView'", IconTextView.class);
        target.leftImageView = Utils.findRequiredViewAsType(source, R.id.leftImageView, "field 'leftImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        OrderCommonItemLayout target = this.target;
        // The null target marks bindings already cleared; it is set only after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.titleTextView = null;
        target.subTitleTextView = null;
        target.contentTextView = null;
        target.moreIconTextView = null;
        target.leftImageView = null;
    }
}
