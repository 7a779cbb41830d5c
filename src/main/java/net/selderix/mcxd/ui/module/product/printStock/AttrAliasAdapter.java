/*
 * Shows a list of AttrAlias entries as rows of text. The base list adapter asks createViewHolder
 * for each row's holder and bindView to fill it. Both forward to typed helpers that cast the
 * holder and the item. Checked entries are drawn in black and the rest in a lighter fixed colour.
 */
package net.selderix.mcxd.ui.module.product.printStock;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.selderix.mcxd.bean.AttrAlias;

import unnamed.BaseListAdapter;
import unnamed.ViewHolder;
import net.selderix.mcxd.R;

public class AttrAliasAdapter
        extends BaseListAdapter {

    public AttrAliasAdapter(List list, Context context, int layoutId) {
        super(list, context, layoutId);
    }

    /**
     * The casts assume every list element is an AttrAlias and every holder came from createHolder.
     * Anything else throws ClassCastException.
     */
    @Override
    public void bindView(ViewHolder holder, Object item) {
        bindItem((ItemHolder) holder, (AttrAlias) item);
    }

    @Override
    public ViewHolder createViewHolder(View view, int position) {
        return createHolder(view, position);
    }

    public ItemHolder createHolder(View view, int position) {
        return new ItemHolder(view);
    }

    /**
     * Only the text and its colour are set and no listener is attached, so this adapter itself
     * never changes an entry's checked state.
     */
    public void bindItem(ItemHolder holder, AttrAlias item) {
        holder.alias.setText(item.getAlias());
        holder.alias.setTextColor(item.isChecked() ? Color.BLACK : Color.parseColor("#B8B8B8"));
    }

    static class ItemHolder extends ViewHolder {

        /**
         * The ids here must match those used by the binding class, which assigns itemLayout and
         * alias.
         */
        @BindView(R.id.itemLayout)
        ViewGroup itemLayout;
        @BindView(R.id.tvName)
        TextView alias;

        public ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
