/*
 * ButterKnife binding for OrderTagActivity. It stores the title text view and the tag list in the
 * activity's fields, and routes clicks on the create and cancel buttons to onCreateClick and
 * onCancel. The button views are kept in fields so that unbind can detach their listeners.
 */
package net.selderix.mcxd.ui.module.main.cart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.udesk.R;

public final class OrderTagActivity_ViewBinding implements Unbinder {

    private OrderTagActivity target;

    private View createButtonView;
    private View cancelButtonView;

    @UiThread
    public OrderTagActivity_ViewBinding(final OrderTagActivity target, View source) {
        this.target = target;

        // The title ID is read from the R class imported above, while the other IDs name
        // net.selderix.mcxd.R explicitly.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
        target.tagRecyclerView = Utils.findRequiredViewAsType(source, net.selderix.mcxd.R.id.tagListView, "field 'tagRecyclerView'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, net.selderix.mcxd.R.id.statebtn_create, "method 'onCreateClick'");
        createButtonView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a burst of
        // taps calls onCreateClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreateClick();
            }
        });
        view = Utils.findRequiredView(source, net.selderix.mcxd.R.id.statebtn_cancel, "method 'onCancel'");
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
    }

    @Override
    public void unbind() {
        OrderTagActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTextView = null;
        target.tagRecyclerView = null;

        // Removing the listeners drops the click handlers that still hold target.
        createButtonView.setOnClickListener(null);
        createButtonView = null;

        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
