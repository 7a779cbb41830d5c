/*
 * Wires the views of a CaptureActivity layout into the activity's fields and clears them again:
 * the constructor looks each one up under the given source view, and unbind nulls the same fields
 * so the views can be released.
 */
package net.selderix.mcxd.ui.module.common;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target, View source) {
    this.target = target;

    // content is taken as a plain View with no type check, while the other four are cast to their
    // declared classes; a missing id or a view of the wrong type makes the lookup throw.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'surfaceView'", SurfaceView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnAlbum = Utils.findRequiredViewAsType(source, R.id.btn_album, "field 'btnAlbum'", TextView.class);
    target.inputCode = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'inputCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.surfaceView = null;
    target.toolbar = null;
    target.btnAlbum = null;
    target.inputCode = null;
  }
}
