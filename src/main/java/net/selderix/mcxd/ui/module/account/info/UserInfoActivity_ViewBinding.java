/*
 * Binds UserInfoActivity's seven view fields and its unbind button handler, and undoes both in
 * unbind(). The fields are required lookups of the stated types. The unbind view gets no field,
 * only a debounced click listener that calls target.onUnbindClick(), so rapid repeated taps are
 * collapsed.
 */
package net.selderix.mcxd.ui.module.account.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriro.common.widget.MiniServerPrivacyLayout;
import net.selderix.mcxd.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    /**
     * Kept only so that unbind() can remove the click listener; the activity has no field for this
     * view.
     */
    private View unbindButton;

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.seller = Utils.findRequiredViewAsType(source, R.id.seller, "field 'seller'", TextView.class);
        target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
        target.miniServerPrivacyLayout = Utils.findRequiredViewAsType(source, R.id.miniServerPrivacyLayout, "field 'miniServerPrivacyLayout'", MiniServerPrivacyLayout.class);
        target.companyLayout = Utils.findRequiredViewAsType(source, R.id.companyLayout, "field 'companyLayout'", RelativeLayout.class);
        target.switchStaff = Utils.findRequiredViewAsType(source, R.id.switchStaff, "field 'switchStaff'", TextView.class);

        unbindButton = Utils.findRequiredView(source, R.id.unbind, "method 'onUnbindClick'");
        unbindButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUnbindClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second unbind() throws here because target was already cleared. The listener removal
        // below therefore runs only on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.toolbar = null;
        target.seller = null;
        target.company = null;
        target.miniServerPrivacyLayout = null;
        target.companyLayout = null;
        target.switchStaff = null;

        // Removing the listener stops the view from holding the anonymous listener, and through it
        // the activity.
        unbindButton.setOnClickListener(null);
        unbindButton = null;
    }
}
