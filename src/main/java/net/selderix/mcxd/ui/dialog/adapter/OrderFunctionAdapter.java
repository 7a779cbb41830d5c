/*
 * Lists order functions as KeyValue rows showing the value text and reports taps to a
 * BaseDialog.ResultListener. The base adapter's click and long-click hooks are routed to
 * handleClick and handleLongClick. Each passes a long-click flag, the row's key and the owning
 * dialog to the listener, then calls the base implementation. Listener and owner are fixed at
 * construction, and a null listener only skips the report.
 */
package net.selderix.mcxd.ui.dialog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.udesk.R;

import net.selderix.mcxd.bean.KeyValue;
import net.selderix.mcxd.ui.module.base.baseRecyclerAdapter.MRecyclerBaseAdapter;

import unnamed.BaseDialog;
import unnamed.CommonUtils;

public class OrderFunctionAdapter extends MRecyclerBaseAdapter {
    private BaseDialog.ResultListener listener;
    private BaseDialog owner;

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, Object item, int index) {
        handleClick((ViewHolder) viewHolder, (KeyValue) item, index);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object item, int index) {
        bindName((ViewHolder) viewHolder, (KeyValue) item, index);
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder, Object item, int index) {
        handleLongClick((ViewHolder) viewHolder, (KeyValue) item, index);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_order_function_item;
    }

    /**
     * Each row's text view is widened to the full screen width, and a null or empty value shows as
     * an empty string; for example, a pair with key 3 and value null displays nothing but still
     * reports 3 when tapped.
     */
    public void bindName(ViewHolder holder, KeyValue<Integer, String> keyValue, int index) {
        String value = keyValue.getValue();
        holder.name.getLayoutParams().width = CommonUtils.getScreenWidth();
        holder.name.setText(TextUtils.isEmpty(value) ? "" : value);
    }

    public void handleClick(ViewHolder holder, KeyValue<Integer, String> keyValue, int index) {
        if (listener != null) {
            listener.onResult(false, keyValue.getKey(), owner);
        }
        // The base handling runs after the listener, so whatever it does follows the report.
        super.onItemClick(holder, keyValue, index);
    }

    public void handleLongClick(ViewHolder holder, KeyValue<Integer, String> keyValue, int index) {
        if (listener != null) {
            listener.onResult(true, keyValue.getKey(), owner);
        }
        super.onItemLongClick(holder, keyValue, index);
    }

    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Protected, so instances are created only from this package or from subclasses.
     */
    protected OrderFunctionAdapter(Context context, List<KeyValue> items, BaseDialog.ResultListener listener, BaseDialog owner) {
        super(context, items);
        this.listener = listener;
        this.owner = owner;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.function_name)
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
