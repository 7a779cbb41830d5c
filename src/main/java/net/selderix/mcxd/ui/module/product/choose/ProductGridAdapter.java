/*
 * Shows products as a grid of images labelled with item ref, price or both, with optional check
 * marks. The constructor reads the sale-price flag from the config and the label mode from local
 * settings once. When checkable, each bind asks the validator through checkStock whether the
 * product is checked and stores that on the product. Each tap goes through the validator's
 * checkSelectable before the product's checked flag, checkbox and overlay are flipped together.
 */
package net.selderix.mcxd.ui.module.product.choose;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.udesk.R;

import com.solriro.common.fresco.widget.FrescoImageView;
import com.pellavo.lib.ui.widget.SquareLayout;

import java.math.BigDecimal;
import java.util.List;

import net.selderix.mcxd.dao.Product;

import unnamed.CommonUtils;
import unnamed.DataManager;
import unnamed.LocalSettingHelper;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.ProductValidator;
import unnamed.ScreenUtils2;
import unnamed.ToastUtils3;

public class ProductGridAdapter extends RecyclerView.Adapter {

    private List<Product> products;
    /**
     * Only compared with 2: mode 2 asks getPicUri with false, every other value with true.
     */
    private int mode;
    private boolean checkable;
    private ProductValidator checkListener;
    private long sourceId;
    /**
     * Read once at construction; true shows the sale price, false the price_in value.
     */
    private boolean showSalePrice;
    /**
     * Taken from the first parent in newViewHolder and used to load the no-picture toast text, so
     * it is null until a holder has been created.
     */
    private Context context;
    /**
     * 5 dp converted to pixels once, used as the label padding when both ref and price are shown.
     */
    private int padding;
    //商品价格显示规则 0 显示货号，1 显示价格,2 都显示
    private int priceMode;


    /**
     * The listener is used on every tap and, when checkable, on every bind, so it must not be
     * null.
     */
    public ProductGridAdapter(List<Product> products, int mode, boolean checkable, ProductValidator listener, long sourceId) {
        this.checkListener = listener;
        this.mode = mode;
        this.products = products;
        this.checkable = checkable;
        this.sourceId = sourceId;
        showSalePrice = DataManager.getInstance().getConfig().getViewSalePriceEnable();
        padding = (int) ScreenUtils2.dpToPx(5.0f);
        priceMode = LocalSettingHelper.INSTANCE.getLocalKeySetting("PRODUCT_NUMBER_OR_PRICE");
    }

    /**
     * These setters only change fields and do not notify, so the caller must refresh the adapter
     * for existing rows to show the change.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPriceMode(int priceMode) {
        this.priceMode = priceMode;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public FrescoImageView image;
        public SquareLayout imageContainer;
        public TextView priceText;
        public TextView numberText;
        public CheckBox checkBox;
        public View checkContainer;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            imageContainer = v.findViewById(R.id.image_container);
            priceText = v.findViewById(R.id.tv_price);
            numberText = v.findViewById(udesk.sdk.demo.R.id.tv_number);
            checkContainer = v.findViewById(R.id.check_container);
            checkBox = v.findViewById(R.id.checkbox);

        }
    }

    /**
     * The view is inflated with attachToRoot false, leaving it to the RecyclerView to attach.
     */
    public ViewHolder newViewHolder(ViewGroup parent, int p) {
        if (context == null) {
            context = parent.getContext();
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_grid, parent, false);
        return new ViewHolder(v);
    }


    public void bindItem(ViewHolder holder, int position) {
        final Product product = products.get(position);
        if (checkable) {
            // When checkable, the validator's answer replaces the product's checked flag on every
            // bind, so a state set by a tap can be reset when the row rebinds.
            boolean checked = checkListener.checkStock(product, sourceId);
            product.setChecked(checked);
        }
        // Placeholders alternate by position: even rows use 0xFFF3F3F3 and odd rows 0xFFEAEAEA,
        // e.g. position 4 gets the first and position 5 the second.
        holder.image.getHierarchy().setPlaceholderImage(position % 2 == 0 ? new ColorDrawable(0xFFF3F3F3) : new ColorDrawable(0xFFEAEAEA));
        holder.image.setUri(CommonUtils.getPicUri(product.getPic_url(), mode != 2));
        if (priceMode == 0) {
            holder.priceText.setVisibility(View.GONE);
            holder.numberText.setVisibility(View.VISIBLE);
            holder.numberText.setTextColor(Color.BLACK);
            holder.numberText.setText(product.getItem_ref());
        } else if (priceMode == 1) {
            holder.numberText.setVisibility(View.GONE);
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.getPaint().setFakeBoldText(true);
            // The price must be non-null, because BigDecimal.valueOf takes a double and unboxing a
            // null Double throws NullPointerException.
            Double price = showSalePrice ? product.getPrice() : product.getPrice_in();
            holder.priceText.setText(PrecisionFormatter.formatWithStrategy(BigDecimal.valueOf(price), PrecisionAndStrategy.getIntegerPrecision()));

        } else {
            holder.numberText.setVisibility(View.VISIBLE);
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.getPaint().setFakeBoldText(true);
            Double price = showSalePrice ? product.getPrice() : product.getPrice_in();
            holder.priceText.setText(PrecisionFormatter.formatWithStrategy(BigDecimal.valueOf(price), PrecisionAndStrategy.getIntegerPrecision()));
            holder.priceText.setPadding(0, padding, padding, 0);
            holder.numberText.setTextColor(Color.parseColor("#646464"));
            holder.numberText.setText(product.getItem_ref());
            holder.numberText.setPadding(0, 0, padding, padding);
        }

        // The checkbox is visible only when checkable, while the overlay container follows the
        // product's checked flag in either case.
        holder.checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
        holder.checkContainer.setVisibility(product.getChecked() ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(product.getChecked());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In non-checkable mode the tap goes to the validator with the current state, its
                // result is ignored and nothing on screen changes.
                if (!checkable) {
                    checkListener.checkSelectable(product, product.getChecked(), String.valueOf(sourceId));
                    return;
                }
                // Products without a picture URL cannot be selected; only a toast is shown.
                if (TextUtils.isEmpty(product.getPic_url())) {
                    ToastUtils3.showShortToast(context.getResources().getString(R.string.product_no_picture));
                    return;
                }
                // The validator receives the proposed new state; e.g. for an unchecked product it
                // gets true, and only if it returns true does the product become checked with its
                // overlay shown.
                if (checkListener.checkSelectable(product, !product.getChecked(), String.valueOf(sourceId))) {
                    if (product.getChecked()) {
                        product.setChecked(false);
                        holder.checkBox.setChecked(false);
                        holder.checkContainer.setVisibility(View.GONE);
                    } else {
                        product.setChecked(true);
                        holder.checkBox.setChecked(true);
                        holder.checkContainer.setVisibility(View.VISIBLE);
                    }
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return products.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int p) {
        return newViewHolder(parent, p);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }
}
