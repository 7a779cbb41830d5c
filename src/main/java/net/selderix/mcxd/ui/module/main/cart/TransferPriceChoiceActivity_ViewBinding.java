/*
 * Connects TransferPriceChoiceActivity to its inflated layout. The constructor looks up the title
 * and price list views by id, assigns them to the activity's fields, and routes clicks on the
 * cancel button to onCancel. unbind reverses all of this and may run only once; a second call
 * throws.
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

public final class TransferPriceChoiceActivity_ViewBinding implements Unbinder {
    private TransferPriceChoiceActivity target;
    private View cancelView;

    @UiThread
    public TransferPriceChoiceActivity_ViewBinding(final TransferPriceChoiceActivity transferPriceChoiceActivity, View view) {
        this.target = transferPriceChoiceActivity;
        transferPriceChoiceActivity.titleTextView = Utils.findRequiredViewAsType(view, R.id.title, "field 'titleTextView'", TextView.class);
        transferPriceChoiceActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerViewPrice, "field 'recyclerView'", RecyclerView.class);
        // The view is kept in cancelView so that unbind can detach its click listener later.
        View findRequiredView = Utils.findRequiredView(view, R.id.btCancel, "method 'onCancel'");
        this.cancelView = findRequiredView;
        // A debounced listener, so repeated taps arriving together do not each call onCancel.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                transferPriceChoiceActivity.onCancel();
            }
        });
    }

    @Override
    public void unbind() {
        TransferPriceChoiceActivity transferPriceChoiceActivity = this.target;
        if (transferPriceChoiceActivity != null) {
            // target is cleared first; a null target is what marks the bindings as already
            // released.
            this.target = null;
            transferPriceChoiceActivity.titleTextView = null;
            transferPriceChoiceActivity.recyclerView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
