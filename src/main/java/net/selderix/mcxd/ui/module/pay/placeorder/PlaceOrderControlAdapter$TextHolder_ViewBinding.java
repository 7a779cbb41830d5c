/*
 * Binds the one text view of a section header row into PlaceOrderControlAdapter.TextHolder with
 * Butter Knife and clears it on unbind, which may run once. The id comes from cn.udesk.R, the same
 * class the holder's @BindView uses.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

public class PlaceOrderControlAdapter$TextHolder_ViewBinding implements Unbinder {
    private PlaceOrderControlAdapter.TextHolder target;

    @UiThread
    public PlaceOrderControlAdapter$TextHolder_ViewBinding(PlaceOrderControlAdapter.TextHolder target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaceOrderControlAdapter.TextHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so a second unbind fails at the check above.
        this.target = null;

        target.textView = null;
    }
}
