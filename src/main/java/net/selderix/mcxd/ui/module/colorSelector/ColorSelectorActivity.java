/*
 * Shows a searchable, checkable list of product colors and returns the checked ones through the
 * event bus when the screen is destroyed. createConfig reads the already selected colors from the
 * Intent and builds the picker setup, including a header with add-color and sort-menu buttons.
 * loadPage fetches the colors and places them behind the selected ones. Selection state lives on
 * each ProductColor through setSelectedItem, and selectedColors is the list that is shown and
 * later filtered in onDestroy. In edit mode the mix color is held apart in mixColor.
 */
package net.selderix.mcxd.ui.module.colorSelector;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import cn.udesk.R;

import com.solriro.common.letterSearch.SearchActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.selderix.mcxd.App;
import net.selderix.mcxd.bean.ProductColor;
import net.selderix.mcxd.bean.response.ColorResponse;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.widget.shopcart.RemarkLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient2;
import unnamed.BaseObserver;
import unnamed.BigDecimalUtils;
import unnamed.CodeDataHolder;
import unnamed.CommonUtils;
import unnamed.DataManager;
import io.reactivex.disposables.Disposable;
import unnamed.EventBus;
import unnamed.ItemFormatter;
import unnamed.KeyOrderComparator;
import unnamed.PickerConfig;
import unnamed.PickerItem;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.RxUtils;
import unnamed.SelectorCache;
import unnamed.StickyEvent;
import unnamed.ToastUtils;
import unnamed.ToastUtils3;

public class ColorSelectorActivity extends SearchActivity<ProductColor>  {

    /**
     * Colors shown at the top of the list. The list is filled from the Intent, can be replaced by
     * sticky event 100080, is extended in loadPage and addColor, and is read in onDestroy.
     */
    private ArrayList<ProductColor> selectedColors;
    /**
     * Ids of the colors selected on entry. This set is only built outside edit mode, where those
     * colors cannot be unchecked.
     */
    private Set<Long> selectedIds;
    public static final String SELECT_COLOR = "select_color";
    public static final String PRODUCT_EDIT = "product_edit";
    /**
     * Read from PRODUCT_EDIT. It decides the mix-color handling, whether preselected colors can be
     * unchecked, whether the menu button shows, and which result code is posted.
     */
    private boolean productEdit;
    private String[] menuItems;

