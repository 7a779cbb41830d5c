/*
 * Shows either categories or brand, year or season values, according to the AttrAlias delivered by
 * a sticky event, and ticks the ids already saved for the current order. update collects the
 * ticked ids, saves them, enables printing when anything is ticked and asks the presenter for a
 * SKU count. onSkuNumResult then shows that count and disables printing when it is zero. Printing
 * goes through PrintHelper: a confirmed print reloads it, and a chosen printer calls
 * printByCategory with the ticked ids. update depends on the lists and adapters that
 * onStickyEventReceived sets up.
 */
package net.selderix.mcxd.ui.module.product.printStock;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.bean.AttrAlias;
import net.selderix.mcxd.bean.AttrDetail;
import net.selderix.mcxd.bean.Category;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;
import net.selderix.mcxd.ui.widget.printStock.PrintStockBottomView;
import net.selderix.mcxd.util.PrintHelper;
import net.selderix.mcxd.util.PrintHelperListener;

import udesk.sdk.demo.R;

import unnamed.CodeDataHolder;
import unnamed.DataManager;
import unnamed.EventBus;
import unnamed.CartManager;
import unnamed.SkuNumPresenter;
import unnamed.SkuNumView;

/**
 * Lets the user pick categories or brand, year or season values for stock printing. The picks are
 * stored per order in CartManager under the attribute name.
 */
public class PrintStockChooseActivity extends MvpBaseActivity<SkuNumPresenter> implements SkuNumView {
    @BindView(R.id.listViewCompat)
    ListView listViewCompat;
    @BindView(R.id.toolbar)
    ToolbarShadowCompat toolbar;
    @BindView(R.id.printStockBottomView)
    PrintStockBottomView printStockBottomView;
    List<Category> categories;
    List<AttrDetail> attrDetails;
    AttrAlias attrAlias;
    boolean categoryMode;
    CategoryDetailAdapter categoryAdapter;
    AttrAlisDetailAdapter attrDetailAdapter;
    /**
     * Holds the same ids in the same order as selectedIdValues: as strings for printByCategory,
     * and as Longs for CartManager.
     */
    List<String> selectedIds = new ArrayList<>();
    List<Long> selectedIdValues = new ArrayList<>();
    PrintHelper printHelper;
    /**
     * Becomes true when the last update found at least one ticked row; onDestroy posts this value.
     */
    private boolean hasSelection;

    @Override
    public int getLayoutId() {
        return R.layout.activity_print_stock_choose;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeEvents();
        setToolBar(toolbar, R.string.title_print_stock_choose);
        printStockBottomView.setListener(new PrintStockBottomView.PrintStockBottomListener() {
            @Override
            public void onSwitchToggled() {
                update();
            }

            @Override
            public void onPrintRequested(boolean switchOpen) {
                // The selection is saved before finishing, so the posted event and the closing
                // screen see the current ids.
                saveSelection();
                EventBus.getInstance().post(new CodeDataHolder(100050));
                finish();
            }

            @Override
            public void onPrintConfirmed(boolean switchOpen) {
                printHelper.reload();
            }
        });
        printHelper = new PrintHelper(context);
        printHelper.setListener(new PrintHelperListener(context) {
            @Override
            public void onPrinterSelected(String productName, int lablePrinterType) {
                // The attribute is stripped of its prefix, so "goods.brand" is sent as "brand".
                presenter.printByCategory(selectedIds, attrAlias.getAttr().replace("goods.", ""), null, productName, lablePrinterType, printStockBottomView.isPrintChecked());
                EventBus.getInstance().post(new CodeDataHolder(100050));
            }
        });
    }

    public void update() {
        // Reset first so that rows the user unticked drop out of both lists.
        hasSelection = false;
        selectedIds.clear();
        selectedIdValues.clear();
        // For example, ticked categories 4 and 9 give selectedIds ["4","9"] and selectedIdValues
        // [4,9]. When attrDetails is null, nothing is collected and hasSelection stays false.
        if (categoryMode) {
            for (Category category : categories) {
                if (category != null && category.isChecked()) {
                    hasSelection = true;
                    selectedIds.add(String.valueOf(category.getId()));
                    selectedIdValues.add(category.getId());
                }
            }
            categoryAdapter.notifyDataSetChanged();
        } else if (attrDetails != null) {
            for (AttrDetail attrDetail : attrDetails) {
                if (attrDetail != null && attrDetail.isChecked()) {
                    hasSelection = true;
                    selectedIds.add(String.valueOf(attrDetail.getId()));
                    selectedIdValues.add(attrDetail.getId());
                }
            }
            attrDetailAdapter.notifyDataSetChanged();
        }

        saveSelection();
        // This value can be overridden once onSkuNumResult reports the count.
        printStockBottomView.setPrintEnable(hasSelection);
        presenter.loadSkuNum(printStockBottomView.isPrintChecked());
    }

