/*
 * ButterKnife binding for MemberPointActivity. The constructor looks up each view by ID under
 * source and stores it, cast to its type, in the activity's public fields, and unbind nulls those
 * fields again. The binding keeps the activity in target only until unbind, so a second unbind
 * finds it null and throws.
 */
package net.selderix.mcxd.ui.module.main.cart;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.StateButton;

public final class MemberPointActivity_ViewBinding implements Unbinder {

    private MemberPointActivity target;

    @UiThread
    public MemberPointActivity_ViewBinding(MemberPointActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the ID is missing from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.clearButton = Utils.findRequiredViewAsType(source, R.id.statebtn_clear, "field 'clearButton'", StateButton.class);
        target.pointDesTextView = Utils.findRequiredViewAsType(source, R.id.tv_help_des, "field 'pointDesTextView'", TextView.class);
        target.perPointMoney = Utils.findRequiredViewAsType(source, R.id.tv_exchage_money, "field 'perPointMoney'", TextView.class);
        target.availablePointTextView = Utils.findRequiredViewAsType(source, R.id.tv_available_exchage_count, "field 'availablePointTextView'", TextView.class);
        target.usePointEditText = Utils.findRequiredViewAsType(source, R.id.et_user_point, "field 'usePointEditText'", EditText.class);
        target.pointEqualMoneyTextView = Utils.findRequiredViewAsType(source, R.id.tv_int_use_money, "field 'pointEqualMoneyTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        MemberPointActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so a repeated unbind throws instead of running a
        // second time.
        this.target = null;

        target.toolbar = null;
        target.clearButton = null;
        target.pointDesTextView = null;
        target.perPointMoney = null;
        target.availablePointTextView = null;
        target.usePointEditText = null;
        target.pointEqualMoneyTextView = null;
    }
}
