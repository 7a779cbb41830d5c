/*
 * Binds LoginActivity's view fields and click handlers for ButterKnife and removes them in
 * unbind(). btnScan and demoShop are both fields and click sources. Each is found once, cast to
 * its field type with castView, and also kept here so unbind() can detach its listeners. The other
 * three views are plain required lookups.
 */
package net.selderix.mcxd.ui.module.account.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.udesk.R;

import com.solriro.common.widget.ServerPrivacyLayout;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View scanButton;
    private View demoShopView;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // The description lists every use of the view, so ButterKnife's error for a missing
        // btnScan id names all three.
        view = Utils.findRequiredView(source, R.id.btnScan, "field 'btnScan', method 'onScanClick', and method 'onScanLongClick'");
        target.btnScan = Utils.castView(view, R.id.btnScan, "field 'btnScan'", LinearLayout.class);
        scanButton = view;
        // Short taps go through the debounced listener. Long presses go straight to
        // onScanLongClick, whose return value decides whether the press is consumed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanClick();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onScanLongClick();
            }
        });
        // A second lookup reuses the local variable; the btnScan view is already kept in
        // scanButton.
        view = Utils.findRequiredView(source, R.id.demoShop, "field 'demoShop' and method 'onDemoShopClick'");
        target.demoShop = Utils.castView(view, R.id.demoShop, "field 'demoShop'", TextView.class);
        demoShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDemoShopClick();
            }
        });
        target.foreignTip = Utils.findRequiredViewAsType(source, R.id.foreignTip, "field 'foreignTip'", TextView.class);
        target.logoImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'logoImageView'", ImageView.class);
        target.serverPrivacyLayout = Utils.findRequiredViewAsType(source, R.id.serverPrivacyLayout, "field 'serverPrivacyLayout'", ServerPrivacyLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a repeated unbind() throws before touching the
        // already-nulled views.
        this.target = null;

        target.btnScan = null;
        target.demoShop = null;
        target.foreignTip = null;
        target.logoImageView = null;
        target.serverPrivacyLayout = null;

        // Both listeners set on the scan view are cleared, matching the constructor. The demo shop
        // view had only a click listener.
        scanButton.setOnClickListener(null);
        scanButton.setOnLongClickListener(null);
        scanButton = null;
        demoShopView.setOnClickListener(null);
        demoShopView = null;
    }
}
