/*
 * Fragment that shows two switches tied to local settings. The first switch follows the plugin
 * setting Plugin.ID_AUTO_SET_ATTRIBUTE, and the second follows the key setting
 * PRODUCT_KEEP_ATTRIBUTE_NUM. Each switch is first set from the stored value, and after that every
 * change is written straight back to LocalSettingHelper, with no separate save step.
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
import net.selderix.mcxd.bean.Plugin;

/**
 * Attribute plugin (-303): whether attributes are applied automatically, and whether the attribute
 * quantities are kept.
 */
public class PluginAttributeFragment extends BaseFragment {

    @BindView(R.id.attribute_switch)
    SwitchCompat attributeSwitch;
    @BindView(R.id.edit_switch)
    SwitchCompat editSwitch;

    /**
     * The bundle is attached as the fragment's arguments, so the framework can rebuild the
     * fragment with it.
     */
    public static PluginAttributeFragment newInstance(Bundle bundle) {
        PluginAttributeFragment fragment = new PluginAttributeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The switches are set before subscribing, because checkedChanges emits the current
        // checked state as soon as it is subscribed to. That first emission therefore writes back
        // the value that was just read.
        attributeSwitch.setChecked(LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.ID_AUTO_SET_ATTRIBUTE));
        editSwitch.setChecked(LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("PRODUCT_KEEP_ATTRIBUTE_NUM"));
        // Each toggle is stored immediately, including toggles the user reverses straight away.
        RxCompoundButton.checkedChanges(attributeSwitch).subscribe(value -> LocalSettingHelper.INSTANCE.setLocalPluginSetting(Plugin.ID_AUTO_SET_ATTRIBUTE, value));
        RxCompoundButton.checkedChanges(editSwitch).subscribe(value -> LocalSettingHelper.INSTANCE.setLocalKeySettingEnable("PRODUCT_KEEP_ATTRIBUTE_NUM", value));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plugin_attribute;
    }
}
