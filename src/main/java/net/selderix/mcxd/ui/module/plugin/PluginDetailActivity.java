/*
 * Hosts the settings fragment for one plugin. onCreate reads "EXTRA_BUNDLE" from the intent, sets
 * "PLUGIN_NAME" as the toolbar title, and passes "PLUGIN_ID" to getFragment. The whole bundle goes
 * to the chosen fragment as its arguments. A fragment already in the container is reused instead
 * of added again. Back presses reach a BaseFragment hook before the default handling.
 */
package net.selderix.mcxd.ui.module.plugin;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.R;

import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.module.base.BaseFragment;

/**
 * 插件详情Activity
 */
public class PluginDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    Fragment currentFragment;
    private int pluginId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title stays empty when the intent carries no bundle.
        String title = "";
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getBundleExtra("EXTRA_BUNDLE");
            if (bundle != null) {
                title = bundle.getString("PLUGIN_NAME");
                // Defaults to 0 when the key is missing; getFragment returns null for 0, so no
                // fragment is added.
                pluginId = bundle.getInt("PLUGIN_ID");
            }
        }
        setToolBar(toolbar, title);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // After recreation the fragment manager restores the earlier fragment, so looking it up
        // first avoids stacking a second copy.
        currentFragment = fragmentManager.findFragmentById(R.id.container);
        if (currentFragment == null) {
            currentFragment = getFragment(pluginId, bundle);
            if (currentFragment != null) {
                // The transaction is committed only when a fragment exists; otherwise the
                // container stays empty.
                fragmentTransaction.add(R.id.container, currentFragment).commit();
            }
        }
    }

    /**
     * Several ids share one fragment class, and the bundle is passed unchanged so each fragment
     * can read its hint, title or details.
     */
    public Fragment getFragment(int pluginId, Bundle bundle) {
        switch (pluginId) {
            case -300: {
                return PluginSearchModeFragment.newInstance(bundle);
            }
            case -309: {
                return PluginCartFragment.newInstance(bundle);
            }
            case -303: {
                return PluginAttributeFragment.newInstance(bundle);
            }
            case -312:
            case -302: {
                return PluginTextSizeFragment.newInstance(bundle);
            }
            case -304:{
                return PluginKeyBoardModeFragment.newInstance(bundle);
            }
            case -301: {
                return PluginAutoPrinterFragment.newInstance(bundle);
            }
            // All eight ids arrive with hint and title from PluginActivity, and 117 also carries a
            // comment, which suits one generic single-setting screen.
            case 105:
            case 117:
            case 222:
            case -311:
            case -310:
            case -308:
            case -307:
            case -305: {
              return PluginSingleSettingFragment.newInstance(bundle);
            }
            case -306: {
                return PluginLanguageFragment.newInstance(bundle);
            }
        }
        // Any id not listed returns null, and onCreate then adds nothing.
        return null;
    }

    @Override
    public void onBackPressed() {
        //如果当前Fragment是BaseFragment的子类，调用其onActivityBackPressed
        if (currentFragment != null && currentFragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) currentFragment;
            baseFragment.onActivityBackPressed();
        }
        // The default back handling always runs after the fragment hook, so the fragment cannot
        // cancel leaving the screen.
        super.onBackPressed();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_plugin_detail;
    }
}