    @Override
    public void onStickyEventReceived(int code, CodeDataHolder holder) {
        // Only code 10008 is handled. If its AttrAlias is null, update still runs, but it collects
        // nothing and saveSelection skips the write.
        if (code == 10008) {
            attrAlias = (AttrAlias) holder.getData();
            if (attrAlias != null) {
                List<Long> attrIds = null;
                if (TextUtils.equals("goods.category", attrAlias.getAttr())) {
                    categoryMode = true;
                    categories = DataManager.getInstance().getCategories();
                    categoryAdapter = new CategoryDetailAdapter(categories, context, R.layout.item_category_detail);
                    listViewCompat.setAdapter(categoryAdapter);
                    List<Long> values = CartManager.getInstance().getSpecialIds(CartManager.getInstance().getOrder().getId(), "goods.category");

                    // Each saved id ticks the first category with that id.
                    if (values.size() > 0) {
                        for (Long value : values) {
                            for (Category category : categories) {
                                if (category.getId() == value) {
                                    category.setChecked(true);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    categoryMode = false;
                    // If the attribute is none of these three, attrIds stays null and attrDetails
                    // keeps whatever it held before, so nothing is pre-ticked.
                    if (TextUtils.equals("goods.brand", attrAlias.getAttr())) {
                        attrIds = CartManager.getInstance().getSpecialIds(CartManager.getInstance().getOrder().getId(), "goods.brand");
                        Tuple2<?, List<AttrDetail>> brandListTuple2 = DataManager.getInstance().getBrandAttr();
                        attrDetails = brandListTuple2._2;
                    } else if (TextUtils.equals("goods.year", attrAlias.getAttr())) {
                        attrIds = CartManager.getInstance().getSpecialIds(CartManager.getInstance().getOrder().getId(), "goods.year");
                        Tuple2<?, List<AttrDetail>> yearListTuple2 = DataManager.getInstance().getYearAttr();
                        attrDetails = yearListTuple2._2;
                    } else if (TextUtils.equals("goods.season", attrAlias.getAttr())) {
                        attrIds = CartManager.getInstance().getSpecialIds(CartManager.getInstance().getOrder().getId(), "goods.season");
                        Tuple2<?, List<AttrDetail>> seasonListTuple2 = DataManager.getInstance().getSeasonAttr();
                        attrDetails = seasonListTuple2._2;
                    }
                    attrDetailAdapter = new AttrAlisDetailAdapter(attrDetails, context, R.layout.item_category_detail);
                    listViewCompat.setAdapter(attrDetailAdapter);

                    if (attrDetails != null && attrIds != null && attrIds.size() > 0) {
                        for (Long id : attrIds) {
                            for (AttrDetail detail : attrDetails) {
                                if (detail.getId() == id) {
                                    detail.setChecked(true);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            update();
        }
    }

    @Override
    public void showProgress() {
        showProgress(getString(R.string.please_wait), null, false);
    }

    @Override
    public void onSkuNumResult(Long skuSum) {
        printStockBottomView.setTimeText(skuSum);
        // A count of zero disables printing even when rows are ticked.
        printStockBottomView.setPrintEnable(skuSum > 0L);
    }

    @Override
    public void onSkuNumResult(Map<Long, Tuple2<Long, Long>> values) {
    }

    @Override
    public void onDestroy() {
        // The helper is released before the base class finishes destroying the activity.
        if (printHelper != null) {
            printHelper.release();
        }
        super.onDestroy();
        saveSelection();
        // Tells listeners whether anything was selected when this screen closed.
        EventBus.getInstance().post(new CodeDataHolder(10009, hasSelection));
    }

    private void saveSelection() {
        // An empty selection is written too, so ids unchecked by the user are cleared for the order.
        if (attrAlias != null) {
            CartManager.getInstance().setSpecialIds(attrAlias.getAttr(), CartManager.getInstance().getOrder().getId(), selectedIdValues);
        }
    }
}
