/*
 * Shows the products chosen for sharing as rows with a picture, the product's item reference and a
 * delete icon. It supports drag reordering through ItemTouchHelperCallback. It fills the base
 * adapter's hooks for layout, holder creation and binding, and it works directly on the list
 * passed in, which the activity also holds. Deleting a row asks for confirmation first, then
 * removes that product from the shared list.
 */
package net.selderix.mcxd.ui.module.share;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.common.fresco.widget.FrescoImageView;
import com.solriro.common.letterSearch.sort.ItemTouchHelperCallback;
import com.pellavo.lib.ui.widget.IconTextView;

import java.util.Collections;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.module.base.baseRecyclerAdapter.MRecyclerBaseAdapter;

import unnamed.CommonUtils;

public class ProductShareAdapter extends MRecyclerBaseAdapter<Product, RecyclerView.ViewHolder> implements ItemTouchHelperCallback.ItemActionListener {

    public ProductShareAdapter(Context context, List<Product> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        // Goes through newViewHolder so the holder type is chosen in one place.
        return newViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        FrescoImageView imageView;
        @BindView(R.id.textView)
        TextView textView;
        @BindView(R.id.delete)
        IconTextView delete;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // The two entries are swapped in the backing list before notifying, so the list order
        // matches what is drawn and what is later shared.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSwiped(int position) {

    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Product data, int position) {
        bindProduct((ViewHolder) viewHolder, data, position);
    }

    public void bindProduct(ViewHolder holder, Product product, int position) {
        holder.imageView.loadImage(CommonUtils.getPicUri(product.getPic_url(), true), R.drawable.ic_logo);
        holder.textView.setText(product.getItem_ref());
        // A new listener is set on every bind, replacing the one left from the row's previous
        // product when the holder is recycled.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context).setTitle(R.string.dialog_title_delete)
                        .setMessage(R.string.prompt_delete_product)
                        .setNegativeButton(R.string.btn_cancel, null)
                        .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The position is read when the user confirms, not at bind time,
                                // because the row may have moved since then. A negative value
                                // means the holder no longer shows an item, so nothing is removed.
                                int currentPosition = holder.getAdapterPosition();
                                if (currentPosition >= 0) {
                                    // Removes by object rather than by index, so the right product
                                    // goes even after drags changed its position. List.remove
                                    // removes the first element that is equal to it.
                                    getItems().remove(product);
                                    notifyItemRemoved(holder.getAdapterPosition());
                                }
                            }
                        }).show();
            }
        });
    }

    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_share_product;
    }
}
