/*
 * Shows product search results in a RecyclerView and picks each row's layout from that product's
 * item type. Type 1 rows show a product with the query highlighted. Type 3 rows take space but
 * stay invisible, type 0 is a create button, and type 4 is a header that shows or hides a block of
 * products. On a GridLayoutManager, types 0 and 4 span the whole row. The products list is shared
 * with the caller and changed in place on expand and collapse, so setHiddenItems and
 * setDisableCount must come before the header is bound or clicked.
 */
package net.selderix.mcxd.ui.module.product.choose;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.widget.autofitTextView.AutofitTextView;

import udesk.sdk.demo.R;

import unnamed.CommonUtils;
import unnamed.HighlightUtils;
import unnamed.DisplayUtil;
import unnamed.ProductValidator;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * search product adapter
 */
public class ProductSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    private List<Product> products;
    private ProductValidator clickListener;

    private CreateListener createListener;

    /**
     * Style for type 1 rows: 0 shows centred text without an image, 1 shows the image beside the
     * text, and any other value shows only a square image.
     */
    private int mode;
    private int highlightColor;
    private String createFormat;
    private String disableFormat;
    /**
     * Full screen width in pixels; the image-only style divides it by four for each square cell.
     */
    private int imageSize;

    /**
     * Text that is highlighted in rows and placed into the create button label; it starts empty.
     */
    private String query = "";

    /**
     * True while hiddenItems are inserted into products; each header click flips it.
     */
    private boolean expanded = false;
    private int disableCount = 0;

    /**
     * Products inserted at insertPosition on expand and removed again on collapse.
     */
    private List<Product> hiddenItems = new ArrayList<>();
    private int insertPosition = 0;

    /**
     * data is kept by reference, so expand and collapse add to and remove from the caller's own
     * list.
     */
    public ProductSearchAdapter(Context context, List<Product> data, int mode, ProductValidator listener, CreateListener createListener) {
        this.context = context;
        this.products = data;
        this.clickListener = listener;
        this.mode = mode;
        this.highlightColor = ContextCompat.getColor(context, R.color.colorPrimary);
        this.createListener = createListener;
        inflater = LayoutInflater.from(context);
        this.imageSize = DisplayUtil.getScreenWidth(this.context);
        this.createFormat = context.getString(R.string.product_search_create);
        this.disableFormat = context.getString(R.string.product_search_disabled);
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 3 share the product layout, type 4 gets the disabled header layout, and
        // every other type, including 0, gets the button layout.
        if (viewType == 1 || viewType == 3) {
            View view = inflater.inflate(R.layout.item_product_search, parent, false);
            return new Holder(view);
        }

        if (viewType == 4) {
            View view = inflater.inflate(R.layout.item_product_search_disabled, parent, false);
            return new DisableHolder(view);
        }

        View view = inflater.inflate(R.layout.item_product_search_button, parent, false);
        return new ButtonHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets a span lookup. With 4 columns, a type 0 or 4 row takes all
        // 4 cells and a type 1 or 3 row takes 1.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFullSpan(getItemViewType(position)) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 判断当前类的布局是否占满一行
     */
    private boolean isFullSpan(int viewType) {
        return viewType == 4 || viewType == 0;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is read from the same products entry that supplies the data, so the holder
        // class and the product always match.
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            Holder itemHolder = (Holder) holder;
            final Product product = products.get(position);
            itemHolder.tvDisable.setVisibility(product.isDisable() ? View.VISIBLE : View.GONE);
            if (mode == 0) {
                itemHolder.image.setVisibility(View.GONE);
                itemHolder.tvItemRef.setGravity(Gravity.CENTER);
                // The reference goes on the first line and the fake name, when not empty, on a
                // second; ref A12 with fake name Blue becomes A12, a newline, then Blue.
                String tvItemRef = product.getItem_ref() + (TextUtils.isEmpty(product.getFakeName()) ? "" : "\n" + product.getFakeName());
                itemHolder.tvItemRef.setText(HighlightUtils.highlightLines(tvItemRef, query, highlightColor, product.getFakeName(), product.isSplitMatch()));
            } else if (mode == 1) {
                itemHolder.image.setVisibility(View.VISIBLE);
                itemHolder.tvItemRef.setGravity(Gravity.CENTER_VERTICAL);

                itemHolder.image.setImageURI(CommonUtils.getPicUri(product.getPic_url(), true));
                String tvItemRef = product.getItem_ref() + (TextUtils.isEmpty(product.getFakeName()) ? "" : "\n" + product.getFakeName());
                itemHolder.tvItemRef.setText(HighlightUtils.highlightLines(tvItemRef, query, highlightColor, product.getFakeName(), product.isSplitMatch()));
            } else {
                // Image-only style hides the text and the divider, then forces both image and cell
                // to imageSize / 4 square; a 1080 px screen gives 270 by 270.
                itemHolder.image.setVisibility(View.VISIBLE);
                itemHolder.tvItemRef.setVisibility(View.GONE);
                itemHolder.line.setVisibility(View.GONE);
                itemHolder.image.setImageURI(CommonUtils.getPicUri(product.getPic_url(), true));

                // resize item
                RelativeLayout.LayoutParams imageLayout = (RelativeLayout.LayoutParams) itemHolder.image.getLayoutParams();
                imageLayout.height = imageSize / 4;
                imageLayout.width = imageSize / 4;
                itemHolder.image.setLayoutParams(imageLayout);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemHolder.itemView.getLayoutParams();
                params.height = imageSize / 4;
                params.width = imageSize / 4;
                itemHolder.itemView.setLayoutParams(params);
            }
            // The click listener is set on every bind, so a recycled holder always acts on the
            // product it now shows.
            itemHolder.itemView.setOnClickListener(v -> onItemClick(product, v));
        } else if (viewType == 3) {
            // Type 3 rows keep their grid cell but draw nothing.
            holder.itemView.setVisibility(View.INVISIBLE);
        } else if (viewType == 0) {
            ButtonHolder buttonHolder = (ButtonHolder) holder;
            buttonHolder.createButton.setOnClickListener(this::onCreateClick);
            // String.format inserts the current query into the create label.
            buttonHolder.createButton.setText(String.format(createFormat, query));
        } else if (viewType == 4) {
            DisableHolder disableHolder = (DisableHolder) holder;
            disableHolder.tvDisable.setText(String.format(disableFormat, disableCount));
            // throttleFirst passes only the first click in each 300 ms, so a quick double tap
            // toggles once.
            RxView.clicks(disableHolder.itemView)
                    .throttleFirst(300L, TimeUnit.MILLISECONDS)
                    .subscribe(v -> onArrowClick(disableHolder, v));
        }
    }

    private void onItemClick(Product product, View view) {
        // disable product no click
        if (product.isDisable()) return;
        // Enabled products go to the validator's checkSelectable with false and an empty string.
        clickListener.checkSelectable(product, false, "");
    }

    private void onCreateClick(View view) {
        createListener.onCreateRequested();
    }

    private void onArrowClick(DisableHolder holder, Object o) throws Exception {
        toggleExpanded(holder.imageArrow);
    }

    private void toggleExpanded(ImageView imageView) {
        // The flag flips before the list changes, so expanded always says whether hiddenItems are
        // currently in products.
        expanded = !expanded;
        if (expanded) {
            expand(imageView);
        } else {
            collapse(imageView);
        }
    }

    private void collapse(ImageView imageView) {
        // The arrow turns back to 0 degrees over 150 ms while the list change is applied at once.
        imageView.animate()
                .rotationX(0f)
                .setDuration(150)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        // removeAll drops every element equal to any hidden item, but the change is reported as
        // one range from insertPosition. The two agree only while the hidden items sit exactly
        // there and nowhere else in the list.
        products.removeAll(hiddenItems);
        notifyItemRangeRemoved(insertPosition, hiddenItems.size());
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void expand(ImageView imageView) {
        imageView.animate()
                .rotationX(180f)
                .setDuration(150)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        // addAll needs insertPosition between 0 and products.size(), or it throws
        // IndexOutOfBoundsException. With 5 products, insertPosition 3 and 2 hidden items, the
        // items land at 3 and 4, and the old rows 3 and 4 move to 5 and 6.
        products.addAll(insertPosition, hiddenItems);
        notifyItemRangeInserted(insertPosition, hiddenItems.size());
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public void setDisableCount(int disableCount) {
        this.disableCount = disableCount;
    }

    /**
     * The list is kept by reference; changing it while expanded makes the next collapse remove and
     * report a different set.
     */
    public void setHiddenItems(int position, List<Product> items) {
        this.insertPosition = position;
        this.hiddenItems = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Each product's item_type is its view type, so holder creation, binding and the span
        // lookup all follow it.
        return products.get(position).getItem_type();
    }

    public interface CreateListener {
        void onCreateRequested();
    }

    /**
     * ButterKnife.bind fills the annotated fields through the matching _ViewBinding class, so each
     * id must exist in the inflated layout.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(cn.udesk.R.id.image)
        SimpleDraweeView image;
        @BindView(R.id.tv_item_ref)
        AutofitTextView tvItemRef;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.tv_disable)
        TextView tvDisable;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class ButtonHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.create_button)
        Button createButton;

        public ButtonHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class DisableHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_disable)
        TextView tvDisable;
        @BindView(R.id.image_arrow)
        ImageView imageArrow;

        public DisableHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
