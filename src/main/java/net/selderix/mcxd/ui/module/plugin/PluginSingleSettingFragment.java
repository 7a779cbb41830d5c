/*
 * Shows one on/off setting with a title, hint and optional comment from the arguments, and saves
 * each switch change at once. The plugin id picks the store: -311 maps to the PDA-mode flag in
 * AppSettingsStore, and any other id to the per-plugin flag in LocalSettingHelper. On back press,
 * a changed per-plugin flag is announced through EventBus; the PDA-mode case posts nothing.
 */
package net.selderix.mcxd.ui.module.plugin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.module.base.BaseFragment;

import unnamed.AppSettingsStore;
import unnamed.CodeDataHolder;
import unnamed.EventBus;
import unnamed.LocalSettingHelper;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;

public class PluginSingleSettingFragment extends BaseFragment {
    @BindView(R.id.plugin_switch)
    SwitchCompat pluginSwitch;
    @BindView(R.id.plugin_hint)
    TextView pluginHint;
    @BindView(R.id.plugin_title)
    TextView pluginTitle;
    /**
     * State read when the view was created; back press compares against it to decide whether to
     * post.
     */
    private boolean originalState;
    private int pluginId;
    private boolean isGlobal;
    @BindView(R.id.tv_plugin_comment)
    TextView tvPluginComment;
    private String comment;

    public static PluginSingleSettingFragment newInstance(Bundle args) {
        PluginSingleSettingFragment fragment = new PluginSingleSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            pluginId = arguments.getInt("PLUGIN_ID", 0);
            pluginHint.setText(arguments.getString("PLUGIN_HINT"));
            pluginTitle.setText(arguments.getString("PLUGIN_TITLE"));
            comment = arguments.getString("PLUGIN_COMMENT");
        }

        // plugin -311 is kept in the app settings instead of the local plugin flags
        isGlobal = pluginId == -311;
        if (isGlobal) {
            originalState = AppSettingsStore.INSTANCE.isPdaMode();
        } else {
            originalState = LocalSettingHelper.INSTANCE.getLocalPluginSetting(pluginId);
        }
        // The switch is set before subscribing because checkedChanges emits the current state on
        // subscribe, so that first emission writes back the value just read.
        pluginSwitch.setChecked(originalState);
        RxCompoundButton.checkedChanges(pluginSwitch).subscribe(this::saveSwitchState);

        // A null or empty comment hides the comment view entirely.
        if (TextUtils.isEmpty(comment)) {
            tvPluginComment.setVisibility(View.GONE);
        } else {
            tvPluginComment.setVisibility(View.VISIBLE);
            tvPluginComment.setText(comment);
        }
    }

    private void saveSwitchState(Boolean isChecked) throws Exception {
        if (isGlobal) {
            AppSettingsStore.INSTANCE.setPdaMode(isChecked);
        } else {
            LocalSettingHelper.INSTANCE.setLocalPluginSetting(pluginId, isChecked);
        }
    }

    @Override
    public void onActivityBackPressed() {
        // Example: the flag starts false and is switched on and off again, so it reads false and
        // nothing is posted; if left on, the event is posted with this plugin id.
        if (!isGlobal && originalState != LocalSettingHelper.INSTANCE.getLocalPluginSetting(pluginId)) {
            EventBus.postIfActive(new CodeDataHolder(10007, pluginId));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plugin_single_setting;
    }
}
