/*
 * Country picker screen built on SearchActivity, whose list comes from a shared SelectorCache
 * config. A search click refreshes language and country data from the network for the current
 * language code. On success, the stored country map is saved to app settings and turned into
 * KeyValue items on the cached config; the list is then reloaded and an event is posted on
 * EventBus. On failure, the error message is shown as a toast.
 */
package net.selderix.mcxd.ui.module.customer;

import com.solriro.common.letterSearch.SearchActivity;

import android.widget.Toast;

import java.util.Map;

import net.selderix.mcxd.bean.KeyValue;

import unnamed.ApiClient2;
import unnamed.AppSettingsStore;
import unnamed.CodeDataHolder;
import unnamed.DataManager;
import unnamed.LanguageManager;
import unnamed.ListUtils;
import unnamed.LocaleExtensionsKt;
import unnamed.PickerConfig;
import unnamed.RefreshLanguageListener;
import unnamed.SelectorCache;
import unnamed.UpdateLangUtil;
import unnamed.EventBus;

/**
 * 选择国家
 */
public class ChooseCountryActivity extends SearchActivity<Object> {

    @Override
    public PickerConfig createConfig() {
        // Returns the cached config instead of building one, so items that onSuccess sets through
        // the same SelectorCache call appear after reload.
        return SelectorCache.getInstance().getConfig();
    }

    @Override
    public void loadPage(int num) {

    }

    @Override
    public void onSearchClick() {
        showProgress(false);
        new ApiClient2.RequestParams().getParams();
        //处理返回数据
        LanguageManager.refreshLanguageCountryFormNet(new RefreshLanguageListener() {

            @Override
            public void onSuccess() {
                // Progress is hidden in both the success and error callbacks, so the indicator is
                // removed whatever the outcome.
                hideProgress();
                Map<String, String> countries = LanguageManager.sharedPrefStringRepository.getStrings(
                        LocaleExtensionsKt.getSaveKeyWord(UpdateLangUtil.getLocalLanguage(), "CountryNumber"));
                AppSettingsStore.INSTANCE.saveCountryInfo(countries);
                // The items must be replaced before reload, because reload redraws the list from
                // the config.
                SelectorCache.getInstance().getConfig().setItems(ListUtils.mapToKeyValues(countries, KeyValue.class));
                reload();

                EventBus.getInstance().post(new CodeDataHolder(100058));
            }

            @Override
            public void onError(String errorMsg) {
                hideProgress();
                Toast.makeText(ChooseCountryActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }


        }, DataManager.getInstance().getLanguageCode());

    }
}
