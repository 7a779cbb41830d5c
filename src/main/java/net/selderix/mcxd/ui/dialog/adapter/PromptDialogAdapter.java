/*
 * Shows a list of AttrAlias entries, with each row displaying an alias beside its attribute text.
 */
package net.selderix.mcxd.ui.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.udesk.R;

import java.util.List;

import net.selderix.mcxd.bean.AttrAlias;
import net.selderix.mcxd.ui.module.base.baseRecyclerAdapter.MRecyclerBaseAdapter;

public class PromptDialogAdapter extends MRecyclerBaseAdapter {

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object item, int index) {
        bindAlias((ViewHolder) viewHolder, (AttrAlias) item, index);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_prompt_item;
    }

    /**
     * The list is raw, but bindViewHolder casts every item to AttrAlias, so an element of any
     * other type fails when its row is bound.
     */
    public PromptDialogAdapter(Context context, List itemList) {
        super(context, itemList);
    }

    /**
     * The alias goes into the name view and the attribute into tv; both views are assigned by
     * ButterKnife.bind in the holder constructor, so they exist before any bind.
     */
    public void bindAlias(ViewHolder holder, AttrAlias alias, int index) {
        holder.name.setText(alias.getAlias());
        holder.tv.setText(alias.getAttr());
    }

    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.alias)
        TextView name;
        @BindView(R.id.text)
        TextView tv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
