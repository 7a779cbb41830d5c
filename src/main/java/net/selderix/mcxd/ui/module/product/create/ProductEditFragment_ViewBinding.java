/*
 * Looks up each widget of the product edit form in the inflated view by resource id, checks its
 * type, and stores it into the matching field of the given ProductEditFragment; unbind clears
 * every one of those fields again. The constructor must run on the UI thread against the
 * fragment's root view before any of these fields is read, and unbind may run only once, since a
 * second call throws. The only reference this binder keeps is the fragment itself, so after unbind
 * the fragment's view fields are null and any code that touches them later must check for that.
 */
package net.selderix.mcxd.ui.module.product.create;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class ProductEditFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as the marker that the bindings
   * were already cleared.
   */
  private ProductEditFragment fragment;

  @UiThread
  public ProductEditFragment_ViewBinding(ProductEditFragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup throws an exception naming the quoted field if the id is absent from the layout
    // or the view is not of the given class, so a layout change that drops or retypes one of these
    // widgets fails at binding time rather than later at use.
    fragment.etItemRef = Utils.findRequiredViewAsType(source, R.id.et_item_ref, "field 'etItemRef'", EditText.class);
    fragment.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    fragment.layoutPackage = Utils.findRequiredViewAsType(source, R.id.layout_package, "field 'layoutPackage'", FrameLayout.class);
    fragment.etPackage = Utils.findRequiredViewAsType(source, R.id.et_package, "field 'etPackage'", EditText.class);
    fragment.etPriceIn = Utils.findRequiredViewAsType(source, R.id.et_price_in, "field 'etPriceIn'", EditText.class);
    fragment.etSale = Utils.findRequiredViewAsType(source, R.id.et_sale, "field 'etSale'", EditText.class);
    fragment.discountLabelTextView = Utils.findRequiredViewAsType(source, R.id.discount_label_text_view, "field 'discountLabelTextView'", TextView.class);
    fragment.layoutSale = Utils.findRequiredViewAsType(source, R.id.layout_sale, "field 'layoutSale'", RelativeLayout.class);
    fragment.etCategory = Utils.findRequiredViewAsType(source, R.id.et_category, "field 'etCategory'", EditText.class);
    fragment.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    fragment.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    fragment.layoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layoutName'", FrameLayout.class);
    fragment.etRemarkPackage = Utils.findRequiredViewAsType(source, R.id.et_remark_package, "field 'etRemarkPackage'", EditText.class);
    fragment.layoutRemarkPackage = Utils.findRequiredViewAsType(source, R.id.layout_remark_package, "field 'layoutRemarkPackage'", FrameLayout.class);
    fragment.etRemarkMaterial = Utils.findRequiredViewAsType(source, R.id.et_remark_material, "field 'etRemarkMaterial'", EditText.class);
    fragment.layoutRemarkMaterial = Utils.findRequiredViewAsType(source, R.id.layout_remark_material, "field 'layoutRemarkMaterial'", FrameLayout.class);
    fragment.framePriceIn = Utils.findRequiredViewAsType(source, R.id.frame_price_in, "field 'framePriceIn'", FrameLayout.class);
    fragment.etBrand = Utils.findRequiredViewAsType(source, R.id.et_brand, "field 'etBrand'", EditText.class);
    fragment.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    fragment.layoutBrand = Utils.findRequiredViewAsType(source, R.id.layout_brand, "field 'layoutBrand'", FrameLayout.class);
    fragment.etYear = Utils.findRequiredViewAsType(source, R.id.et_year, "field 'etYear'", EditText.class);
    fragment.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    fragment.layoutYear = Utils.findRequiredViewAsType(source, R.id.layout_year, "field 'layoutYear'", FrameLayout.class);
    fragment.etSeason = Utils.findRequiredViewAsType(source, R.id.et_season, "field 'etSeason'", EditText.class);
    fragment.tvSeason = Utils.findRequiredViewAsType(source, R.id.tv_season, "field 'tvSeason'", TextView.class);
    fragment.layoutSeason = Utils.findRequiredViewAsType(source, R.id.layout_season, "field 'layoutSeason'", FrameLayout.class);
    fragment.layoutSupplier = Utils.findRequiredViewAsType(source, R.id.layout_supplier, "field 'layoutSupplier'", FrameLayout.class);
    fragment.etSupplier = Utils.findRequiredViewAsType(source, R.id.et_supplier, "field 'etSupplier'", EditText.class);
    // Field names do not always follow the id: layout_specification goes to specificationLayout,
    // et_oneSpecification to etPieceName and et_En to etPackName, so search by the id when tracing
    // a widget between the layout and the fragment.
    fragment.specificationLayout = Utils.findRequiredViewAsType(source, R.id.layout_specification, "field 'specificationLayout'", FrameLayout.class);
    fragment.etPieceName = Utils.findRequiredViewAsType(source, R.id.et_oneSpecification, "field 'etPieceName'", EditText.class);
    fragment.etPackName = Utils.findRequiredViewAsType(source, R.id.et_En, "field 'etPackName'", EditText.class);
    // weightLayout is a RelativeLayout, as is layoutSale, while the other containers here are
    // FrameLayouts; the class argument must change together with the layout XML or the type check
    // fails.
    fragment.weightLayout = Utils.findRequiredViewAsType(source, R.id.layout_weight, "field 'weightLayout'", RelativeLayout.class);
    fragment.weightEditTextView = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'weightEditTextView'", EditText.class);
    fragment.positionLayout = Utils.findRequiredViewAsType(source, R.id.layout_position, "field 'positionLayout'", FrameLayout.class);
    fragment.etPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'etPosition'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field before clearing views makes a repeated unbind hit
    // the exception at once instead of clearing twice.
    ProductEditFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Clearing every view field lets the old view hierarchy be collected while the fragment object
    // may live on; any field added to the constructor must also be cleared here.
    fragment.etItemRef = null;
    fragment.etPrice = null;
    fragment.layoutPackage = null;
    fragment.etPackage = null;
    fragment.etPriceIn = null;
    fragment.etSale = null;
    fragment.discountLabelTextView = null;
    fragment.layoutSale = null;
    fragment.etCategory = null;
    fragment.etRemark = null;
    fragment.etName = null;
    fragment.layoutName = null;
    fragment.etRemarkPackage = null;
    fragment.layoutRemarkPackage = null;
    fragment.etRemarkMaterial = null;
    fragment.layoutRemarkMaterial = null;
    fragment.framePriceIn = null;
    fragment.etBrand = null;
    fragment.tvBrand = null;
    fragment.layoutBrand = null;
    fragment.etYear = null;
    fragment.tvYear = null;
    fragment.layoutYear = null;
    fragment.etSeason = null;
    fragment.tvSeason = null;
    fragment.layoutSeason = null;
    fragment.layoutSupplier = null;
    fragment.etSupplier = null;
    fragment.specificationLayout = null;
    fragment.etPieceName = null;
    fragment.etPackName = null;
    fragment.weightLayout = null;
    fragment.weightEditTextView = null;
    fragment.positionLayout = null;
    fragment.etPosition = null;
  }
}
