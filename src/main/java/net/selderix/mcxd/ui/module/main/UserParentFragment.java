/*
 * Container fragment with a tab strip over a NoScrollViewPager, laid out according to the
 * showStaffCenter flag of the shared config. When the flag is set, the tabs are visible and index
 * 0 is selected. When it is clear, the tabs are gone and index 1 is selected. The flag is also
 * passed to setScanScroll. onViewCreated must build the adapter before loadData uses it, and
 * sticky event 10041 re-reads the flag.
 */
package net.selderix.mcxd.ui.module.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.module.base.BaseFragment;
import net.selderix.mcxd.ui.module.base.pagerAdapter.BaseFragmentPagerAdapter;
import net.selderix.mcxd.ui.widget.NoScrollViewPager;

import unnamed.CodeDataHolder;
import unnamed.DataManager;

public class UserParentFragment extends BaseFragment {
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    BaseFragmentPagerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_parent;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subscribeEvents();
        adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), createFragments(), createTitles());
        viewpager.setAdapter(adapter);
        tab.setupWithViewPager(viewpager);
    }

    private void updateTabVisibility() {
        tab.setVisibility(DataManager.getInstance().getConfig().getShowStaffCenter() ? View.VISIBLE : View.GONE);
        viewpager.setScanScroll(DataManager.getInstance().getConfig().getShowStaffCenter());
    }

    @Override
    public void loadData() {
        ((BaseFragment) adapter.getItem(DataManager.getInstance().getConfig().getShowStaffCenter() ? 0 : 1)).tryLazyLoad();
        updateTabVisibility();
        viewpager.setCurrentItem(DataManager.getInstance().getConfig().getShowStaffCenter() ? 0 : 1);
    }

    @Override
    public void onStickyEventReceived(int eventCode, CodeDataHolder data) {
        super.onStickyEventReceived(eventCode, data);
        if (eventCode == 10041) {
            updateTabVisibility();
            // Only the flag-off case moves the pager; when the flag turns on, the current page is
            // kept.
            if (!DataManager.getInstance().getConfig().getShowStaffCenter()) {
                viewpager.setCurrentItem(1);
            }
        }
    }

    /**
     * Titles pair by index with the pages returned by createFragments.
     */
    private List<CharSequence> createTitles() {
        List<CharSequence> titles = new ArrayList<>(2);
        titles.add(getString(R.string.tabLeader));
        titles.add(getString(R.string.tabFunction));
        return titles;
    }

    private List<? extends Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(new FunctionFragment());
        return fragments;
    }
}
