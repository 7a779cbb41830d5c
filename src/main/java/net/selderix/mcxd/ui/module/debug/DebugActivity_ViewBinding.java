/*
 * Binds DebugActivity's eight view fields to views looked up by id in the given root view, and
 * clears them on unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws if
 * the id is absent or the view has another type, with the field name in the message. The ids and
 * types must therefore match the layout that the activity inflates.
 */
package net.selderix.mcxd.ui.module.debug;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class DebugActivity_ViewBinding implements Unbinder {
  private DebugActivity target;

  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target, View source) {
    this.target = target;

    // Assignments go straight to DebugActivity's package-private fields, so this class must stay
    // in the same package.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.mSwitch, "field 'mSwitch'", SwitchCompat.class);
    target.mChangeServer = Utils.findRequiredViewAsType(source, R.id.mChangeServer, "field 'mChangeServer'", RelativeLayout.class);
    target.flutterVersionLayout = Utils.findRequiredViewAsType(source, R.id.flutterVersionLayout, "field 'flutterVersionLayout'", RelativeLayout.class);
    target.flutterProxyLayout = Utils.findRequiredViewAsType(source, R.id.flutterProxyLayout, "field 'flutterProxyLayout'", RelativeLayout.class);
    target.testShareLayout = Utils.findRequiredViewAsType(source, R.id.testShareLayout, "field 'testShareLayout'", RelativeLayout.class);
    target.hotBuglyLayout = Utils.findRequiredViewAsType(source, R.id.hotBuglyLayout, "field 'hotBuglyLayout'", RelativeLayout.class);
    target.hotBugylySwitch = Utils.findRequiredViewAsType(source, R.id.hotBugylySwitch, "field 'hotBugylySwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is nulled before the views are cleared, so a
    // second unbind hits the null check and throws instead of clearing again.
    DebugActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mSwitch = null;
    target.mChangeServer = null;
    target.flutterVersionLayout = null;
    target.flutterProxyLayout = null;
    target.testShareLayout = null;
    target.hotBuglyLayout = null;
    target.hotBugylySwitch = null;
  }
}
