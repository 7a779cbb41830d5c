/*
 * Looks up the four child views by id in the given view, assigns them to the layout's fields, and
 * on unbind clears them and its own target reference.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellavo.lib.ui.widget.IconTextView;
import net.selderix.mcxd.R;

public final class OrderFullReductionLayout_ViewBinding
    implements Unbinder
{

    @UiThread
    public OrderFullReductionLayout_ViewBinding(OrderFullReductionLayout target, View view)
    {
        this.target = target;
        // Each lookup fails if no view with the id exists or if it is not of the named type; the
        // quoted field name appears in that failure message.
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.titleTextView, "field 'tvTitle'", TextView.class);
        target.subTitleTextView = Utils.findRequiredViewAsType(view, R.id.subTitleTextView, "field 'subTitleTextView'", TextView.class);
        target.priceValueTextView = Utils.findRequiredViewAsType(view, R.id.priceValueTextView, "field 'priceValueTextView'", TextView.class);
        target.moreIconTextView = Utils.findRequiredViewAsType(view, R.id.moreIconTextView, "field 'moreIconTextView'", IconTextView.class);
    }

    @Override
    public void unbind()
    {
        OrderFullReductionLayout target = this.target;
        // A second unbind finds the target already null and throws, so each binding can be
        // released once only.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            // Dropping the target first marks the binding as spent before the fields are cleared;
            // the layout's getters then throw until fields are set again.
            this.target = null;
            target.tvTitle = null;
            target.subTitleTextView = null;
            target.priceValueTextView = null;
            target.moreIconTextView = null;
            return;
        }
    }

    private OrderFullReductionLayout target;
}