    // 混色单独保存，退出时放回结果首位
    private ProductColor mixColor;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxUtils.subscribeSecondEvent(this::onEvent); // 监听已选颜色的更新
        menuItems = new String[]{String.valueOf(getText(R.string.std_bulk_add_quantity)),
                String.valueOf(getText(R.string.purchase_clothing_sort))};
    }

    private void onEvent(StickyEvent event) throws Exception {
        switch (event.getCode()) {
            case 100080:
                // The event data replaces the list instead of merging into it, so entries and
                // flags that came from the Intent are no longer in selectedColors.
                selectedColors = (ArrayList<ProductColor>) event.getData();
                break;
        }
    }


    @Override
    public PickerConfig createConfig() {
        // productEdit has to be set here, before the builder below calls applyConfig, which uses
        // it to show or hide the menu button.
        if (getIntent() != null) {
            productEdit = getIntent().getBooleanExtra(PRODUCT_EDIT, false);
            selectedColors = (ArrayList<ProductColor>) getIntent().getSerializableExtra(SELECT_COLOR);
            if (productEdit) {
                // 混色单独保存，不放入列表
                for (ProductColor color : selectedColors) {
                    if (color.getId().equals(Product.MIX_COLOR_ID)) {
                        mixColor = color;
                        // The break right after the removal ends the for-each before its iterator
                        // advances again, which would otherwise throw
                        // ConcurrentModificationException. Only the first mix-color entry is taken
                        // out.
                        selectedColors.remove(mixColor);
                        break;
                    }
                }
            } else {
                // Outside edit mode every incoming color id is recorded. For example, colors with
                // ids 3 and 7 give {3, 7}, and the row click handler then refuses to uncheck those
                // colors.
                selectedIds = new HashSet<>();
                for (ProductColor productColor : selectedColors) {
                    selectedIds.add(productColor.getId());
                }
            }
        }
        // applyConfig is called while the config is being built. TotalQuantityComparator is added
        // here as the comparator that bindViews later looks for in getComparators.
        PickerConfig config = new PickerConfig.Builder<ProductColor>()
                .setLayoutRes(R.layout.activity_search_picker)
                .setWrapContent(true)
                .setConfirmText(String.valueOf(getText(R.string.no_contents)))
                .setTitle(String.valueOf(getText(R.string.all_color)))
                .setFullWidth(true)
                .setLinkage(true)
                .setCancelable(false)
                .setAnchorView(applyConfig())
                .setScrollable(true)
                .addComparator(new TotalQuantityComparator())
                .setDismissOnTouch(true)
                .setFormatter(new ItemFormatter<ProductColor>() {
                    @Override
                    public String getText(ProductColor data) {
                        return data.getName();
                    }

                    @Override
                    public String getSecondaryText(ProductColor data) {
                        return String.valueOf(data.getId());
                    }

                    @Override
                    public void bindView(View convertView, final ProductColor data, int adapterPosition,
                                  String newKey, boolean isTop) {
                        if (convertView != null && data != null) {
                            final TextView nameView = convertView.findViewById(R.id.tvColor);
                            final ImageView checkView = convertView.findViewById(R.id.ivCheck);
                            // The listener is reset on every bind so that it captures the current
                            // data. The productEdit check comes first, so selectedIds, which is
                            // only built outside edit mode, is never read while it is null.
                            convertView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 非编辑模式下，已选中的颜色不能取消
                                    if (!productEdit && selectedIds.contains(data.getId())) {
                                        return;
                                    }
                                    // The row view's own selected flag drives the toggle. The new
                                    // state is copied to the check icon, the name, the data item
                                    // and the row so that all four stay in step.
                                    boolean onStatus = !v.isSelected();
                                    checkView.setSelected(onStatus);
                                    nameView.setSelected(onStatus);
                                    data.setSelectedItem(onStatus);
                                    v.setSelected(onStatus);
                                }
                            });
                            // The total quantity is formatted with the shared common precision
                            // before it is shown in brackets after the name.
                            String totalQuantity = PrecisionFormatter.formatStringValue(
                                    data.getTotalQuantity(),
                                    BigDecimal.ZERO,
                                    PrecisionAndStrategy.getCommonPrecision(), /* precision */
                                    true,
                                    false);
                            nameView.setText(String.format("%s(%s)", data.getName(), totalQuantity));

                            // Selection is restored from the data item on every bind, so a reused
                            // row shows this color's state and not the previous color's state.
                            checkView.setSelected(data.isSelectedItem());
                            nameView.setSelected(data.isSelectedItem());
                            convertView.setSelected(data.isSelectedItem());
                        }
                    }

                    @Override
                    public void onSelectionChanged(ProductColor data, boolean toTop, int key) {

                    }
                })
                .build();
        SelectorCache.getInstance().setConfig(config);
        return config;
    }

    /**
     * Shows the header menu and switches the list between the config's KeyOrderComparator and
     * TotalQuantityComparator. Index 0 returns to key order only when quantity order is active,
     * and it makes search visible again. The other index applies quantity order only when key
     * order is active and the config holds exactly one comparator, of that type, and it hides
     * search. Choosing the mode already in use does nothing.
     */
    private void bindViews() {
        new AlertDialog.Builder(context).setItems(menuItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // 切换回默认排序
                    if ((getComparator() instanceof TotalQuantityComparator)
                            && config.getComparator() instanceof KeyOrderComparator) {
                        setSearchVisible(true);
                        sortItems(config.getComparator());
                    }
                } else {
                    // 切换为按总数量排序
                    if ((getComparator() instanceof KeyOrderComparator)) {
                        List<Comparator> comparators = config.getComparators();
                        if (comparators == null || comparators.size() != 1) {
                            return;
                        }
                        Comparator comparator = comparators.get(0);
                        if (comparator instanceof TotalQuantityComparator) {
                            setSearchVisible(false);
                            sortItems(comparator);
                        }
                    }
                }
            }
        }).show();
    }

    @Override
    public void onSearchClick() {

    }


    @Override
    public void loadPage(final int page) {
        // Fetches the color list in one request. page is only used to tell onGetDataSuccess
        // whether this is the first page.
        ApiClient2.ApiParams apiParams = new ApiClient2.ApiParams();
        Map<String, String> params = apiParams.getParams();
        ApiClient2.getUserService().getColors(params)
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loader.add(d);
                        showProgress(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleColorResponse((ColorResponse) o);
                    }

                    public void handleColorResponse(ColorResponse colorResponse) {
                        if (colorResponse != null) {
                            List<ProductColor> colors = colorResponse.getList();

                            if (colors != null && colors.size() > 0) {
                                Iterator<ProductColor> iterator = colors.iterator();
                                // Remote colors whose id matches a selected color are removed, so
                                // each color appears once and the selected copy is the one kept.
                                // For example, selected [A(1)] and remote [A(1), B(2)] leave
                                // remote as [B(2)], and the final list is [A, B].
                                while (iterator.hasNext()) {
                                    ProductColor nc = iterator.next();
                                    Long id = nc.getId();
                                    if (id != null && selectedColors != null && selectedColors.size() > 0) {
                                        for (ProductColor sc : selectedColors) {
                                            if (id.equals(sc.getId())) {
                                                // Outside edit mode, the selected copy takes the
                                                // remote quantity and is checked. In edit mode it
                                                // keeps its own values.
                                                if (!productEdit) {
                                                    // 非编辑模式下用远程数量并标记为选中
                                                    sc.setTotal_quantity(nc.getTotalQuantity());
                                                    sc.setSelectedItem(true);
                                                }
                                                // The removal goes through the iterator so the outer
                                                // loop can continue. break stops the inner scan at
                                                // the first id match.
                                                iterator.remove();
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Refresh is turned off after a successful load. When the remote
                                // list is null or empty, nothing is passed to onGetDataSuccess.
                                setRefreshEnabled(false);
                                // 把已经选中的和远程数据合并在一起
                                selectedColors.addAll(colors);
                                onGetDataSuccess(selectedColors, page == 1);
                            }
                        }
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(App.getContext(), e.getMessage());
                        hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });
    }

    /**
     * Opens a dialog for a new color name. An empty name, or one equal to an existing row's tag,
     * shows a toast and adds nothing; any other name goes to addColor. The keyboard opens after a
     * delay and is hidden when the dialog is dismissed.
     */
    private void initData() {
        final RemarkLayout remarkLayout = new RemarkLayout(context);
        remarkLayout.setHint(getString(R.string.remark_order_hint_for_color));
        remarkLayout.setHeadVisibility(View.GONE);

        new AlertDialog.Builder(context)
                .setView(remarkLayout)
                .setPositiveButton(R.string.operation_saved, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (TextUtils.isEmpty(remarkLayout.getContent())) {
                            ToastUtils3.showShortToast(getString(R.string.remark_order_toast));

                        } else {
                            // 判断名称是否重复，重复不能添加
                            if (hasColorName(remarkLayout.getContent())) {
                                ToastUtils3.showShortToast(getString(R.string.common_repeat_hint));
                            } else {
                                addColor(remarkLayout.getContent());
                            }

                        }
                    }
                }).setNegativeButton(R.string.operation_cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        CommonUtils.hideKeyboard(remarkLayout.getEditText());
                    }
                }).show();

        CommonUtils.showKeyboardDelayed(remarkLayout.getEditText());

    }

    /**
     * Sends one add operation to saveColor as the data parameter, which is a JSON array holding
     * one object. For example, the name Navy gives [{"op":"add","name":"Navy"}].
     */
    private void addColor(String content) {
        JSONArray arr = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            json.put("op", "add");
            json.put("name", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        arr.put(json);

        ApiClient2.ApiParams apiParams = new ApiClient2.ApiParams();
        apiParams.putString("data", arr.toString());
        ApiClient2.getUserService().saveColor(apiParams.getParams())
                .compose(RxUtils.applyIoSchedulers()).subscribe(new BaseObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                loader.add(d);
                showProgress(false);
            }

            @Override
            public void onNext(final Object response) {
                handleColorResponse((ColorResponse) response);
            }


            public void handleColorResponse(ColorResponse colorResponse) {
                if (colorResponse != null) {
                    List<ProductColor> colors = colorResponse.getList();
                    if (colors != null && colors.size() > 0) {
                        // Only the first returned color is used. It is checked, added to the
                        // visible list and added to selectedColors, so onDestroy returns it.
                        ProductColor productColor = colors.get(0);
                        productColor.setSelectedItem(true);
                        addItem(productColor);
                        selectedColors.add(productColor);
                    }
                }
                hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShortToast(App.getContext(), e.getMessage());
                hideProgress();
            }

            @Override
            public void onComplete() {
                hideProgress();

            }
        });

    }

    // 判断颜色是否存在
    private boolean hasColorName(String colorName) {
        // Compares the name with each row's tag using TextUtils.equals, which is exact and
        // case-sensitive. Null rows are skipped, and a null or empty list gives false.
        List<PickerItem> colorList = getItems();
        if (colorList != null && colorList.size() > 0) {
            for (PickerItem pi :
                    colorList) {
                if (pi == null) {
                    continue;
                }
                if (TextUtils.equals(pi.getTag(), colorName)) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void onDestroy() {
        // Builds the result from selectedColors and keeps only checked entries. Colors from
        // loadPage were appended to this list, so any of them the user checked are included too.
        List<ProductColor> productColor = new ArrayList<>();
        if (selectedColors != null && selectedColors.size() > 0) {
            for (ProductColor pc :
                    selectedColors) {
                if (pc != null && pc.isSelectedItem()) {
                    productColor.add(pc);
                }
            }
        }
        if (mixColor != null) {
            // mixColor goes back to index 0. For example, checked [R, G] with a mix color gives
            // [mix, R, G].
            productColor.add(0, mixColor);
        }
        // Posted before super.onDestroy, with code 10001 in edit mode and 10003 otherwise. The
        // list may be empty.
        EventBus.getInstance().post(new CodeDataHolder(productEdit ? 10001 : 10003, productColor));
        super.onDestroy();

    }

    /**
     * 创建列表头部视图
     */
    private View applyConfig() {
        // The header is inflated without a parent and handed to the picker through setAnchorView.
        View head = View.inflate(context, R.layout.product_picker_header, null);
        View add = head.findViewById(R.id.ivAddColor);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        // The add button is shown only when the stored config's add-color flag is set.
        boolean addColorEnable = DataManager.getInstance().getConfig().getAddColorEnable();
        add.setVisibility(addColorEnable ? View.VISIBLE : View.GONE);

        View menuView = head.findViewById(R.id.ivMoreAction);
        menuView.setVisibility(productEdit ? View.VISIBLE : View.GONE);
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindViews();
            }
        });
        return head;
    }


    /**
     * Orders colors by total quantity, largest first, by subtracting the first quantity from the
     * second. For example, quantities "10" and "3" give 3 - 10 = -7, so the color with 10 sorts
     * first. BigDecimal.ZERO is passed to stringToBigDecimal as the fallback value.
     */
    public static class TotalQuantityComparator implements Comparator<PickerItem<ProductColor>> {
        @Override
        public int compare(PickerItem<ProductColor> o1, PickerItem<ProductColor> o2) {
            ProductColor data1 = o1.getData();
            ProductColor data2 = o2.getData();
            BigDecimal quantity1 = BigDecimalUtils.stringToBigDecimal(data1.getTotalQuantity(), BigDecimal.ZERO);
            BigDecimal quantity2 = BigDecimalUtils.stringToBigDecimal(data2.getTotalQuantity(), BigDecimal.ZERO);
            BigDecimal result = BigDecimalUtils.safeSubtract(quantity2, quantity1);
            return BigDecimalUtils.bigDecimalToInt(result);
        }
    }
}
