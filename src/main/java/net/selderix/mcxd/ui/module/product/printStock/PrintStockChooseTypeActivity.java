/*
 * Lets the user choose what a stock label print covers and reports that choice when the screen is
 * destroyed. Tapping select-all toggles allChecked, which disables the attribute rows and enables
 * printing. An enabled row opens PrintStockChooseActivity with that row's alias, and code 10009
 * events narrow or re-enable the rows. While select-all is on, every category id is stored in
 * CartManager under the current order before a print, a back press or a count query. On destroy a
 * summary of the stored scope is posted with code 100051.
 */
package net.selderix.mcxd.ui.module.product.printStock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.AttrAlias;
import net.selderix.mcxd.bean.AttrDetail;
import net.selderix.mcxd.bean.Category;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;
import net.selderix.mcxd.ui.widget.printStock.PrintStockBottomView;
import net.selderix.mcxd.util.PrintHelper;
import net.selderix.mcxd.util.PrintHelperListener;

import unnamed.EventBus;
import unnamed.CodeDataHolder;
import unnamed.DataManager;
import unnamed.AppSettingsStore;
import unnamed.CartManager;
import net.selderix.mcxd.sp.OrderSetHelper;
import unnamed.ProductRepository;
import unnamed.SkuNumPresenter;
import unnamed.SkuNumView;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * Screen for choosing which stock labels to print: everything, designated products, or one
 * attribute row each for category, brand, year and season. The chosen ids live in CartManager
 * under the current order, keyed by attribute name.
 */
public class PrintStockChooseTypeActivity extends MvpBaseActivity<SkuNumPresenter> implements SkuNumView {

    @BindView(R.id.toolbar)
    ToolbarShadowCompat toolbar;
    @BindView(R.id.checkbox)
    AppCompatImageView checkbox;
    @BindView(R.id.item_all)
    RelativeLayout itemAll;
    @BindView(R.id.designation_product)
    RelativeLayout designationProduct;
    @BindView(R.id.listViewCompat)
    ListView listViewCompat;
    @BindView(R.id.printStockBottomView)
    PrintStockBottomView printStockBottomView;

