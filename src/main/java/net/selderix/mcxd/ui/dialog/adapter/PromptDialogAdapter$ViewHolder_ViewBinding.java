/*
 * Assigns a PromptDialogAdapter.ViewHolder's two text fields from the alias and text views of the
 * row and clears them on unbind; ButterKnife.bind in the holder constructor finds this class by
 * its name.
 */
package net.selderix.mcxd.ui.dialog.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

public class PromptDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PromptDialogAdapter.ViewHolder target;

  @UiThread
  public PromptDialogAdapter$ViewHolder_ViewBinding(PromptDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The field called name holds the alias view and tv holds the text view, matching how
    // bindAlias fills them.
    target.name = Utils.findRequiredViewAsType(source, R.id.alias, "field 'name'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.text, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromptDialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.tv = null;
  }
}
