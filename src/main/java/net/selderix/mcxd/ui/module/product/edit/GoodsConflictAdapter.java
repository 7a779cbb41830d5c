/*
 * Lists conflicting products, one per row. For each row it finds the stored product with the same
 * item ref and name (the first repository match) and caches it by the row's item ref. It shows
 * that product's first SKU picture and pre-fills an edit box with the row's item ref. Each text
 * change is written into the matched stored product's item ref. getProducts hands those cached
 * matches back for saving, so edits reach storage only through the matched products.
 */
package net.selderix.mcxd.ui.module.product.edit;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.udesk.R;

import com.solriro.common.fresco.widget.FrescoImageView;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.dao.Sku;
import net.selderix.mcxd.ui.widget.ClearEditText;

import unnamed.BaseListAdapter;
import unnamed.CommonUtils;
import unnamed.ProductRepository;
import unnamed.ScreenUtils2;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.jakewharton.rxbinding2.widget.RxTextView;
import io.reactivex.disposables.Disposable;

public class GoodsConflictAdapter extends BaseListAdapter<Object, unnamed.ViewHolder> {

    static class ViewHolder extends unnamed.ViewHolder {
        @BindView(R.id.image)
        FrescoImageView image;
        @BindView(R.id.edit_text)
        ClearEditText editText;
        @BindView(R.id.linearLayout)
        LinearLayout linearLayout;
        Disposable itemRefSubscription;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Keyed by the row's original item ref. Rows sharing a ref share one entry, so refs "A", "A"
     * and "B" yield two products. A miss is cached as null, so the repository is not queried again
     * for that ref.
     */
    private ArrayMap<String, Product> productsByItemRef = new ArrayMap<>();

    public GoodsConflictAdapter(List data, Context context, int resId) {
        super(data, context, resId);
    }

    @Override
    public ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    /**
     * Overwritten on every bind and shared by all rows; each subscription therefore captures its
     * own copy in rowProduct.
     */
    Product currentProduct;

    @Override
    public void bindView(unnamed.ViewHolder vh, Object item) {
        bindViewHolder((ViewHolder) vh, (Product) item);
    }

    public void bindViewHolder(ViewHolder vh, Product item) {
        currentProduct = productsByItemRef.get(item.getItem_ref());
        if (currentProduct == null) {
            List<Product> products = ProductRepository.INSTANCE.findProductsByItemRef(item.getItem_ref(), item.getName());
            if (products != null && products.size() > 0) {
                currentProduct = products.get(0);
            }
            productsByItemRef.put(item.getItem_ref(), currentProduct);
        }

        String picUrl = "";
        if (currentProduct != null) {
            List<Sku> list = currentProduct.getSkus();
            if (list != null && list.size() > 0) {
                Sku sku = list.get(0);
                picUrl = sku.getPic_url();
            }
        }
        // When there is no match or no SKU, picUrl stays empty and the placeholder resource is
        // passed for the image.
        vh.image.loadImage(CommonUtils.getPicUri(picUrl, true), R.mipmap.ic_image_placeholder);

        int sz = (int) ScreenUtils2.dpToPx(15.0F);
        vh.editText.setClearIcon(ContextCompat.getDrawable(context, R.mipmap.ic_clear), sz, sz);
        // Holders are recycled, so the previous row's subscription is disposed first; otherwise
        // typing here would still change that row's product.
        if (vh.itemRefSubscription != null) {
            vh.itemRefSubscription.dispose();
        }
        // The text is set after disposal and before subscribing. The new subscription emits this
        // initial text at once, writing the row's ref back into its matched product.
        vh.editText.setText(item.getItem_ref());
        final Product rowProduct = currentProduct;
        vh.itemRefSubscription = RxTextView.textChangeEvents(vh.editText).subscribe(it -> onItemRefChanged(rowProduct, it));
    }

    private void onItemRefChanged(Product rowProduct, TextViewTextChangeEvent it) throws Exception {
        if (rowProduct != null) {
            rowProduct.setItem_ref(it.text().toString());
        }
    }

    public List<Product> getProducts() {
        List<Product> products = new ArrayList<>();
        // Only refs of rows bound so far are in the map, so products never scrolled into view are
        // not returned.
        for (String key : productsByItemRef.keySet()) {
            products.add(productsByItemRef.get(key));
        }
        return products;
    }
}
