/*
 * Binds the image, the two message texts, the retry TimeButton and the unbind text of a
 * SystemMaintenanceActivity to its fields, and unbind sets all five back to null.
 */
package net.selderix.mcxd.ui.module.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

import net.selderix.mcxd.ui.widget.TimeButton;

public class SystemMaintenanceActivity_ViewBinding implements Unbinder {
  private SystemMaintenanceActivity target;

  @UiThread
  public SystemMaintenanceActivity_ViewBinding(SystemMaintenanceActivity target, View source) {
    this.target = target;

    // Each lookup casts to the field's type and throws if the id is missing or the view has
    // another type, so the layout must contain all five views.
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitle'", TextView.class);
    target.messageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'messageContent'", TextView.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TimeButton.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.unbind = Utils.findRequiredViewAsType(source, R.id.unbind, "field 'unbind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMaintenanceActivity target = this.target;
    // Clearing twice throws, since the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTitle = null;
    target.messageContent = null;
    target.retry = null;
    target.imageView = null;
    target.unbind = null;
  }
}
