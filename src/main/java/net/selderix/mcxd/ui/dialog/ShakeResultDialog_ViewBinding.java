/*
 * Connects a ShakeResultDialog to its seven views. The constructor stores each view in the
 * dialog's matching field, and unbind sets every one of those fields back to null.
 */
package net.selderix.mcxd.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import udesk.sdk.demo.R;

public class ShakeResultDialog_ViewBinding implements Unbinder {
   private ShakeResultDialog target;

   @UiThread
   public ShakeResultDialog_ViewBinding(ShakeResultDialog target, View source) {
      this.target = target;
      // All seven lookups are required, so a layout missing any of these ids, or holding another
      // view type there, makes binding throw during the dialog's onCreate.
      target.shareImageView = Utils.findRequiredViewAsType(source, R.id.shareImageView, "field 'shareImageView'", ImageView.class);
      target.titleImageView = Utils.findRequiredViewAsType(source, R.id.titleImageView, "field 'titleImageView'", ImageView.class);
      target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amountTextView, "field 'amountTextView'", TextView.class);
      target.dotImageView = Utils.findRequiredViewAsType(source, R.id.dotImageView, "field 'dotImageView'", ImageView.class);
      target.mallImageView = Utils.findRequiredViewAsType(source, R.id.mallImageView, "field 'mallImageView'", ImageView.class);
      target.qrCodeImageView = Utils.findRequiredViewAsType(source, R.id.qrCodeImageView, "field 'qrCodeImageView'", ImageView.class);
      target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tipsImageView, "field 'tipsImageView'", ImageView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      ShakeResultDialog target = this.target;
      // A second unbind finds the target already null and throws rather than clearing again.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // The target reference is dropped before the fields are cleared, so a repeat call reaches
         // the check above.
         this.target = null;
         target.shareImageView = null;
         target.titleImageView = null;
         target.amountTextView = null;
         target.dotImageView = null;
         target.mallImageView = null;
         target.qrCodeImageView = null;
         target.tipsImageView = null;
      }
   }
}
