/*
 * Connects TextActivity's toolbar, content and clear fields to the views with matching ids under a
 * root view, and sets them back to null on unbind.
 */
package net.selderix.mcxd.ui.module.common;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

import net.selderix.mcxd.ui.widget.StateButton;

public class TextActivity_ViewBinding implements Unbinder {
  private TextActivity target;

  /**
   * Runs on the main thread and keeps the target so unbind can clear the same activity's fields
   * later.
   */
  @UiThread
  public TextActivity_ViewBinding(TextActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the named type; the quoted field name
    // appears in the exception if it does not.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.content = null;
    target.clear = null;
  }
}
