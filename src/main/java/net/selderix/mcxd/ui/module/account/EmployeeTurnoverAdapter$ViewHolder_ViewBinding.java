/*
 * Connects an EmployeeTurnoverAdapter.ViewHolder to its row views. The constructor finds item_time
 * and item_turnover inside the source view, failing if either id is missing or has another type,
 * and stores them in the holder. unbind drops the target and nulls both fields, and a second call
 * throws IllegalStateException.
 */
package net.selderix.mcxd.ui.module.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class EmployeeTurnoverAdapter$ViewHolder_ViewBinding implements Unbinder {
    private EmployeeTurnoverAdapter.ViewHolder target;

    @UiThread
    public EmployeeTurnoverAdapter$ViewHolder_ViewBinding(EmployeeTurnoverAdapter.ViewHolder target, View source) {
        this.target = target;

        target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
        target.itemTurnover = Utils.findRequiredViewAsType(source, R.id.item_turnover, "field 'itemTurnover'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmployeeTurnoverAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemTime = null;
        target.itemTurnover = null;
    }
}
