/*
 * Fills the five view fields of a FunctionRecyclerAdapter.ViewHolder from an item view and clears
 * them on unbind. The adapter's bindItem reads all five, so each id must exist in the item layout.
 */
package net.selderix.mcxd.ui.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

import com.solriro.common.fresco.widget.FrescoImageView;

public class FunctionRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FunctionRecyclerAdapter.ViewHolder target;

    @UiThread
    public FunctionRecyclerAdapter$ViewHolder_ViewBinding(FunctionRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when its id is absent or the view has a different
        // type.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
        target.versionTag = Utils.findRequiredViewAsType(source, R.id.versionTag, "field 'versionTag'", ImageView.class);
        target.readDot = Utils.findRequiredViewAsType(source, R.id.readDot, "field 'readDot'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FunctionRecyclerAdapter.ViewHolder target = this.target;
        // Clearing the target first makes a repeated unbind fail with an exception instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.text = null;
        target.version = null;
        target.versionTag = null;
        target.readDot = null;
    }
}
