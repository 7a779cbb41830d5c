/*
 * Binds TransferWayActivity's toolbar, list and clear button to its fields by view id when
 * constructed, and unbind sets those three fields back to null. No click listener is attached to
 * any of these views here.
 */
package net.selderix.mcxd.ui.module.main.cart;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.ui.widget.StateButton;
import net.selderix.mcxd.R;

public final class TransferWayActivity_ViewBinding implements Unbinder {
    private TransferWayActivity target;

    @UiThread
    public TransferWayActivity_ViewBinding(TransferWayActivity transferWayActivity, View view) {
        this.target = transferWayActivity;
        // Each lookup is required, so a missing id or a view of the wrong type fails here instead
        // of leaving a null field.
        transferWayActivity.toolbar = (Toolbar) Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        transferWayActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        transferWayActivity.clear = (StateButton) Utils.findRequiredViewAsType(view, R.id.btnClear, "field 'clear'", StateButton.class);
    }

    @Override
    public void unbind() {
        TransferWayActivity transferWayActivity = this.target;
        // A null target means unbind has already run, so a second call throws instead of silently
        // doing nothing.
        if (transferWayActivity != null) {
            this.target = null;
            transferWayActivity.toolbar = null;
            transferWayActivity.recyclerView = null;
            transferWayActivity.clear = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
