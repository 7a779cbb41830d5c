/*
 * Hosts a two-page pager, a search page and a chosen page, above a bottom print bar. chooseMap
 * holds the chosen products keyed by product id, and both fragments read and change it through the
 * public methods. updateChooseNumber turns the map into a list and asks the presenter for SKU
 * counts. The result comes back through onSkuNumResult and is shown in the bar, choosing one of
 * two numbers by the bar's print switch. Printing either submits the chosen ids and closes the
 * screen, or goes through the print helper, which prints by the chosen ids and then submits them.
 */
package net.selderix.mcxd.ui.module.product.printStock;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.module.base.pagerAdapter.BaseFragmentPagerAdapter;
import net.selderix.mcxd.ui.widget.NoScrollViewPager;
import net.selderix.mcxd.ui.widget.printStock.PrintStockBottomView;
import net.selderix.mcxd.util.PrintHelper;
import net.selderix.mcxd.util.PrintHelperListener;

import unnamed.EventBus;
import unnamed.CodeDataHolder;
import unnamed.CartManager;
import unnamed.SkuNumPresenter;
import unnamed.SkuNumView;
import net.selderix.mcxd.R;

public class DesignationProductActivity extends MvpBaseActivity<SkuNumPresenter> implements SkuNumView {


    @BindView(R.id.viewPagers)
    NoScrollViewPager pagers;
    @BindView(R.id.printBottomView)
    PrintStockBottomView printBottomView;

    private DesignationSearchFragment searchFragment;
    private DesignationChooseFragment chooseFragment;
    /**
     * Shared selection state, created in onCreate and nulled in onDestroy. Fragments reach it only
     * through getChooseMap.
     */
    private Map<Long, Product> chooseMap;
    private List<Product> selectedList;
    /**
     * Last SKU count pair received. It is null until a result arrives and again whenever the
     * selection becomes empty.
     */
    private Tuple2<Long, Long> skuNumPair;
    private PrintHelper printHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPagers();
        chooseMap = new HashMap<>();
        selectedList = new ArrayList<>();
        // The toggle shows the other number of the stored pair. A print request submits and closes
        // the screen. A confirmation reloads the print helper.
        printBottomView.setListener(new PrintStockBottomView.PrintStockBottomListener() {
            @Override
            public void onSwitchToggled() {
                refreshSkuNum();
            }

            @Override
            public void onPrintRequested(boolean isStocktaking) {
                // Submitting before finish stores the ids while chooseMap is still filled, because
                // onDestroy clears it.
                submitDesignation();
                finish();
            }

            @Override
            public void onPrintConfirmed(boolean isStocktaking) {
                printHelper.reload();
            }
        });
        initPrintHelper();
    }

    // Stores the chosen product ids for the current order and notifies listeners
    private void submitDesignation() {
        CartManager.getInstance().clearSpecialStr();
        // The chosen ids are stored under this fixed key together with the current order's id,
        // after any earlier special string is cleared.
        CartManager.getInstance().setSpecialIds("inventory_designation_product",
                CartManager.getInstance().getOrder().getId(), chooseMap.keySet());
        EventBus.getInstance().post(new CodeDataHolder(100050));
    }

    private void initPrintHelper() {
        printHelper = new PrintHelper(context);
        printHelper.setListener(new PrintHelperListener(context) {
            @Override
            public void onPrinterSelected(String title, int push) {
                // Prints with the chosen ids, the chosen printer's title and push value, and the
                // print-switch state. It then submits the same ids, but, unlike onPrintRequested,
                // keeps the screen open.
                presenter.printByCategory(null, null, chooseMap.keySet(), title, push,
                        printBottomView.isPrintChecked());
                submitDesignation();
            }
        });
    }

    private void initPagers() {
        // Page indices follow insertion order, 0 for search and 1 for chosen, which
        // toChooseFragment and toSearchFragment rely on.
        List datas = new ArrayList<>();
        searchFragment = new DesignationSearchFragment();
        chooseFragment = new DesignationChooseFragment();
        datas.add(searchFragment);
        datas.add(chooseFragment);
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), datas, null);
        pagers.setAdapter(adapter);
    }

    public void toChooseFragment() {
        // Reloading before switching makes the chosen page reflect the map's current contents.
        chooseFragment.reloadProducts();
        pagers.setCurrentItem(1);
    }

    public void toSearchFragment() {
        pagers.setCurrentItem(0);
    }

    public Map<Long, Product> getChooseMap() {
        return chooseMap;
    }

    /**
     * Lets the chosen page uncheck a removed product's row on the search page by product id.
     */
    public void notifySearchFragment(boolean checked, Long id) {
        searchFragment.setProductChecked(checked, id);
    }

    public void updateChooseNumber() {
        // For example, with three chosen products the presenter is asked for counts and printing
        // is enabled. With none, the pair is dropped, 0 is shown and printing is disabled.
        selectedList.clear();
        for (Long key : chooseMap.keySet()) {
            selectedList.add(chooseMap.get(key));
        }
        if (selectedList.size() > 0) {
            presenter.loadSkuNumByProducts(selectedList);
        } else {
            // Clearing the pair keeps a later switch toggle from showing counts for a selection
            // that no longer exists.
            skuNumPair = null;
            printBottomView.setTimeText(0L);
        }
        printBottomView.setPrintEnable(selectedList.size() > 0);
    }


    @Override
    public void onSkuNumResult(Long skuNum) {

    }

    @Override
    public void onSkuNumResult(Map<Long, Tuple2<Long, Long>> skuNumMap) {
        // Only the entry under key 0L is read. If it is absent, the pair becomes null and
        // refreshSkuNum leaves the shown text unchanged.
        skuNumPair = skuNumMap.get(0L);
        refreshSkuNum();
    }

    private void refreshSkuNum() {
        if (skuNumPair != null) {
            // For a pair (12, 30), the bar shows 12 while the print switch is checked and 30
            // otherwise.
            printBottomView.setTimeText(printBottomView.isPrintChecked() ? skuNumPair._1 : skuNumPair._2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_designation_product;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, getChooseMap returns null, so fragments must not use the map once the
        // activity is destroyed.
        if (printHelper != null) {
            printHelper.release();
        }
        if (selectedList != null) {
            selectedList.clear();
            selectedList = null;
        }

        if (chooseMap != null) {
            chooseMap.clear();
            chooseMap = null;
        }
    }
}
