/*
 * Binding class that looks up six views of WebActivity by id in the source view and stores them in
 * the activity's fields. The constructor does the lookups, and unbind sets the same fields back to
 * null. unbind may be called only once.
 */
package net.selderix.mcxd.ui.module.web;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriro.common.fresco.widget.FrescoImageView;
import com.tencent.smtt.sdk.WebView;

import net.selderix.mcxd.ui.widget.StateButton;

import udesk.sdk.demo.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * findRequiredViewAsType throws, naming the field, when a view is missing or has a different
   * type, so the binding fails as a whole instead of leaving a field null.
   */
  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", ViewGroup.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.webkit = Utils.findRequiredViewAsType(source, R.id.webkit, "field 'webkit'", WebView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", FrescoImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stateButton = Utils.findRequiredViewAsType(source, R.id.state_btn, "field 'stateButton'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws, because target is already null from the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the activity before clearing the fields, so it no longer
    // holds the activity.
    this.target = null;

    // After unbind, the activity's view fields are null, so any later use of them throws a
    // NullPointerException.
    target.parent = null;
    target.progressBar = null;
    target.webkit = null;
    target.btnSave = null;
    target.toolbar = null;
    target.stateButton = null;
  }
}
