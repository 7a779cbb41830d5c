/*
 * Binds nine views of SetLockAppPassWordActivity: the toolbar, the tip and error texts, four
 * password cells, an input field and the content row. Unbind nulls the same nine fields.
 */
package net.selderix.mcxd.ui.module.account.security;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.MyPasswordTextView;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;

/**
 * App锁定密码
 */
public final class SetLockAppPassWordActivity_ViewBinding implements Unbinder {
  private SetLockAppPassWordActivity target;

  /**
   * Each lookup throws if its id is absent or holds another view type, and the quoted field name
   * goes into the message, so the layout must contain all nine ids.
   */
  @UiThread
  public SetLockAppPassWordActivity_ViewBinding(SetLockAppPassWordActivity target, View source) {
    this.target = target;

    target.toolbarShadowCompat = Utils.findRequiredViewAsType(source, R.id.toolbar_shadow_compat, "field 'toolbarShadowCompat'", ToolbarShadowCompat.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvPwd1 = Utils.findRequiredViewAsType(source, R.id.tv_pwd_1, "field 'tvPwd1'", MyPasswordTextView.class);
    target.tvPwd2 = Utils.findRequiredViewAsType(source, R.id.tv_pwd_2, "field 'tvPwd2'", MyPasswordTextView.class);
    target.tvPwd3 = Utils.findRequiredViewAsType(source, R.id.tv_pwd_3, "field 'tvPwd3'", MyPasswordTextView.class);
    target.tvPwd4 = Utils.findRequiredViewAsType(source, R.id.tv_pwd_4, "field 'tvPwd4'", MyPasswordTextView.class);
    // The field editText is looked up by the et_serialNo id, not by an id matching its name, so a
    // change to either side must be made in both places.
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_serialNo, "field 'editText'", EditText.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SetLockAppPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes a second unbind throw
    // IllegalStateException rather than run again.
    this.target = null;

    target.toolbarShadowCompat = null;
    target.tvTips = null;
    target.tvPwd1 = null;
    target.tvPwd2 = null;
    target.tvPwd3 = null;
    target.tvPwd4 = null;
    target.editText = null;
    target.tvError = null;
    target.content = null;
  }
}
