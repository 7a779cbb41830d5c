/*
 * Binds FeedbackActivity's send button, toolbar, content text field and image view to views found
 * by id in the given root, and nulls them on unbind. The ids come from cn.udesk.R, not the app's
 * own R, so the root view must carry those ids. Unlike the other bindings, the class is final and
 * unbind has no @CallSuper.
 */
package net.selderix.mcxd.ui.module.feedback;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

import com.solriro.common.fresco.widget.FrescoImageView;

import net.selderix.mcxd.ui.widget.StateButton;

public final class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", StateButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // This guard makes unbind one-shot: any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.send = null;
    target.toolbar = null;
    target.content = null;
    target.image = null;
  }
}
