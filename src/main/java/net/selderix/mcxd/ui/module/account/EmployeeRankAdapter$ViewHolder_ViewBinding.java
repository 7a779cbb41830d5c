/*
 * Connects an EmployeeRankAdapter.ViewHolder to its row views. The constructor looks up item_time
 * and item_name in the given source view and stores them in the holder's fields, and unbind clears
 * those fields again. The constructor must run on the UI thread, and unbind may be called only
 * once.
 */
package net.selderix.mcxd.ui.module.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class EmployeeRankAdapter$ViewHolder_ViewBinding implements Unbinder {
    private EmployeeRankAdapter.ViewHolder target;

    @UiThread
    public EmployeeRankAdapter$ViewHolder_ViewBinding(EmployeeRankAdapter.ViewHolder target, View source) {
        this.target = target;

        target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
        target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmployeeRankAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding object can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemTime = null;
        target.itemName = null;
    }
}
