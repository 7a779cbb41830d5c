/*
 * Two switches mirror the place cart and edit cart keys in LocalSettingHelper. onViewCreated loads
 * both stored values into the switches, then subscribes so that each toggle writes its own key
 * back.
 */
package net.selderix.mcxd.ui.module.plugin;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.module.base.BaseFragment;

import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import unnamed.LocalSettingHelper;

public class PluginCartFragment extends BaseFragment {

    @BindView(R.id.place_Switch)
    SwitchCompat placeSwitch;
    @BindView(R.id.edit_switch)
    SwitchCompat editSwitch;

    /**
     * The factory only stores the bundle as arguments; this fragment does not read them.
     */
    public static PluginCartFragment newInstance(Bundle bundle) {
        PluginCartFragment fragment = new PluginCartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both switches are set before either subscription, because checkedChanges emits the
        // current state immediately and would otherwise store the layout default.
        placeSwitch.setChecked(LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("PLUGIN_PLACE_CART"));
        editSwitch.setChecked(LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("PLUGIN_EDIT_CART"));
        RxCompoundButton.checkedChanges(placeSwitch).subscribe(value -> setPlaceCart(value));
        RxCompoundButton.checkedChanges(editSwitch).subscribe(value -> setEditCart(value));
    }

    /**
     * Each static setter writes one key; the throws clause fits the Rx consumer lambda.
     */
    private static void setPlaceCart(Boolean value) throws Exception {
        LocalSettingHelper.INSTANCE.setLocalKeySettingEnable("PLUGIN_PLACE_CART", value);
    }

    private static void setEditCart(Boolean value) throws Exception {
        LocalSettingHelper.INSTANCE.setLocalKeySettingEnable("PLUGIN_EDIT_CART", value);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plugin_cart;
    }
}
