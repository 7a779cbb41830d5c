/*
 * Shows the chosen product's detail screen for the current cart order and keeps it in step with
 * cart, stock and order changes. A product arrives through a search or product-list result, a
 * sticky event or a host callback, and presenter.loadProduct starts its load. The
 * ProductDetailView callback showProduct then builds the colour groups on a background Observable:
 * it prunes empty groups, marks groups being edited and sorts by order_by. updateViews applies the
 * result on the UI thread. The fields product, productDetail, loading and loadDisposable carry
 * state between these steps, and the side drawer stays locked until a product is shown.
 */
package net.selderix.mcxd.ui.module.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.R2;
import net.selderix.mcxd.bean.ProductDetail;
import net.selderix.mcxd.bean.SearchProduct;
import net.selderix.mcxd.bean.StockDoc;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.bean.img.MultiImgResult;
import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.dao.Sku;
import net.selderix.mcxd.ui.dialog.PromptDialog;
import net.selderix.mcxd.ui.dialogfragment.PackageDialogFragment;
import net.selderix.mcxd.ui.module.product.choose.ProductActivity;
import net.selderix.mcxd.ui.module.product.choose.ProductSearchActivity;
import net.selderix.mcxd.ui.module.split.SplitScreenProductActivity;
import net.selderix.mcxd.ui.widget.OverScrollLayout;
import net.selderix.mcxd.ui.widget.shopcart.ProductDetailLayout;

import unnamed.AccountNavigator;
import unnamed.AppSettingsStore;
import unnamed.BigDecimalUtils;
import unnamed.CheckHelper;
import unnamed.CodeDataHolder;
import io.reactivex.functions.Consumer;
import unnamed.DataManager;
import io.reactivex.disposables.Disposable;
import unnamed.EventBus;
import unnamed.ImagePicker;
import unnamed.LocalSettingHelper;
import unnamed.Logger;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import unnamed.CartManager;
import unnamed.PermissionHelper2;
import unnamed.PriceChoiceDialog;
import unnamed.PriceOptionDialog;
import unnamed.ProductDetailPresenter;
import unnamed.ProductDetailView;
import unnamed.ProductRepository;
import unnamed.RxUtils;
import unnamed.SplitDetailListener;
import unnamed.ToastUtils3;
import net.selderix.mcxd.bean.Plugin;

/**
 * Acts both as the presenter's view and as the listener for its own drawer's open and close
 * events.
 */
