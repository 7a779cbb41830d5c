/*
 * Lets the user pick the app language from a list and applies it. Entries come from the
 * PLUGIN_DETAILS argument, plus a non-empty test language while the translator-mode plugin is
 * active. The row index serves both as the stored language mode and as DataManager's locale index.
 * A tap saves the locale and asks LanguageManager to refresh from the network. Success stores the
 * index and, if the language changed, finishes all activities and starts MainActivity. Failure
 * restores the previous locale and shows the error.
 */
package net.selderix.mcxd.ui.module.plugin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Locale;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.module.base.BaseFragment;
import net.selderix.mcxd.ui.module.main.MainActivity;

import unnamed.AppLifecycleManager;
import unnamed.AppSettingsStore;
import unnamed.DataManager;
import unnamed.FlutterMethodHandlerHelper;
import unnamed.RefreshLanguageListener;
import unnamed.LanguageManager;
import unnamed.ToastUtils2;
import net.selderix.mcxd.bean.Plugin;

public class PluginLanguageFragment extends BaseFragment {
    @BindView(R.id.lv)
    ListView lv;
    private ArrayList<String> pluginDetails;
    private PluginDetailAdapter adapter;
    private int pluginId;
    /**
     * Language mode index at view creation; success compares against it and error restores its
     * locale.
     */
    private int originalLanguage;

    public static PluginLanguageFragment newInstance(Bundle args) {
        PluginLanguageFragment fragment = new PluginLanguageFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            pluginDetails = arguments.getStringArrayList("PLUGIN_DETAILS");
            pluginId = arguments.getInt("PLUGIN_ID", 0);
        }

        boolean active = DataManager.getInstance().isPluginActive(Plugin.TRANSLATOR_MODE);
        if (active) {
            String testLanguage = DataManager.getInstance().getTestLanguage();
            if (!TextUtils.isEmpty(testLanguage)) {
                // Appends to a copy, so the list taken from the arguments keeps only its original
                // entries.
                pluginDetails = new ArrayList<>(pluginDetails);
                pluginDetails.add(testLanguage);
            }
        }


        originalLanguage = getSavedLanguage();
        adapter = new PluginDetailAdapter(pluginDetails, context, R.layout.cell_plugin_detail_item, AppSettingsStore.INSTANCE.getLanguageMode());
        adapter.setOnSelectListener(new PluginDetailAdapter.OnSelectListener() {

            @Override
            public void onSelect(int position) {
                showProgress();
                Locale locale = DataManager.getInstance().getLocaleByIndex(position);
                // The new locale is saved before the network call, which is why onError has to
                // save the original one again.
                LanguageManager.saveLanguage(locale);
                LanguageManager.refreshLanguageFromNet(new RefreshLanguageListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onSuccess() {
                        // The index is stored only after the refresh succeeds; on failure the
                        // language mode keeps its old value.
                        AppSettingsStore.INSTANCE.setLanguageMode(position);
                        // Picking the current language skips the restart: with original 2, tapping
                        // 2 only closes this screen, while tapping 3 finishes every activity and
                        // opens MainActivity.
                        if (originalLanguage != position) {
                            LanguageManager.initPhilology();
                            AppLifecycleManager.instance.finishAllActivity();
                            startActivity(new Intent(getContext(), MainActivity.class));
                        }
                        finishAfterChange();

                        if (FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler() != null) {
                            FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().changeLanguage();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // 如果获取失败，还是原来的本地语言
                        LanguageManager.saveLanguage(DataManager.getInstance().getLocaleByIndex(originalLanguage));
                        ToastUtils2.showLongToast(getContext(), msg);
                        finishAfterChange();
                    }
                }, DataManager.getInstance().resolveLanguageCode(locale));
            }
        });
        lv.setAdapter(adapter);
    }

    /**
     * Shared by both callbacks: hides the progress dialog and closes the host only when it is a
     * PluginDetailActivity.
     */
    private void finishAfterChange() {
        hideProgress();
        if (getContext() instanceof PluginDetailActivity) {
            ((PluginDetailActivity) getContext()).finish();
        }
    }

    @Override
    public void showProgress() {
        showProgressDialogWithText(getString(R.string.progress_language_changing), null, false);
    }

    private int getSavedLanguage() {
        return AppSettingsStore.INSTANCE.getLanguageMode();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plugin_common;
    }
}
