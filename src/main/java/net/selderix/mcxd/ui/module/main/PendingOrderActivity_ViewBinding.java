/*
 * Fills the four view fields of a pending order activity from a root view and clears them again on
 * unbind, writing the fields directly.
 */
package net.selderix.mcxd.ui.module.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.ui.widget.ClearEditText;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;

import udesk.sdk.demo.R;

public final class PendingOrderActivity_ViewBinding implements Unbinder {
    private PendingOrderActivity target;

    @UiThread
    public PendingOrderActivity_ViewBinding(PendingOrderActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is of another type,
        // and the message names the field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarShadowCompat.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'search'", ClearEditText.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    }

    @Override
    public void unbind() {
        PendingOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind throws instead of nulling the fields
        // again.
        this.target = null;

        target.toolbar = null;
        target.recyclerView = null;
        target.search = null;
        target.cancel = null;
    }
}
