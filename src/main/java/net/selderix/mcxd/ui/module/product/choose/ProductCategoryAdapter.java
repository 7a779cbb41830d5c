/*
 * Shows product categories as checkbox rows that can be toggled and reordered by dragging. Each
 * bind copies the category's enable flag into the checkbox and installs a change listener that
 * writes the checkbox state back into that same category object, so the list items themselves
 * carry the choice. Tapping a row flips the checkbox through bindCheckbox. The "all" category (id
 * -9999) is always shown checked and cannot be changed. Drag moves swap entries in the inherited
 * items list.
 */
package net.selderix.mcxd.ui.module.product.choose;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.common.letterSearch.sort.ItemTouchHelperCallback;

import java.util.Collections;
import java.util.List;

import net.selderix.mcxd.bean.ProductCategory;
import net.selderix.mcxd.ui.module.base.baseRecyclerAdapter.MRecyclerBaseAdapter;
import net.selderix.mcxd.ui.widget.SmoothCheckBox;

import udesk.sdk.demo.R;

public class ProductCategoryAdapter extends MRecyclerBaseAdapter implements ItemTouchHelperCallback.ItemActionListener {

    public ProductCategoryAdapter(Context context, List data) {
        super(context, data);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.item_name)
        TextView itemName;

        @BindView(R.id.item_checkbox)
        SmoothCheckBox itemCheckbox;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_product_category;
    }


    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final Object data, final int position) {
        bindItem((ViewHolder) holder, (ProductCategory) data, position);
    }


    /**
     * The change listener is replaced on every bind, so a recycled holder writes to the category
     * it is bound to now, not to an earlier one.
     */
    public void bindItem(ViewHolder holder, final ProductCategory category, int position) {
        holder.itemName.setText(category.name);
        holder.itemCheckbox.setEnableStroke(true);
        if (!isAllCategory(category)) {
            holder.itemCheckbox.updateChecked(category.enable, false);
        } else {
            holder.itemCheckbox.updateChecked(true, false);
        }
        holder.itemCheckbox.setBackgroundCheckedColor(Color.parseColor("#2ee576"));
        holder.itemCheckbox.setMinScale(1.0f);
        holder.itemCheckbox.setEnabled(!isAllCategory(category));
        holder.itemCheckbox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                // Second guard for the "all" row, on top of the checkbox being disabled for it.
                if (isAllCategory(category)) {
                    return;
                }
                category.enable = isChecked;

            }
        });
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, Object item, int position) {
        bindCheckbox((ViewHolder) holder, (ProductCategory) item, position);
    }

    /**
     * Sets the checkbox to the opposite of category.enable, e.g. enable true gives unchecked. This
     * method changes only the view; category.enable is written by the listener installed in
     * bindItem.
     */
    public void bindCheckbox(ViewHolder holder, final ProductCategory category, int position) {
        if (isAllCategory(category)) {
            return;
        }
        if (category.enable) {
            holder.itemCheckbox.setChecked(false);
        } else {
            holder.itemCheckbox.setChecked(true);
        }
    }


    /**
     * True only for a non-null category whose id is -9999; a null category yields false.
     */
    public boolean isAllCategory(ProductCategory category) {
        //当数据为全部时，不允许操作
        return category != null && category.id == -9999L;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v) {
        return buildViewHolder(v);
    }

    public ViewHolder buildViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        //数据交换
        Collections.swap(items, fromPosition, toPosition);
        // The swap runs before the notify so the data already matches the move the RecyclerView
        // animates; both positions must be valid indexes, or Collections.swap throws
        // IndexOutOfBoundsException.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSwiped(int position) {
        //左右滑动不处理事件
    }
}
