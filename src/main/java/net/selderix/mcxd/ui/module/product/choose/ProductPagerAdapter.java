/*
 * Supplies one ProductListFragment per enabled product category to a view pager. setCategories
 * rebuilds the page list from the given categories, and for expense orders cuts it down to a
 * single expense category. updateCategories applies the same filtering and notifies the pager.
 * Each page is built new from its category through createFragment.
 */
package net.selderix.mcxd.ui.module.product.choose;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.bean.ProductCategory;
import unnamed.CartManager;


public class ProductPagerAdapter extends FragmentStatePagerAdapter {

    private List<ProductCategory> categories = new ArrayList<>();
    private boolean shareEnabled = false;
    private ProductFragment parentFragment;

    @Override
    public Fragment getItem(int i) {
        return createFragment(i);
    }

    public ProductPagerAdapter(FragmentManager fm, List<ProductCategory> categories, boolean shareEnabled, ProductFragment parentFragment) {
        super(fm);
        this.shareEnabled = shareEnabled;
        this.parentFragment = parentFragment;
        setCategories(categories);
    }

    /**
     * Clears and refills the adapter's own list and only reads the caller's list. For expense
     * orders only the first enabled category with id -11 is kept, or ProductCategory.getExpense()
     * when none matches; otherwise all given categories are taken. Both paths then keep only
     * enabled categories, so a disabled fallback leaves zero pages.
     */
    public void setCategories(List<ProductCategory> categories) {
        this.categories.clear();
        List<ProductCategory> categories1 = new ArrayList<>();
        if (CartManager.getInstance().getOrder().isExpenseOrder()) {
            for (ProductCategory productCategory : categories) {
                if (productCategory.id == -11 && productCategory.enable) {
                    categories1.add(productCategory);
                    break;
                }
            }
            if (categories1.size() < 1) {
                categories1.add(ProductCategory.getExpense());
            }
        } else {
            categories1.addAll(categories);
        }
        for (ProductCategory productCategory : categories1) {
            if (productCategory.enable) {
                this.categories.add(productCategory);
            }
        }
    }

    public void updateCategories(List<ProductCategory> categories, boolean shareEnabled) {
        // Expense orders keep the pages they had at construction, and null input is ignored as
        // well.
        if (CartManager.getInstance().getOrder().isExpenseOrder()) {
            return;
        }
        if (categories == null) {
            return;
        }
        this.shareEnabled = shareEnabled;
        setCategories(categories);
        notifyDataSetChanged();
    }

    /**
     * Builds a whole fragment only to read its id, which equals the category id at that position.
     */
    public long getItemId(int position) {
        return createFragment(position).getCategoryId();
    }

    /**
     * Passes the adapter's current shareEnabled, so pages created after updateCategories use the
     * new value.
     */
    public ProductListFragment createFragment(int position) {
        ProductCategory category = categories.get(position);
        return ProductListFragment.newInstance(category.id, category.name, category.isCustomCategory(), category.serverName, shareEnabled, category.days, parentFragment);
    }

    @Override
    public int getCount() {
        return categories.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).name;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page be re-created on notifyDataSetChanged().
        return POSITION_NONE;
    }

}
