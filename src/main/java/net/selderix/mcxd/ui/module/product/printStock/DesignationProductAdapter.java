/*
 * Recycler adapter for Product rows showing a picture, the item reference and a checkbox image
 * drawn from the product's checked flag. The base adapter calls createViewHolder, bindViewHolder
 * and onItemClick with untyped arguments. Each casts them and forwards to a typed method. A click
 * only passes the product and its position to the listener set through setListener, so the caller
 * decides what the click does.
 */
package net.selderix.mcxd.ui.module.product.printStock;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.udesk.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.module.base.baseRecyclerAdapter.MRecyclerBaseAdapter;

import unnamed.CommonUtils;

public class DesignationProductAdapter
        extends MRecyclerBaseAdapter {

    private String keyword;
    /**
     * Optional. While it is null, clicks are ignored.
     */
    private ItemClickListener listener;

    public DesignationProductAdapter(Context context, List data) {
        super(context, data);
    }


    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, Object item, int position) {
        // The casts require Product data and holders made by createItemViewHolder, or they throw
        // ClassCastException.
        notifyItemClick((ViewHolder) holder, (Product) item, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_designation_product;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return createItemViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        bindItem((ViewHolder) holder, (Product) item, position);
    }


    public void bindItem(ViewHolder holder, final Product item, int position) {
        // The image view loads from the URI that CommonUtils builds from the product's picture
        // URL.
        holder.image.setImageURI(CommonUtils.getPicUri(item.getPic_url(), true));
        holder.tvItemRef.setText(item.getItem_ref());
        // The checkbox follows getChecked at bind time only. The adapter never flips the flag
        // itself, so the caller must change it and notify the adapter.
        holder.checkbox.setImageResource(item.getChecked() ? R.mipmap.ic_checkbox_on : R.mipmap.ic_checkbox_off);
    }

    /**
     * position is the one the base adapter passes. DesignationChooseFragment uses it to remove the
     * row from its list.
     */
    public void notifyItemClick(ViewHolder holder, Product item, int position) {
        if (listener != null) {
            listener.onItemClick(item, position);
        }
    }

    public ViewHolder createItemViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    /**
     * Public and static so the adapter and its binding class can name it without an outer
     * instance.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        SimpleDraweeView image;
        @BindView(R.id.tv_item_ref)
        TextView tvItemRef;
        @BindView(R.id.checkbox)
        AppCompatImageView checkbox;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor has the fields ready before the first bind.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private, so only code in this package, such as DesignationChooseFragment, can
     * implement it.
     */
    interface ItemClickListener {
        void onItemClick(Product item, int position);
    }
}
