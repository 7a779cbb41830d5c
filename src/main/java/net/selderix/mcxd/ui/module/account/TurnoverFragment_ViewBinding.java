/*
 * Connects a TurnoverFragment to its list and refresh layout. The constructor finds lv and
 * refreshLayout in the source view and stores them, failing if either is missing or of another
 * type. unbind nulls both fields and throws if it is called a second time.
 */
package net.selderix.mcxd.ui.module.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.refreshLayout.RefreshLayout;

public class TurnoverFragment_ViewBinding implements Unbinder {
    private TurnoverFragment target;

    @UiThread
    public TurnoverFragment_ViewBinding(TurnoverFragment target, View source) {
        this.target = target;

        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TurnoverFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv = null;
        target.refreshLayout = null;
    }
}
