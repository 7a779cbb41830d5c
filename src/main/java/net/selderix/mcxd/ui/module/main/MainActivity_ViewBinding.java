/*
 * Connects MainActivity's tab layout, order button, toolbar, pager, edit mark and back-to-admin
 * button to their views, and sends taps on the back-to-admin button to onBackToAdminClick. unbind
 * clears every field and detaches the click listener, and can run only once.
 */
package net.selderix.mcxd.ui.module.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.udesk.R;

import com.google.android.material.tabs.TabLayout;

import net.selderix.mcxd.ui.widget.ScrollableViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Kept separately so unbind can still detach the click listener after the activity's field is
     * cleared.
     */
    private View backToAdminView;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTab'", TabLayout.class);
        target.btnPlaceOrder = Utils.findRequiredViewAsType(source, R.id.btn_place_order, "field 'btnPlaceOrder'", Button.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.pagers = Utils.findRequiredViewAsType(source, R.id.pagers, "field 'pagers'", ScrollableViewPager.class);
        target.editMark = Utils.findRequiredViewAsType(source, R.id.edit_mark, "field 'editMark'", TextView.class);
        // One view serves as both the backToAdmin field and the click target, so it is looked up
        // once and then cast.
        view = Utils.findRequiredView(source, R.id.back_to_admin, "field 'backToAdmin' and method 'onBackToAdminClick'");
        target.backToAdmin = Utils.castView(view, R.id.back_to_admin, "field 'backToAdmin'", ImageButton.class);
        backToAdminView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a double tap calls onBackToAdminClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackToAdminClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slidingTab = null;
        target.btnPlaceOrder = null;
        target.toolbar = null;
        target.pagers = null;
        target.editMark = null;
        target.backToAdmin = null;

        // Removing the listener drops the view's hold on the activity, which the anonymous
        // listener keeps through target.
        backToAdminView.setOnClickListener(null);
        backToAdminView = null;
    }
}
