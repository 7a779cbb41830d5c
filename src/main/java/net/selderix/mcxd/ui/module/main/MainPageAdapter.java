package net.selderix.mcxd.ui.module.main;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import net.selderix.mcxd.ui.module.flutter.fragment.FlutterReportFragment;

import unnamed.TabType;

/**
 * The main screen's pages, one per tab type: SEARCH (ParentFragment with the product detail and
 * the scanner), SHOPCART (CartFragment), HISTORY (OrdersFragment), REPORT (FlutterReportFragment)
 * and MORE (MoreFragment). MainActivity builds a new adapter whenever the tabs change; page ids
 * follow the type, not the position, so the fragments already added are reused in their new
 * places.
 */
public class MainPageAdapter extends FragmentPagerAdapter {
    private final List<TabType> types;

    private ParentFragment searchFragment;
    private CartFragment cartFragment;
    private OrdersFragment historyFragment;
    private MoreFragment moreFragment;

    public MainPageAdapter(FragmentManager fm, MainActivity activity, List<TabType> types) {
        super(fm);
        this.types = types;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (types.get(position)) {
            case SEARCH:
                return new ParentFragment();
            case SHOPCART:
                return new CartFragment();
            case HISTORY:
                return new OrdersFragment();
            case REPORT:
                return new FlutterReportFragment();
            case MORE:
            default:
                return new MoreFragment();
        }
    }

    /**
     * Keeps a reference to each page, whether it was just created or restored by the fragment
     * manager.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        switch (types.get(position)) {
            case SEARCH:
                searchFragment = (ParentFragment) fragment;
                break;
            case SHOPCART:
                cartFragment = (CartFragment) fragment;
                break;
            case HISTORY:
                historyFragment = (OrdersFragment) fragment;
                break;
            case MORE:
                moreFragment = (MoreFragment) fragment;
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        return types.get(position).ordinal();
    }

    @Override
    public int getCount() {
        return types.size();
    }

    public ParentFragment getSearchFragment() {
        return searchFragment;
    }

    /**
     * The product detail inside the search page.
     */
    public DetailFragment getProductFragment() {
        return searchFragment == null ? null : searchFragment.getDetailFragment();
    }

    public CartFragment getCartFragment() {
        return cartFragment;
    }

    public OrdersFragment getHistoryFragment() {
        return historyFragment;
    }

    public MoreFragment getMoreFragment() {
        return moreFragment;
    }

    /**
     * true shows the product detail on the search page, false the scanner.
     */
    public void setViewMode(boolean isDetailShown) {
        if (searchFragment != null) {
            searchFragment.showFragment(isDetailShown);
        }
    }
}
