/*
 * Binds the fast-create activity's cancel and create buttons, product image, title and two input
 * fields to its fields, and routes clicks on both buttons to its OnClick method. The constructor
 * must run on the UI thread with the activity's root view; unbind clears the fields and removes
 * the click listeners, and it may be called only once.
 */
package net.selderix.mcxd.ui.module.product.create;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.udesk.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ProductFastCreateActivity_ViewBinding implements Unbinder {
  private ProductFastCreateActivity target;

  private View cancelView;
  private View createView;

  @UiThread
  public ProductFastCreateActivity_ViewBinding(final ProductFastCreateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView binds one view to both a field and a click listener;
    // the view is also kept in cancelView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'OnClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", ImageView.class);
    cancelView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap on a button does
    // not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'OnClick'");
    target.btnCreate = Utils.castView(view, R.id.btn_create, "field 'btnCreate'", ImageView.class);
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.productImage = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImage'", SimpleDraweeView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.productNumber = Utils.findRequiredViewAsType(source, R.id.et_product_no, "field 'productNumber'", EditText.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.et_product_price, "field 'productPrice'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFastCreateActivity target = this.target;
    // A second unbind fails here because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnCreate = null;
    target.productImage = null;
    target.title = null;
    target.productNumber = null;
    target.productPrice = null;

    // Removing the listeners drops their reference to the activity from views that may outlive it.
    cancelView.setOnClickListener(null);
    cancelView = null;
    createView.setOnClickListener(null);
    createView = null;
  }
}
