/*
 * Assigns ValidateActivity's eight bound views from the given source view and nulls them again on
 * unbind. The eight are the four password cells, the content row, the numeric keyboard, and the
 * forgot-password and delete texts.
 */
package net.selderix.mcxd.ui.module.account.security;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.MyPasswordTextView;
import net.selderix.mcxd.ui.widget.NumericKeyboard;

/**
 * 验证页面
 */
public class ValidateActivity_ViewBinding implements Unbinder {
  private ValidateActivity target;

  @UiThread
  public ValidateActivity_ViewBinding(ValidateActivity target, View source) {
    this.target = target;

    // Every lookup is required and throws if its id is absent or the view has another type, naming
    // the quoted field, so the layout must hold all eight ids.
    target.tvPwd1 = Utils.findRequiredViewAsType(source, R.id.tv_pwd_1, "field 'tvPwd1'", MyPasswordTextView.class);
    target.tvPwd2 = Utils.findRequiredViewAsType(source, R.id.tv_pwd_2, "field 'tvPwd2'", MyPasswordTextView.class);
    target.tvPwd3 = Utils.findRequiredViewAsType(source, R.id.tv_pwd_3, "field 'tvPwd3'", MyPasswordTextView.class);
    target.tvPwd4 = Utils.findRequiredViewAsType(source, R.id.tv_pwd_4, "field 'tvPwd4'", MyPasswordTextView.class);
    // The content id is bound to contentLayout, the row that shakes on a wrong code.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentLayout'", LinearLayout.class);
    target.numericKb = Utils.findRequiredViewAsType(source, R.id.numeric_kb, "field 'numericKb'", NumericKeyboard.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidateActivity target = this.target;
    // Target is taken and nulled before the fields are cleared, so a repeated unbind throws rather
    // than running twice; @CallSuper means any override of unbind is expected to call this one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPwd1 = null;
    target.tvPwd2 = null;
    target.tvPwd3 = null;
    target.tvPwd4 = null;
    target.contentLayout = null;
    target.numericKb = null;
    target.tvForgetPwd = null;
    target.tvDelete = null;
  }
}
