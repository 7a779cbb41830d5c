/*
 * Connects the gallery activity's toolbar, pager and index text fields to the views with the
 * matching ids under the source view. It clears those fields again when unbound. The field names
 * are passed in so that a missing view produces a readable error.
 */
package net.selderix.mcxd.ui.module.gestureGallery;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class GestureGalleryActivity_ViewBinding implements Unbinder {
  private GestureGalleryActivity target;

  @UiThread
  public GestureGalleryActivity_ViewBinding(GestureGalleryActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.vp_gallery, "field 'mViewpager'", HackViewPager.class);
    target.mTvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureGalleryActivity target = this.target;
    // Unbinding works only once, because the next step nulls the target. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mViewpager = null;
    target.mTvIndex = null;
  }
}