public class DetailFragment extends
        BaseMainFragment<ProductDetailPresenter, ProductDetailView> implements ProductDetailView, DrawerLayout.DrawerListener {

    @BindView(R2.id.tvItemRef)
    TextView tvItemRef;

    @BindView(R2.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R2.id.containerLayout)
    LinearLayout containerLayout;

    @BindView(R2.id.overScrollLayout)
    OverScrollLayout overScrollLayout;

    @BindView(R2.id.productDetailLayout)
    ProductDetailLayout productDetailLayout;

    @BindView(R2.id.imgSearchMode)
    ImageView imgSearchMode;

    @BindView(R2.id.ivPromotion)
    ImageView ivPromotion;

    @BindView(R2.id.topLayout)
    LinearLayout topLayout;

    @BindView(R2.id.list)
    RecyclerView list;

    @BindView(R2.id.stockMark)
    ImageView stockMark;

    @BindView(R2.id.mutableStockContainer)
    LinearLayout mutableStockContainer;

    @BindView(R2.id.mutableStockLayout)
    RelativeLayout mutableStockLayout;

    @BindView(R2.id.btnGlobalPacket)
    TextView btnGlobalPacket;

    @BindView(R2.id.btnDiscount)
    TextView btnDiscount;

    @BindView(R2.id.btnGlobalPrice)
    TextView btnGlobalPrice;

    @BindView(R2.id.tvHistoryPrice)
    TextView tvHistoryPrice;

    @BindView(R2.id.title_bar)
    LinearLayout titleBar;

    /**
     * Subscription of the latest group-building job in showProduct; it is disposed before a new
     * job starts and when the view is destroyed, so an older result is not delivered over a newer
     * one.
     */
    private Disposable loadDisposable;
    private MainActivity mainActivity;
    /**
     * Product currently on screen; null before the first load and after clearData. Most change
     * callbacks pass it back into showProduct, which returns at once when it is null.
     */
    public Product product;
    private ProductDetail productDetail;

    /**
     * Last search text, passed back to ProductSearchActivity as the QUERY extra; it is kept even
     * when the search is cancelled.
     */
    private String query;

    private ImagePicker imageController;

    private PermissionHelper2 permissionHelper;

    /**
     * Set only by onSearchResult; while true, showProduct shows a progress dialog and
     * dismissLoading hides it and clears the flag, so loads from other triggers run without a
     * dialog.
     */
    private boolean loading;

    /**
     * True when the first colour group holds more than one SKU; updateMutableStock hides the stock
     * row in that case.
     */
    private boolean multiColorMode = false;
    private boolean skuChanged = false;

    /**
     * Whether the history-price plugin applies to the current order; it also gates the pull
     * gesture of overScrollLayout.
     */
    private boolean historyPriceVisible = false;

    private SplitDetailListener callback;

    /**
     * Fixed at construction. In split screen the top bar is hidden, search opens
     * SplitScreenProductActivity in a new task, and tapping the item reference goes to the
     * callback instead of the drawer.
     */
    private boolean splitScreen = false;

    private ColorGroupAdapter colorGroupAdapter;

    public DetailFragment(boolean splitScreen) {
        super();
        this.splitScreen = splitScreen;
    }

    public DetailFragment() {
        super();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Blocked while roaming. Otherwise posts sticky event 10005 before opening the product list
     * with request 18, so the chosen product returns through onActivityResult the same way a
     * search result does.
     */
    @OnClick(R2.id.btnProduct)
    public void onProductListClick() {
        if (!AppSettingsStore.INSTANCE.isRoamStatus()) {
            EventBus.getInstance().postSticky(new CodeDataHolder(10005, null));
            startActivityForResult(new Intent(getContext(), ProductActivity.class), 18);
        } else {
            ToastUtils3.showShortToast(getString(R.string.message_roam_can_not_show));
        }
    }

    @OnClick(R2.id.tvSearchItemRef)
    public void onSearchClick() {
        initSound();
    }

    /**
     * Opens product search. Split screen starts its activity without a request code, so nothing
     * comes back through onActivityResult; otherwise the last query is passed along and request 18
     * is used.
     */
    public void initSound() {
        if (splitScreen) {
            Intent productSplitIntent = new Intent(context, SplitScreenProductActivity.class);
            productSplitIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(productSplitIntent);
        } else {
            if (!AppSettingsStore.INSTANCE.isRoamStatus()) {
                Intent search = new Intent(getContext(), ProductSearchActivity.class);
                search.putExtra("QUERY", query);
                startActivityForResult(search, 18);
            } else {
                ToastUtils3.showShortToast(getString(R.string.message_roam_can_not_key));
            }
        }
    }

    /**
     * Wires listeners and the drawer after the views are bound. The last steps widen the drawer's
     * swipe edge and lock it closed, so user swipes cannot open it until showProduct unlocks it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subscribeEvents();
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
        permissionHelper = new PermissionHelper2(this);
        imageController = new ImagePicker(this);

        // Lets overScrollLayout take the pull only while the list's first laid-out child sits at
        // top 0; otherwise the list scrolls normally.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getChildAt(0) == null || recyclerView.getChildAt(0).getTop() != 0) { //没到顶部
                    overScrollLayout.setCanScroll(false);
                } else {
                    overScrollLayout.setCanScroll(true);
                }
            }
        });

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        list.setLayoutManager(mLinearLayoutManager);

        // 设置下拉监听的可拉动容器
        overScrollLayout.setOverScrollChild(containerLayout);
        // Starts disabled, because historyPriceVisible stays false until updateHistoryPrice runs.
        overScrollLayout.setOverScrollEnable(historyPriceVisible);

        // One prompt dialog per view, reused on each tap; every tap shows the stock types
        // currently configured in DataManager.
        PromptDialog promptDialog = new PromptDialog(getContext());
        stockMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.showTypes(DataManager.getInstance().getShowStockTypes());
            }
        });

        // Tells the hosting MainActivity that the detail view is ready; skipped when the host is
        // another activity.
        if (mainActivity != null) {
            mainActivity.detailFragmentCreate();
        }

        tvItemRef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (splitScreen) {
                    invokeCallback();
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });

        // The search-mode icon opens the drawer only in split screen; it starts hidden and
        // showSearchIcon makes it visible.
        imgSearchMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splitScreen) {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });

        topLayout.setVisibility(splitScreen ? View.GONE : View.VISIBLE);
        imgSearchMode.setVisibility(View.GONE);

        drawerLayout.addDrawerListener(this);
        // Widens the left drawer's swipe area to 20% of the screen width; see setDrawerEdgeSize.
        setDrawerEdgeSize((Activity) context, drawerLayout, 0.2f);
        setDrawerLocked(true);
    }

    /**
     * The close icon is set whether or not the icon is shown.
     */
    public void showSearchIcon(boolean show) {
        imgSearchMode.setVisibility(show ? View.VISIBLE : View.GONE);
        imgSearchMode.setImageResource(R.drawable.ic_close_black_24dp);
    }

    /**
     * Request 18 (product list or search) with OK loads the returned PRODUCT id, which defaults to
     * 0 when absent. Request 1024 (batch attribute screen) reloads the current product. A
     * cancelled search still keeps its QUERY text. Every result is also handed to imageController
     * so image picks started through it can complete.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 18) {
                if (data != null) {
                    onSearchResult(data.getStringExtra("QUERY"), data.getLongExtra("PRODUCT", 0));
                }
            } else if (requestCode == 1024) {
                // Assumes product is set; onCancel, which starts request 1024, reads it as well.
                presenter.loadProduct(product.getId());
            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 18) {
            if (data != null) {
                query = data.getStringExtra("QUERY");
            }
        }

        if (imageController != null) {
            imageController.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Marks the load as user-started so showProduct shows the progress dialog, then remembers the
     * query and asks the presenter to load.
     */
    public void onSearchResult(String query, long productId) {
        loading = true;
        this.query = query;
        presenter.loadProduct(productId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Opens the batch attribute editor for the current product, using the customized one when the
     * config enables it. Request 1024 makes onActivityResult reload the product when it returns
     * OK.
     */
    @Override
    public void onCancel() {
        if (DataManager.getInstance().getConfig().isCustomizedBatchAttributeProduct()) {
            startActivityForResult(
                    AccountNavigator.customizedBatchAttributeIntent(context, String.valueOf(product.getId())), 1024
            );
        } else {
            startActivityForResult(
                    AccountNavigator.batchAttributeIntent(context, String.valueOf(product.getId())), 1024
            );
        }
    }

    /**
     * Code 10004 carries a SearchProduct and is handled as a search result; 100900 carries a
     * MultiImgResult that goes to the image picker's listener; 10003 is accepted but does nothing.
     */
    @Override
    public void onStickyEventReceived(int code, CodeDataHolder data) {
        if (code == 10003) {

        } else if (code == 10004) {
            SearchProduct searchProduct = (SearchProduct) data.getData();
            onSearchResult(searchProduct.getQuery(), searchProduct.getProductId());
        } else if (code == 100900) {
            MultiImgResult result = (MultiImgResult) data.getData();
            imageController.getListener().onMultiImageChosen(result);
        }
    }

    @Override
    public void onProductUpdated(Long productId) {
        if (colorGroupAdapter != null) {
            colorGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does not hide a dialog; it tells CartManager that the product load finished. syncStock also
     * calls it when there is nothing to load.
     */
    @Override
    public void hideLoading() {
        CartManager.getInstance().notifyCustomerChangeProductLoad();
    }

    /**
     * Passes CheckHelper a lambda that opens the package dialog for the whole product, together
     * with whether the product has a size ratio; the lambda returns null because its callback type
     * expects a value.
     */
    @OnClick(R2.id.btnGlobalPacket)
    public void onGlobalPacketClick() {
        new CheckHelper().checkChangePackageEnable(context, product.hasSizeRatio(), () -> {
            PackageDialogFragment.Companion.newInstance(0, true, product, null, null).show(getChildFragmentManager(), "");
            return null;
        });
    }

    @OnClick(R2.id.btnDiscount)
    public void onDiscountClick() {
        new PriceOptionDialog(getContext(), product, 0).show2();
    }

    @OnClick(R2.id.btnGlobalPrice)
    public void onGlobalPriceClick() {
        new PriceChoiceDialog(getContext(), product, 0).show3();
    }

    /**
     * Re-shows a product with the last known ProductDetail and without force, so it is skipped
     * while MainActivity is on another page.
     */
    public void showProduct(Product product) {
        showProduct(product, productDetail, false);
    }

    /**
     * Returns early for a null product and, unless force is set, while MainActivity is not on page
     * 0. Otherwise it builds the colour groups off the main thread and hands them to updateViews.
     * force also refreshes promotions, reloads the groups with force, applies the default pack and
     * resets cart numbers.
     */
    @Override
    public void showProduct(Product product, ProductDetail productDetail, boolean force) {
        if (product == null) return;
        if (mainActivity != null && mainActivity.getCurrentPosition() != 0 && !force) return;
        // Disposing the earlier job means only the latest call's result reaches updateViews.
        if (loadDisposable != null) {// 防重复
            loadDisposable.dispose();
        }
        if (loading) {
            showProgressDialogWithText(getString(R.string.pd_loading), null, false);
        }

        // Unlocks the drawer as soon as a product starts loading; clearData locks it again.
        setDrawerLocked(false);

        loadDisposable = Observable.create((ObservableOnSubscribe<Tuple2>) emitter -> {
            List<ColorGroupItem> colorGroups = new ArrayList<>();

            // Promotion data is refreshed only on a forced load for a retail-customer order when
            // price5 is above zero and the product is sellable.
            if (force && CartManager.getInstance().isRetailCustomerOrder()
                    && isPrice5Valid(productDetail)
                    && CartManager.getInstance().isProductSellable(product.getId())) {
                ProductRepository.INSTANCE.updatePromotion(product.getId());
            }

            // colorGroups was just created empty, so this test always passes and the groups are
            // always loaded from CartManager, with force passed through.
            if (colorGroups.size() < 1 || force) {
                colorGroups = CartManager.getInstance().loadProductGroups(product, productDetail, force);
            }
            List<ColorGroupItem> emptyList = new ArrayList<>();
            List<ColorGroupItem> editColorGroupList = null;
            // Ids of the SKUs currently selected in the cart, used below to find the groups being
            // edited.
            List<Long> skuIds = CartManager.getInstance().getSelectedIds();

            for (ColorGroupItem colorGroupItem : colorGroups) {
                colorGroupItem.setFromDetail(true);

                // For a group with exactly one order item, copies the matching product SKU's sale
                // history onto that item and saves it. The item's SKU id is boxed to Long so
                // equals compares values with sku.getId().
                if (colorGroupItem.getOrderItemList() != null && colorGroupItem.getOrderItemList().size() == 1) {
                    OrderItem orderItem = colorGroupItem.getOrderItemList().get(0);
                    for (Sku sku : product.getSkus()) {
                        if (Long.valueOf(orderItem.getSkuId()).equals(sku.getId())) {
                            orderItem.setSale_history(sku.getSale_history());
                            ProductRepository.INSTANCE.updateOrderItem(orderItem);
                            break;
                        }
                    }
                }

                // A group missing SKUs or order items is queued and removed after the loop, so the
                // list is not changed while it is being iterated.
                if (colorGroupItem.getSkuList() == null || colorGroupItem.getSkuList().size() == 0 || colorGroupItem.getOrderItemList() == null || colorGroupItem.getOrderItemList().size() == 0) {
                    emptyList.add(colorGroupItem);
                }

                // While the order is being edited, each group holding a selected SKU is added once
                // to editColorGroupList and its SKUs and order items are filtered; break stops at
                // the first match, so a group is never added twice. editColorGroupList stays null
                // when no group matches.
                if (CartManager.getInstance().getOrder().inEdit()) {
                    if (colorGroupItem.getSkuList() == null || colorGroupItem.getSkuList().size() <= 0)
                        continue;

                    for (Sku sku : colorGroupItem.getSkuList()) {
                        if (skuIds.contains(sku.getId())) {
                            if (editColorGroupList == null) {
                                editColorGroupList = new ArrayList<>();
                            }
                            editColorGroupList.add(colorGroupItem);

                            colorGroupItem.filterSkuByCondition(colorGroupItem.getSkuList());
                            colorGroupItem.filterOrderItemByCondition(colorGroupItem.getSkuList(), colorGroupItem.getOrderItemList());
                            break;
                        }
                    }
                }
            }

            // Empty groups are deleted from storage as well as from the displayed list.
            for (ColorGroupItem emptyItem : emptyList) {
                ProductRepository.INSTANCE.deleteGroup(emptyItem);
            }
            colorGroups.removeAll(emptyList);

            // Sorts ascending by order_by: for values 3 and 1 the comparator returns 2, so the
            // group with 1 comes first.
            Collections.sort(colorGroups, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareGroups((ColorGroupItem) o1, (ColorGroupItem) o2);
                }

                public int compareGroups(ColorGroupItem colorGroupItem1, ColorGroupItem colorGroupItem2) {
                    return colorGroupItem1.getOrder_by() - colorGroupItem2.getOrder_by();
                }
            });

            // Tuple2 holds the sorted groups in _1 and the edit groups, or null, in _2. On error
            // the only action is dismissLoading, so the screen keeps what it showed before.
            emitter.onNext(new Tuple2<>(colorGroups, editColorGroupList));
            emitter.onComplete();
        }).compose(RxUtils.applyIoSchedulers()).subscribe(
                (Consumer<Tuple2>) t -> updateViews(product, productDetail, (List) t._1, (List) t._2, force),
                (Consumer<Throwable>) e -> dismissLoading());
    }

    /**
     * Applies a load result on the UI thread, because the subscription callback may arrive on
     * another thread. Stores product and productDetail as the current state, rebuilds the adapter,
     * rebinds the detail layout and refreshes the buttons, history price, stock row and promotion
     * icon.
     */
    public void updateViews(Product product, ProductDetail productDetail, List<ColorGroupItem> colorGroups, List<ColorGroupItem> editColorGroups, boolean refresh) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Switching to a different product id clears skuChanged; reloading the same
                // product keeps it.
                if (DetailFragment.this.product != null && !DetailFragment.this.product.getId().equals(product.getId())) {
                    skuChanged = false;
                }
                DetailFragment.this.product = product;
                DetailFragment.this.productDetail = productDetail;

                if (titleBar != null)
                    titleBar.setVisibility(View.VISIBLE);

                // Example: if the first group has two SKUs, multiColorMode becomes true and the
                // stock row is hidden; one SKU or no groups leaves it false.
                if (colorGroups != null && colorGroups.size() > 0 && colorGroups.get(0).getSkuList().size() > 1) {
                    multiColorMode = true;
                } else {
                    multiColorMode = false;
                }

                if (refresh) {
                    CartManager.getInstance().applyDefaultPack(product);
                }

                if (list != null) {
                    list.setVisibility(View.VISIBLE);
                    // A fresh adapter is built for every result and replaces the previous one
                    // through swapAdapter.
                    colorGroupAdapter = new ColorGroupAdapter(context, DetailFragment.this,
                            DetailFragment.this.product, imageController,
                            permissionHelper, presenter, colorGroups);
                    if (productDetail != null) {
                        // setBlockClick gets the detail's goodsfrom value; it is skipped when
                        // there is no detail.
                        colorGroupAdapter.setBlockClick(productDetail.getGoodsfrom());
                    }
                    list.swapAdapter(colorGroupAdapter, false);
                    // The loading dialog is dismissed 50 ms after the swap, posted through the
                    // list; when the list is null it is not dismissed here.
                    list.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                        }
                    }, 50);
                }

                setDrawerLocked(false);

                productDetailLayout.bind(product, productDetail);

                if (refresh) {
                    CartManager.getInstance().notifyResetNumbers();
                }

                if (tvItemRef != null) {
                    tvItemRef.setText(product.getItem_ref());
                }
                // The package button shows only when the goods unit is not the default. With
                // hidePrice the price text is a fixed 0.00, and the discount and price buttons
                // hide for inventory orders.
                btnGlobalPacket.setVisibility(DataManager.getInstance().isGoodsUnitNotDefault() ? View.VISIBLE : View.GONE);
                btnGlobalPacket.setText(CartManager.getInstance().getQuantityText(product));
                btnDiscount.setText(CartManager.getInstance().getSaleText(product));
                boolean hidePrice = DataManager.getInstance().isHidePriceInForOrder();
                btnGlobalPrice.setText(hidePrice ? "0.00" : CartManager.getInstance().getPriceRangeText(product));

                updateHistoryPrice(product);

                btnDiscount.setVisibility(CartManager.getInstance().getOrder().isInventoryOrder() ? View.GONE : View.VISIBLE);
                btnGlobalPrice.setVisibility(CartManager.getInstance().getOrder().isInventoryOrder() ? View.GONE : View.VISIBLE);

                updateMutableStock();

                ivPromotion.setVisibility(isPrice5Valid(productDetail) ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * True only when price5 exists and is above zero; productDetail itself must not be null.
     */
    private boolean isPrice5Valid(ProductDetail productDetail) {
        return productDetail.getPrice5() != null && BigDecimalUtils.moreThanZero(productDetail.getPrice5());
    }

    /**
     * Hides the progress only when onSearchResult started it, then clears the flag so later calls
     * do nothing.
     */
    private void dismissLoading() {
        if (loading) {
            hideProgress();
            loading = false;
        }
    }

    /**
     * Shows the stock row only when stock viewing is enabled, the product is not in multi-colour
     * mode and at least one stock type is configured; in every other case the row is gone.
     */
    private void updateMutableStock() {
        if (mutableStockLayout == null) return;

        boolean showStock = DataManager.getInstance().isViewStockEnabled();
        mutableStockLayout.setVisibility(showStock ? View.VISIBLE : View.GONE);
        if (showStock) {
            List<Integer> types = DataManager.getInstance().getShowStockTypes();
            if (multiColorMode || types == null || types.size() <= 0) {
                mutableStockLayout.setVisibility(View.GONE);
            } else {
                fillMutableStock(types);
            }
        } else {
            mutableStockLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the row with one equal-width label per type: for three types the weight sum is 3
     * and each label has weight 1, so each takes a third of the width.
     */
    private void fillMutableStock(List<Integer> types) {
        mutableStockContainer.removeAllViews();
        mutableStockContainer.setWeightSum(types.size());
        for (Integer type : types) {
            TextView textView = createStockTextView();
            textView.setText(StockDoc.getTypeName(type));

            mutableStockContainer.addView(textView);
        }
    }

    /**
     * Width 0 with weight 1 lets the container's weight sum set the width; text is yellow and
     * aligned to the end, vertically centred.
     */
    private TextView createStockTextView() {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorYellow));
        textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        return textView;
    }

    /**
     * Applies only when the plugin is active and the order is a default or purchase order; the
     * same flag enables the pull gesture. For the default customer the text is the unknown string,
     * otherwise the product's price with sale.
     */
    public void updateHistoryPrice(Product product) {
        historyPriceVisible = DataManager.getInstance().isPluginActive(Plugin.ID_HISTORY_PRICE)
                && (CartManager.getInstance().getOrder().isDefaultOrder() || CartManager.getInstance().getOrder().isPurchaseOrder());
        overScrollLayout.setOverScrollEnable(historyPriceVisible);
        if (historyPriceVisible) {
            String historyPriceString = CartManager.getInstance().getCustomer().isDefault() ?
                    getString(R.string.text_unknown)
                    : product.getPriceWithSale();
            tvHistoryPrice.setText(historyPriceString);
            tvHistoryPrice.setVisibility(View.VISIBLE);
        } else {
            tvHistoryPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the screen only when the missing id is the product shown, so a not-found report for
     * another id leaves it intact.
     */
    @Override
    public void showProductNotFound(final Long productId) {
        Logger.info("详情页:[商品被移除]");
        dismissLoading();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (productId != null && product != null && productId.equals(product.getId())) {
                    clearData();
                }
            }
        });
    }

    /**
     * Returns the view to its state before any product: the title, list and history price are
     * hidden, the product is forgotten and the drawer is locked. Views are null-checked so this
     * also works when they are not bound.
     */
    public void clearData() {
        Logger.info("详情页:[清空数据]");
        if (titleBar != null)
            titleBar.setVisibility(View.GONE);
        if (list != null)
            list.setVisibility(View.GONE);
        if (tvHistoryPrice != null)
            tvHistoryPrice.setVisibility(View.GONE);
        product = null;
        productDetail = null;

        setDrawerLocked(true);
    }

    /**
     * Disposes the pending group job so its result does not reach views being torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadDisposable != null) loadDisposable.dispose();
    }

    /**
     * Errors appear in a long red Snackbar anchored to the list.
     */
    @Override
    public void showErrorMessage(CharSequence message) {
        Snackbar snackbar = Snackbar.make(list,
                message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorRed));
        snackbar.show();
    }

    /**
     * A non-expense product is cleared when the order becomes an expense order; otherwise it is
     * shown again, which is skipped while MainActivity is on another page. With no product, only
     * the stock row is hidden.
     */
    public void onOrderTypeChanged() {
        Logger.info("详情页:[单据类型变化]");
        if (product != null) {
            if (CartManager.getInstance().getOrder().isExpenseOrder() && !product.isExpenseProduct()) {
                clearData();
            } else {
                showProduct(product);
            }
        } else {
            if (mutableStockLayout != null)
                mutableStockLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the current product through the presenter; onDrawerClosed also uses this when the
     * local sale-history setting is on.
     */
    public void onDataSynced() {
        Logger.info("详情页:[数据同步成功]");
        if (product != null && presenter != null) {
            presenter.loadProduct(product.getId());
        }
    }

    /**
     * Refreshes rows in place only while MainActivity is on page 0; productId is not checked.
     */
    public void onLocalDataChanged(Long productId) {
        if (mainActivity != null && mainActivity.getCurrentPosition() == 0 && colorGroupAdapter != null) {
            colorGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This and the following change callbacks re-show the current product without force and ignore
     * the passed id, so they do nothing when no product is shown or MainActivity is on another
     * page.
     */
    public void onSkuChanged(Long productId) {
        showProduct(product);
    }

    public void onSaleChanged(Long productId) {
        showProduct(product);
    }

    public void onItemChanged(Long productId) {
        showProduct(product);
    }

    public void onStockUpdated(Long productId) {
        showProduct(product);
    }

    public void onTaxChanged() {
        showProduct(product);
    }

    public void onUnitChanged() {
        showProduct(product);
    }

    /**
     * With nothing to load it still calls hideLoading, so CartManager is told the load ended.
     */
    public void syncStock() {
        if (product != null && presenter != null) {
            presenter.loadProductWithProgress(product.getId(), true);
        } else {
            hideLoading();
        }
    }

    /**
     * Loads by id without touching query or loading, so no progress dialog is shown.
     */
    public void loadProductById(long productId) {
        if (presenter != null) {
            presenter.loadProduct(productId);
        }
    }

    public void onRefreshRequested() {
        if (product != null) {
            notifyAdapterChanged();
        }
    }

    public void onAppResume() {
        notifyAdapterChanged();
    }

    public void onOrderSaved() {
        reloadProduct();
    }

    public void reloadProduct() {
        showProduct(product);
    }

    /**
     * Unlike the other change callbacks, this one re-shows only when the id matches the current
     * product.
     */
    public void onProductChanged(Long productId) {
        if (productId != null && product != null && productId.equals(product.getId())) {
            showProduct(product);
        }
    }

    public void notifyAdapterChanged() {
        if (colorGroupAdapter != null) {
            colorGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The index must refer to the current adapter's group list.
     */
    public void notifyItemChangedAt(int itemIndex) {
        if (colorGroupAdapter != null) {
            colorGroupAdapter.notifyItemChanged(itemIndex);
        }
    }

    public void notifyItemRemovedAt(int itemIndex) {
        if (colorGroupAdapter != null) {
            colorGroupAdapter.notifyItemRemoved(itemIndex);
        }
    }

    /**
     * Used in split screen, where tapping the item reference calls onItemRefClick instead of
     * opening the drawer.
     */
    public void setCallback(SplitDetailListener callback) {
        this.callback = callback;
    }

    private void invokeCallback() {
        if (callback != null) callback.onItemRefClick();
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        productDetailLayout.reset();
    }

    /**
     * When sale history is checked, a full reload follows if SHOW_SALE_HISTORY_KEY is enabled
     * locally, otherwise only a row refresh. Showing customer info also refreshes the rows, and
     * nothing happens when neither is set.
     */
    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        if (productDetailLayout.isSaleHistoryChecked()) {
            if (LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("SHOW_SALE_HISTORY_KEY")) {
                onDataSynced();
            } else {
                notifyAdapterChanged();
            }
        } else if (productDetailLayout.isCustomerInfoShown()) {
            notifyAdapterChanged();
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Locked means locked closed, so swipes cannot open the drawer; the call is skipped while the
     * view is not bound.
     */
    public void setDrawerLocked(boolean locked) {
        if (drawerLayout != null) {
            // 0=>打开,1=>关闭
            drawerLayout.setDrawerLockMode(locked ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    //    描述：区域全屏滑动
    private void setDrawerEdgeSize(Activity act, DrawerLayout drawerLayout, float displayWidthPercentage) {
        // Reads DrawerLayout's private left ViewDragHelper and its edge size by reflection, then
        // raises the edge to a share of the screen width without ever lowering it. Example: on a
        // 1080 px screen with 0.2 the target is 216 px, so an edge of 40 becomes 216 while an edge
        // of 300 stays 300. Any exception, such as a field not being found, is caught and leaves
        // the edge unchanged.
        if (act == null || drawerLayout == null) return;
        try {
            // 找到 ViewDragHelper 并设置 Accessible 为true
            Field leftDraggerField;
            leftDraggerField = drawerLayout.getClass().getDeclaredField("mLeftDragger");
            leftDraggerField.setAccessible(true);
            ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);

            // 找到 edgeSizeField 并设置 Accessible 为true
            Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int oldEdgeSize = edgeSizeField.getInt(leftDragger);

            // 设置新的边缘大小
            DisplayMetrics dm = new DisplayMetrics();
            act.getWindowManager().getDefaultDisplay().getMetrics(dm);
            Logger.debug("max:-----------:%s", Math.max(oldEdgeSize, (int) (dm.widthPixels * displayWidthPercentage)));
            edgeSizeField.setInt(leftDragger, Math.max(oldEdgeSize, (int) (dm.widthPixels * displayWidthPercentage)));

        } catch (Exception e) {
        }
    }

}
