/*
 * Connects a SecurityActivity to its four views. The constructor finds the toolbar, lock switch,
 * auto-lock row and lock-type text in the source view by id and casts each to its field's type,
 * failing if any is absent or of another class. unbind releases the target and nulls all four
 * fields, and throws IllegalStateException if called again. The fields must be bound before
 * onCreate calls refreshLockState, which dereferences the switch, row and text.
 */
package net.selderix.mcxd.ui.module.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;

public final class SecurityActivity_ViewBinding implements Unbinder {
    private SecurityActivity target;

    @UiThread
    public SecurityActivity_ViewBinding(SecurityActivity target, View source) {
        this.target = target;

        target.toolbarShadowCompat = Utils.findRequiredViewAsType(source, R.id.toolbar_shadow_compat, "field 'toolbarShadowCompat'", ToolbarShadowCompat.class);
        target.switchLock = Utils.findRequiredViewAsType(source, R.id.switch_lock, "field 'switchLock'", SwitchCompat.class);
        target.autoLockLayout = Utils.findRequiredViewAsType(source, R.id.auto_lock_layout, "field 'autoLockLayout'", LinearLayout.class);
        target.tvLockType = Utils.findRequiredViewAsType(source, R.id.tv_lock_type, "field 'tvLockType'", TextView.class);
    }

    @Override
    public void unbind() {
        SecurityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarShadowCompat = null;
        target.switchLock = null;
        target.autoLockLayout = null;
        target.tvLockType = null;
    }
}
