/*
 * Search screen whose picker config comes from the SelectorCache singleton; paging and the search
 * button do nothing here.
 */
package net.selderix.mcxd.ui.module.product.create;

import com.solriro.common.letterSearch.SearchActivity;

import unnamed.PickerConfig;
import unnamed.SelectorCache;

public class ChooseDataActivity extends SearchActivity<Object> {

    @Override
    public PickerConfig createConfig() {
        return SelectorCache.getInstance().getConfig();
    }

    @Override
    public void loadPage(int pageNo) {

    }

    @Override
    public void onSearchClick() {

    }


}
