/*
 * Connects a ShakeDialog to the views of whichever layout it loaded. The constructor stores each
 * view in the dialog's matching field, and unbind sets them all back to null.
 */
package net.selderix.mcxd.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

public class ShakeDialog_ViewBinding implements Unbinder {
   private ShakeDialog target;

   @UiThread
   public ShakeDialog_ViewBinding(ShakeDialog target, View source) {
      this.target = target;
      // The close button, first title and share button are required, so a layout without them
      // makes binding throw. The other four use optional lookup and stay null when missing, which
      // lets one dialog class serve both layouts.
      target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageButton.class);
      target.title1 = Utils.findRequiredViewAsType(source, R.id.title_1, "field 'title1'", ImageView.class);
      target.title2 = Utils.findOptionalViewAsType(source, R.id.title_2, "field 'title2'", ImageView.class);
      target.message = Utils.findOptionalViewAsType(source, R.id.message, "field 'message'", TextView.class);
      target.title3 = Utils.findOptionalViewAsType(source, R.id.title_3, "field 'title3'", ImageView.class);
      target.label = Utils.findOptionalViewAsType(source, R.id.label, "field 'label'", TextView.class);
      target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      ShakeDialog target = this.target;
      // Calling unbind a second time throws because the target was already cleared.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.btnClose = null;
         target.title1 = null;
         target.title2 = null;
         target.message = null;
         target.title3 = null;
         target.label = null;
         target.btnShare = null;
      }
   }
}
