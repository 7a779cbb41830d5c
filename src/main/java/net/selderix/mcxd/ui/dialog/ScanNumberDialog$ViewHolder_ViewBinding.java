/*
 * Connects a ScanNumberDialog number-pad cell holder to its views. The constructor looks up the
 * label, the delete image and the clickable row inside one cell's layout and stores them in the
 * holder, and unbind sets them back to null.
 */
package net.selderix.mcxd.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

public class ScanNumberDialog$ViewHolder_ViewBinding implements Unbinder {
   private ScanNumberDialog.ViewHolder target;

   @UiThread
   public ScanNumberDialog$ViewHolder_ViewBinding(ScanNumberDialog.ViewHolder target, View source) {
      this.target = target;
      // Each lookup is required, so a cell layout that lacks one of these ids, or has a view of
      // another type there, makes construction throw instead of leaving a null field.
      target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
      target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
      target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      ScanNumberDialog.ViewHolder target = this.target;
      if (target == null) {
         // A second unbind finds the target already cleared and throws.
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.textView = null;
         target.image = null;
         target.linearLayout = null;
      }
   }
}
