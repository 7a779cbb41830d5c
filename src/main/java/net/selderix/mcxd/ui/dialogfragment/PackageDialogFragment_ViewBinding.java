/*
 * Fills the package dialog fragment's recycler view and check box fields from a source view, and
 * unbind() sets both back to null. The constructor has to run before unbind, and each binding
 * object can be unbound only once.
 */
package net.selderix.mcxd.ui.dialogfragment;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

public final class PackageDialogFragment_ViewBinding implements Unbinder {
  private PackageDialogFragment target;

  @UiThread
  public PackageDialogFragment_ViewBinding(PackageDialogFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.fragment_package_recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.fragment_package_checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PackageDialogFragment target = this.target;
    // target becomes null after the first unbind, so a second call lands here and throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.checkBox = null;
  }
}
