/*
 * Shared base for customer information fragments. It turns text into BigDecimal amounts and
 * decides whether a debt entry row is shown, based on the host activity's edit mode and two plugin
 * switches. It also limits a text field to decimal input and keeps a label and a Staff for
 * subclasses, which must implement refresh.
 */
package net.selderix.mcxd.ui.module.customer;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;

import net.selderix.mcxd.bean.Staff;
import net.selderix.mcxd.ui.module.base.BaseFragment;

import unnamed.CustomerEditView;
import unnamed.DataManager;
import unnamed.DecimalInputFilter2;
import net.selderix.mcxd.bean.Plugin;

/**
 * 基本信息
 */
public abstract class BaseBasicFragment extends BaseFragment implements CustomerEditView {
    private String label;
    private Staff staff;

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Null or empty text, and anything Double cannot parse, gives BigDecimal.ZERO; "12.5" gives
     * 12.5 and "1e3" gives 1000.0 through the double's string form. "NaN" parses, but
     * BigDecimal.valueOf rejects it with NumberFormatException, which the same catch turns into
     * zero.
     */
    protected BigDecimal parseDecimal(String value) {
        Double maxDebt = 0.0;
        if (!TextUtils.isEmpty(value)) {
            try {
                maxDebt = Double.parseDouble(value.toString());
                return BigDecimal.valueOf(maxDebt);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return BigDecimal.ZERO;
    }

    public void setReadOnly(boolean flag) {

    }


    public abstract void refresh();

    protected void applyVisibility(TextView tv, View line) {

        boolean flag;
        // Outside CustomerCreateActivity the row starts out eligible; inside it, the row is hidden
        // while mEdit is true.
        if (getContext() instanceof CustomerCreateActivity) {
            CustomerCreateActivity cc = (CustomerCreateActivity) this.getContext();
            flag = !cc.mEdit;
        } else
            flag = true;
        // An active member-system plugin hides the row in every case; otherwise the row shows only
        // when the initial-debt plugin is active.
        flag = flag && !DataManager.getInstance().isPluginActive(Plugin.ID_MEMBER_SYSTEM);
        flag = flag && (DataManager.getInstance().isPluginActive(Plugin.INITIAL_DEBT));
        // Only line's visibility changes; tv is still given decimal input below even when its row
        // is hidden.
        line.setVisibility(flag ? View.VISIBLE : View.GONE);

        configureInput(tv);
    }

    protected void configureInput(TextView tv) {
        tv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new DecimalInputFilter2().setMaxDecimals(2);
        // setFilters replaces any filters already on tv, including ones set in the layout, with
        // this single two-decimal filter.
        tv.setFilters(filters);
    }


    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setStaff(Staff staff) {
        this.staff = staff;
    }

    public Staff getStaff() {
        return staff;
    }
}
