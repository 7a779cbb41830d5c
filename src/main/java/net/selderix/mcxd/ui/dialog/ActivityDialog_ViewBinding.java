/*
 * Binds the dialog's four view fields: the constructor finds each view in source by id, checks its
 * type and assigns it, and unbind clears the fields again, which is allowed only once.
 */
package net.selderix.mcxd.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriro.common.fresco.widget.FrescoImageView;

import udesk.sdk.demo.R;

public final class ActivityDialog_ViewBinding implements Unbinder {
  private ActivityDialog target;

  @UiThread
  public ActivityDialog_ViewBinding(ActivityDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has the wrong type, using the quoted
    // field name in the message.
    target.mFivPic = Utils.findRequiredViewAsType(source, R.id.fiv_pic, "field 'mFivPic'", FrescoImageView.class);
    target.btCancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'btCancel'", Button.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    target.ivDismiss = Utils.findRequiredViewAsType(source, R.id.iv_dismiss, "field 'ivDismiss'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityDialog target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.mFivPic = null;
    target.btCancel = null;
    target.btConfirm = null;
    target.ivDismiss = null;
  }
}
