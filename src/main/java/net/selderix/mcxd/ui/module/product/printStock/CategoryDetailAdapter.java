package net.selderix.mcxd.ui.module.product.printStock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import java.util.List;

import net.selderix.mcxd.bean.Category;

import udesk.sdk.demo.R;

import unnamed.BaseListAdapter;
import unnamed.ViewHolder;

/**
 * Lists Category entries with a name and a checkbox image. A tap on a row flips the category's
 * checked flag in place. If the adapter's context is a PrintStockChooseActivity, its update() is
 * then called. The checkbox drawable follows the flag only when a row is bound, so a tap is not
 * reflected in the image until the row is rebound.
 */
public class CategoryDetailAdapter
        extends BaseListAdapter {

    public CategoryDetailAdapter(List list, Context context, int layoutId) {
        super(list, context, layoutId);
    }

    @Override
    public void bindView(ViewHolder holder, Object item) {
        // Every list element must be a Category and every holder an ItemHolder from createHolder,
        // or the cast throws.
        bindItem((ItemHolder) holder, (Category) item);
    }

    @Override
    public ViewHolder createViewHolder(View view, int position) {
        return createHolder(view, position);
    }

    public ItemHolder createHolder(View view, int position) {
        return new ItemHolder(view);
    }

    /**
     * A fresh listener replaces the previous one on every bind. A recycled row thus acts on the
     * category it now shows, not on one it showed earlier.
     */
    public void bindItem(ItemHolder holder, final Category item) {
        holder.alias.setText(item.getName());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This changes the shared Category object, so any other holder of that object sees
                // the new flag too.
                item.setChecked(!item.isChecked());
                Context context = CategoryDetailAdapter.this.context;
                // For any other host, the toggle happens silently and the checkbox image is not
                // redrawn here.
                if (context instanceof PrintStockChooseActivity) {
                    ((PrintStockChooseActivity) context).update();
                }
            }
        });
        // For example, a category with checked true shows the "on" drawable until its flag flips
        // and the row is bound again.
        holder.checkBox.setImageResource(item.isChecked() ? R.mipmap.ic_checkbox_on : R.mipmap.ic_checkbox_off);
    }

    static class ItemHolder extends ViewHolder {

        @BindView(R.id.item_name)
        TextView alias;
        @BindView(R.id.item_layout)
        ViewGroup itemLayout;
        @BindView(R.id.checkbox)
        AppCompatImageView checkBox;

        public ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
