/*
 * Binds a FlowBelongStaffActivity's toolbar and list view into its fields, and nulls both on
 * unbind.
 */
package net.selderix.mcxd.ui.module.pay.cash.flow;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;

import udesk.sdk.demo.R;

public final class FlowBelongStaffActivity_ViewBinding implements Unbinder {
    private FlowBelongStaffActivity target;

    @UiThread
    public FlowBelongStaffActivity_ViewBinding(FlowBelongStaffActivity target, View source) {
        this.target = target;

        // The toolbar id is bound as ToolbarShadowCompat, so the layout element with that id must
        // be that widget or a subclass, or binding throws.
        target.toolbarShadowCompat = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarShadowCompat'", ToolbarShadowCompat.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        FlowBelongStaffActivity target = this.target;
        // A second unbind throws, because the next line clears the target on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarShadowCompat = null;
        target.listView = null;
    }
}
