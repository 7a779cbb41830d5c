/*
 * Binds the seven views of a ProductColorAdapter row by id into the Holder's fields, and clears
 * them again in unbind. Binding happens once per holder, when the Holder constructor calls
 * ButterKnife.bind.
 */
package net.selderix.mcxd.ui.module.product.create;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

import com.solriro.common.fresco.widget.FrescoImageView;
import com.pellavo.lib.ui.widget.IconTextView;

import net.selderix.mcxd.ui.widget.shopcart.BarcodeLayout;
import net.selderix.mcxd.ui.widget.shopcart.SizeLayout;

public class ProductColorAdapter$Holder_ViewBinding implements Unbinder {
    private ProductColorAdapter.Holder target;

    @UiThread
    public ProductColorAdapter$Holder_ViewBinding(ProductColorAdapter.Holder target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field description when the id is missing from the row
        // layout or the view has an incompatible type.
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", IconTextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
        // shadow and singleStock are plain View fields, so they are looked up without a type cast.
        target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
        target.tvColorName = Utils.findRequiredViewAsType(source, R.id.tvColorName, "field 'tvColorName'", TextView.class);
        target.sizeLayout = Utils.findRequiredViewAsType(source, R.id.sizeLayout, "field 'sizeLayout'", SizeLayout.class);
        target.singleStock = Utils.findRequiredView(source, R.id.singleStock, "field 'singleStock'");
        target.barcodeLayout = Utils.findRequiredViewAsType(source, R.id.barcodeLayout, "field 'barcodeLayout'", BarcodeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The stored target is dropped first, so calling unbind twice throws IllegalStateException
        // rather than nulling fields of a holder already released.
        ProductColorAdapter.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnDelete = null;
        target.image = null;
        target.shadow = null;
        target.tvColorName = null;
        target.sizeLayout = null;
        target.singleStock = null;
        target.barcodeLayout = null;
    }
}
