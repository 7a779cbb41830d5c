/*
 * Fills a list row's holder with its image, text and delete views by looking each one up by id in
 * the row view. unbind clears those fields. A second call to unbind throws because target is
 * cleared first.
 */
package net.selderix.mcxd.ui.module.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriro.common.fresco.widget.FrescoImageView;
import com.pellavo.lib.ui.widget.IconTextView;

import net.selderix.mcxd.R;

public class ProductShareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductShareAdapter.ViewHolder target;

  @UiThread
  public ProductShareAdapter$ViewHolder_ViewBinding(ProductShareAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", FrescoImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductShareAdapter.ViewHolder target = this.target;
    // target being null means this binding was already undone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
    target.delete = null;
  }
}