    /**
     * True while select-all is on; it decides whether category ids are stored, whether update
     * computes a count and which summary branch is used.
     */
    private boolean allChecked;
    List<AttrAlias> attrAliases;
    AttrAliasAdapter adapter;
    private PrintHelper printHelper;
    /**
     * Row last clicked while enabled; the code 10009 handler compares other rows' attr against it,
     * so a row click must set it before that event arrives.
     */
    private AttrAlias selectedAlias;
    private long allTypeSkuNum;
    private List<Long> categoryIdList;
    private List<String> categoryIds;
    /**
     * Count for the print switch off; update queries it only while it is zero, and nothing shown
     * resets it.
     */
    private long designationSkuNum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets CartManager's special string on entry, as toggleSelectAll and the 10009 "not all"
        // event also do.
        CartManager.getInstance().clearSpecialStr();
        subscribeEvents();
        setToolBar(toolbar, R.string.print_label);
        initAttrAliases();
        adapter = new AttrAliasAdapter(attrAliases, context, R.layout.item_attr_alias);
        listViewCompat.setAdapter(adapter);
        listViewCompat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AttrAlias item = (AttrAlias) adapter.getItem(position);
                // Only rows still checked open the chooser; select-all unchecks every row, so row
                // clicks do nothing while it is on.
                if (item.isChecked()) {
                    selectedAlias = (AttrAlias) adapter.getItem(position);
                    startActivity(new Intent(context, PrintStockChooseActivity.class));
                    EventBus.getInstance().postSticky(new CodeDataHolder(10008, selectedAlias));
                }
            }
        });
        // throttleFirst keeps the first click in each 200 ms window and drops the rest, so a quick
        // double tap toggles select-all once.
        RxView.clicks(itemAll)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(this::toggleSelectAll);

        RxView.clicks(designationProduct)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(this::openDesignationProduct);
        printStockBottomView.setListener(new PrintStockBottomView.PrintStockBottomListener() {
            @Override
            public void onSwitchToggled() {
                // The switch decides which count is shown, so the count is recomputed.
                update();
            }

            @Override
            public void onPrintRequested(boolean isPrintChecked) {
                // Stores select-all's categories before closing; no print request is sent from
                // here.
                saveCategorySelection();
                finish();
            }

            @Override
            public void onPrintConfirmed(boolean isPrintChecked) {
                // The print by category is sent from the onPrinterSelected callback set on
                // printHelper below, not from this method.
                printHelper.reload();
            }
        });

        // Builds two parallel lists of every non-null category id: strings for printByCategory and
        // longs for the cart. For example, ids 3 and 7 give ["3","7"] and [3,7].
        List<Category> categories = DataManager.getInstance().getCategories();
        categoryIds = new ArrayList<>();
        categoryIdList = new ArrayList<>();
        for (Category category : categories) {
            if (category != null) {
                categoryIds.add(String.valueOf(category.getId()));
                categoryIdList.add(category.getId());
            }
        }

        printHelper = new PrintHelper(context);
        printHelper.setListener(new PrintHelperListener(context) {
            @Override
            public void onPrinterSelected(String scaleAddr, int printNums) {
                saveCategorySelection();
                // Sends every category id whatever the select-all state, together with the chosen
                // address, the copy count and the print switch.
                presenter.printByCategory(categoryIds, null, null, scaleAddr, printNums, printStockBottomView.isPrintChecked());
            }
        });

        printStockBottomView.setTimeText(0);
    }

    private void toggleSelectAll(Object o) throws Exception {
        CartManager.getInstance().clearSpecialStr();
        allChecked = !allChecked;
        checkbox.setImageResource(allChecked ? R.drawable.svg_selected : R.drawable.svg_select);
        // Printing is allowed only while select-all is on.
        printStockBottomView.setPrintEnable(allChecked);
        for (AttrAlias alias : attrAliases) {
            if (alias != null) {
                // Each row gets the opposite of allChecked, so while everything is chosen no
                // single attribute can be opened.
                alias.setChecked(!allChecked);
            }
        }
        adapter.notifyDataSetChanged();
        update();
    }

    private void openDesignationProduct(Object o) throws Exception {
        startActivity(new Intent(context, DesignationProductActivity.class));
    }

    private void saveCategorySelection() {
        if (allChecked) {
            // Writes every category id for the current order under the category attribute; with
            // select-all off nothing is written and any ids already stored stay.
            CartManager.getInstance().setSpecialIds("goods.category", CartManager.getInstance().getOrder().getId(), categoryIdList);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_print_stock_choose_type;
    }


    @Override
    public void onBackPressed() {
        // Stores the category ids so the cart holds them when onDestroy builds its summary.
        saveCategorySelection();
        super.onBackPressed();
    }

    /**
     * SKU count of the cart's stored scope, read at once: all saleable SKUs, or without onlyNormal
     * those left after the ones with no stock. Select-all's categories are stored first, as print
     * and back store them, so the count covers them.
     */
    private long skuNum(boolean onlyNormal) {
        saveCategorySelection();
        Tuple2<Long, Long> stat = ProductRepository.INSTANCE.getSkuNum(onlyNormal).blockingFirst();
        // Example: a stat of (120, 15) gives 120 with onlyNormal and 105 without.
        return onlyNormal ? stat._1 : stat._1 - stat._2;
    }

    public void update() {
        if (allChecked) {
            // The all-types count is queried on every call, and each skuNum call blocks until the
            // repository's first emission.
            allTypeSkuNum = skuNum(true);
            // The switch-off count is queried only while it is still zero and is reused after
            // that. For example, with the switch on the view shows 120; turning it off then shows
            // the kept 105 without a new query. The second branch queries the all-types count
            // again only when the first query returned zero.
            if (!printStockBottomView.isPrintChecked() && designationSkuNum == 0L) {
                designationSkuNum = skuNum(false);
            } else if (printStockBottomView.isPrintChecked() && allTypeSkuNum == 0L) {
                allTypeSkuNum = skuNum(true);
            }
            printStockBottomView.setTimeText(printStockBottomView.isPrintChecked() ? allTypeSkuNum : designationSkuNum);
        } else {
            // With select-all off the count shows zero.
            printStockBottomView.setTimeText(0);
        }
    }

    @Override
    public void onEventReceived(int code, CodeDataHolder event) {
        // The boolean payload true leaves only the row matching selectedAlias enabled; false
        // resets the cart string and enables every row.
        if (code == 10009) {
            boolean isAll = (boolean) event.getData();
            if (isAll) {
                for (AttrAlias alias : attrAliases) {
                    if (alias != null && !TextUtils.equals(alias.getAttr(), selectedAlias.getAttr())) {
                        alias.setChecked(false);
                    }
                }
            } else {
                CartManager.getInstance().clearSpecialStr();
                for (AttrAlias alias : attrAliases) {
                    if (alias != null) {
                        alias.setChecked(true);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } else if (code == 100050) {
            finish();
        }
    }

    private void initAttrAliases() {
        attrAliases = new ArrayList<>();
        // Category is always the first row, built here with the localized label instead of being
        // read from settings.
        AttrAlias attrAlias = new AttrAlias();
        attrAlias.setAlias(getString(R.string.category));
        attrAlias.setChecked(true);
        attrAlias.setAttr("goods.category");
        attrAliases.add(attrAlias);

        List<AttrAlias> aliases = AppSettingsStore.INSTANCE.getAttrAlias();
        for (AttrAlias ai : aliases) {
            // From settings only brand, year and season are kept, in settings order, and each is
            // enabled.
            if (ai != null
                    && (ai.getAttr().equals("goods.brand") || ai.getAttr().equals("goods.year") || ai.getAttr().equals("goods.season"))) {
                ai.setChecked(true);
                attrAliases.add(ai);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The summary is posted before the base teardown and the printHelper release.
        EventBus.getInstance().post(new CodeDataHolder(100051, buildSelectionSummary()));
        super.onDestroy();
        if (printHelper != null) {
            printHelper.release();
        }
    }

    /**
     * Takes the first case that applies: designated products, listed by item_ref; then select-all,
     * shown as the all string; otherwise names per attribute in category, brand, year, season
     * order. The customer-name flag is set true in the first two cases and in the last only when
     * some name was found. Example: refs A1 and B2 give "A1,B2,", which is trimmed to "A1,B2" and
     * returned after the stock label and a colon.
     */
    private String buildSelectionSummary() {
        List<Long> specialIds = CartManager.getInstance().getSpecialIds(CartManager.getInstance().getOrder().getId(), "inventory_designation_product");
        String stockTvDesc = "";
        if (specialIds.size() > 0) {
            List<Product> products = ProductRepository.INSTANCE.getProductsByIds(specialIds);
            for (Product product : products) {
                stockTvDesc += product.getItem_ref() + ",";
            }
            OrderSetHelper.INSTANCE.setCustomerNameState(true);
        } else if (allChecked) {
            stockTvDesc = getString(R.string.all);
            OrderSetHelper.INSTANCE.setCustomerNameState(true);
        } else {
            //按照属性设置
            stockTvDesc += describeAttr("goods.category");
            stockTvDesc += describeAttr("goods.brand");
            stockTvDesc += describeAttr("goods.year");
            stockTvDesc += describeAttr("goods.season");
            OrderSetHelper.INSTANCE.setCustomerNameState(!TextUtils.isEmpty(stockTvDesc));
        }
        // Drops the trailing comma left by the last appended entry.
        if (!TextUtils.isEmpty(stockTvDesc) && stockTvDesc.endsWith(",")) {
            stockTvDesc = stockTvDesc.substring(0, stockTvDesc.length() - 1);
        }
        return getString(R.string.stock) + ":" + stockTvDesc;
    }

    private String describeAttr(String attr) {
        return describeAttrNames(attr, false);
    }

    /**
     * Returns "" when no ids are stored for attr or when attr is not one of the four handled. It
     * walks that attribute's master list in its own order and adds each entry whose id is stored.
     * The break adds an entry at most once, so the output follows the master list's order, not the
     * stored ids. With isProduct false each name gets the attribute label and a slash in front,
     * e.g. "<brand label>/X,"; with true only the bare name is added.
     */
    private String describeAttrNames(String attr, boolean isProduct) {
        List<Long> specialIds = CartManager.getInstance().getSpecialIds(CartManager.getInstance().getOrder().getId(), attr);
        if (specialIds.size() < 1) {
            return "";
        }
        String names = "";
        if ("goods.category".equals(attr)) {
            List<Category> categories = DataManager.getInstance().getCategories();
            // A null or empty master list gives an empty result even when ids are stored; each
            // branch below does the same.
            if (null != categories && categories.size() > 0) {
                for (Category category : categories) {
                    for (Long id : specialIds) {
                        if (category.getId() == id) {
                            names = isProduct ? (names + category.getName() + ",") :
                                    (names + getString(R.string.category) + '/' + category.getName() + ",");
                            break;
                        }
                    }
                }
            }
        } else if ("goods.brand".equals(attr)) {
            Tuple2<?, List<AttrDetail>> brandAttr = DataManager.getInstance().getBrandAttr();
            List<AttrDetail> data = brandAttr._2;
            if (null != data && data.size() > 0) {
                for (AttrDetail detail : data) {
                    for (Long id : specialIds) {
                        if (detail.getId() == id) {
                            names = isProduct ? (names + detail.getName() + "," ) :
                                    (names + getString(R.string.brand) + '/' + detail.getName() + ",");
                            break;
                        }
                    }
                }
            }
        } else if ("goods.year".equals(attr)) {
            Tuple2<?, List<AttrDetail>> yearAttr = DataManager.getInstance().getYearAttr();
            List<AttrDetail> data = yearAttr._2;
            if (null != data && data.size() > 0) {
                for (AttrDetail detail : data) {
                    for (Long id : specialIds) {
                        if (detail.getId() == id) {
                            names = isProduct ? (names + detail.getName() + ",") :
                                    (names + getString(R.string.year) + '/' + detail.getName() + ",");
                            break;
                        }
                    }
                }
            }
        } else if ("goods.season".equals(attr)) {
            Tuple2<?, List<AttrDetail>> seasonAttr = DataManager.getInstance().getSeasonAttr();
            List<AttrDetail> data = seasonAttr._2;
            if (null != data && data.size() > 0) {
                for (AttrDetail detail : data) {
                    for (Long id : specialIds) {
                        if (detail.getId() == id) {
                            names = isProduct ? (names + detail.getName() + ",") :
                                    (names + getString(R.string.season) + '/' + detail.getName() + ",");
                            break;
                        }
                    }
                }
            }
        }
        return names;
    }

    @Override
    public void onSkuNumResult(Map<Long, Tuple2<Long, Long>> map) {

    }

    @Override
    public void onSkuNumResult(Long skuNum) {
        // Shows the presenter's count and allows printing only above zero, so a count of 0 leaves
        // printing disabled.
        printStockBottomView.setTimeText(skuNum);
        printStockBottomView.setPrintEnable(skuNum > 0L);
    }
}
