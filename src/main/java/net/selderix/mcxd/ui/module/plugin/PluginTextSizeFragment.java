/*
 * Lets the user pick either the text size or, for plugin id -312, the split mode from a
 * string-array list, and stores each tapped index in AppSettingsStore right away. The effect waits
 * for back press. A changed split mode restarts the app. A changed text size becomes a font scale
 * that is applied to the resources and passed to FontScaleChannel and any Flutter handler, and
 * then the app restarts. Restarting finishes every tracked activity except PluginDetailActivity
 * and opens MainActivity in a new task.
 */
package net.selderix.mcxd.ui.module.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Arrays;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.module.base.BaseFragment;
import net.selderix.mcxd.ui.module.main.MainActivity;

import unnamed.AppLifecycleManager;
import unnamed.AppSettingsStore;
import unnamed.FlutterMethodHandlerHelper;
import unnamed.FontScaleChannel;

public class PluginTextSizeFragment extends BaseFragment {
    @BindView(R.id.lv)
    ListView lv;
    private PluginDetailAdapter adapter;
    /**
     * Text-size index when the screen opened; used only when not editing split mode.
     */
    private int originalSize;
    /**
     * Split-mode index when the screen opened; used only for plugin -312.
     */
    private int savedSize;
    private int pluginId;
    private boolean isGlobal;

    public static PluginTextSizeFragment newInstance(Bundle args) {
        PluginTextSizeFragment fragment = new PluginTextSizeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            pluginId = arguments.getInt("PLUGIN_ID", 0);
        }
        // plugin -312 edits the split mode instead of the text size
        isGlobal = pluginId == -312;


        if (isGlobal) {
            savedSize = AppSettingsStore.INSTANCE.getSplitMode();

            // 读取字符串数组
            ArrayList<String> strings = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.split_mode_arr)));

            // The stored split-mode index picks the checked row.
            adapter = new PluginDetailAdapter(strings, context, R.layout.cell_plugin_detail_item, savedSize);
        } else {
            originalSize = AppSettingsStore.INSTANCE.getTextFontSize();

            // 读取字符串数组
            ArrayList<String> strings = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.text_size_arr)));

            adapter = new PluginDetailAdapter(strings, context, R.layout.cell_plugin_detail_item, originalSize);
        }

        lv.setAdapter(adapter);
        adapter.setOnSelectListener(new PluginDetailAdapter.OnSelectListener() {

            @Override
            public void onSelect(int pos) {
                if (isGlobal) {
                    AppSettingsStore.INSTANCE.setSplitMode(pos);
                } else {
                    // Only the index is stored here; font scale and restart wait for back press,
                    // so several taps cost one restart.
                    AppSettingsStore.INSTANCE.setTextFontSize(pos);
                }
                adapter.notifyDataSetChanged();
            }
        });


    }


    @Override
    public void onActivityBackPressed() {
        super.onActivityBackPressed();
        if (isGlobal) {
            // Comparing with the value at open time means switching away and back, for example 1
            // to 2 to 1, triggers no restart.
            if (savedSize != AppSettingsStore.INSTANCE.getSplitMode()) {
                restartApp();
            }
        } else {
            int textFontSize = AppSettingsStore.INSTANCE.getTextFontSize();
            if (textFontSize == originalSize) {
                return;
            }
            // Indexes step the scale by 0.125: 0 gives 1.0, 1 gives 1.125, 2 gives 1.25 and 3
            // gives 1.375; any other index leaves the scale and the app untouched.
            switch (textFontSize) {
                case 0: {
                    float fontScale = 1f;
                    applyFontScale(context, fontScale);
                    break;
                }
                case 1: {
                    float fontScale = 1.125f;
                    applyFontScale(context, fontScale);
                    break;
                }
                case 2: {
                    float fontScale = 1.25f;
                    applyFontScale(context, fontScale);
                    break;
                }
                case 3: {
                    float fontScale = 1.375f;
                    applyFontScale(context, fontScale);
                    break;
                }
            }
        }
    }

    /**
     * Sets fontScale on the context's configuration and pushes it into the resources. It then
     * tells the font-scale channel and, if one is registered, the Flutter handler. Last, it
     * restarts the app so its screens are created again.
     */
    public void applyFontScale(Context activity, float fontScale) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Configuration configuration = activity.getResources().getConfiguration();
        configuration.fontScale = fontScale;

        // API 17 and later go through createConfigurationContext and apply its configuration to
        // the resources; older versions update the resources directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Context configured = activity.createConfigurationContext(configuration);
            activity.getResources().updateConfiguration(configured.getResources().getConfiguration(), dm);
        } else {
            activity.getResources().updateConfiguration(configuration, dm);
        }

        // FontScaleChannel gets the scale before the restart, so the value is already set when
        // MainActivity starts.
        FontScaleChannel.setFontScale(fontScale);
        if (FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler() != null) {
            FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().changeTextSize(fontScale);
        }

        restartApp();
    }

    private void restartApp() {
        // PluginDetailActivity is skipped, and every other activity the lifecycle manager tracks
        // is finished.
        for (Activity activity : AppLifecycleManager.instance.getActivityStack()) {
            if (!(activity instanceof PluginDetailActivity)) {
                activity.finish();
            }
        }
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets startActivity work even when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plugin_text_size;
    }
}
