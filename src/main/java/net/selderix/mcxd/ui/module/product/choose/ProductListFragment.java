/*
 * Shows one product category as a paged grid inside a refresh layout, loading it from one of two
 * sources. Categories flagged custom are fetched through ApiClient2 in pages of 30 starting at
 * page 1, with a progress header and an automatic first refresh. All other categories go through
 * ProductRepository in pages of 500 starting at page 0, with a sort bar as header and an immediate
 * reloadProducts. Arguments set by newInstance are copied into fields in onCreate, and must be
 * there before onViewCreated reads them. Each load keeps its Disposable in request, which the next
 * load and onDestroyView dispose, so only one load runs at a time.
 */
package net.selderix.mcxd.ui.module.product.choose;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solriro.common.fresco.listener.FrescoRecyclerScrollListener;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.response.CategoryProductResponse;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.module.base.BaseFragment;
import net.selderix.mcxd.ui.widget.refreshLayout.LoadingMoreView;
import net.selderix.mcxd.ui.widget.refreshLayout.RefreshLayout;
import net.selderix.mcxd.ui.widget.shopcart.SortLayout;

import unnamed.ApiClient2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ApiObserver;
import io.reactivex.disposables.Disposable;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import unnamed.LocalSettingHelper;
import io.reactivex.Observable;
import unnamed.CartManager;
import unnamed.CommonUtils;
import unnamed.ProductRepository;
import unnamed.RefreshListener;
import unnamed.RxUtils;
import io.reactivex.schedulers.Schedulers;

public class ProductListFragment extends BaseFragment {
    /**
     * Column count read from local settings when the fragment is built. updateGrid can change it
     * later, and onViewCreated hands the current value to both the layout manager and the adapter.
     */
    private int spanCount = LocalSettingHelper.INSTANCE.getProductListShowCount();

    @BindView(R.id.recycler_view)
    RecyclerView list;
    private GridLayoutManager layoutManager;
    /**
     * Backing list shared with the adapter by reference. Every load changes it in place and then
     * notifies the adapter, so it must not be swapped for a new list object.
     */
    private List<Product> products;
    private ProductGridAdapter adapter;
    private long categoryId = 0;
    private String categoryName = "";
    private String serverName = "";
    private String days = "";

    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    SortLayout sortLayout;
    private boolean customCategory;
    private boolean shareEnabled;
    /**
     * Next page number to request. It advances only after a page arrives with data, or after a
     * full replace, so a failed or empty load asks for the same page again.
     */
    private int page;
    /**
     * 30 for custom categories and 500 otherwise, set in onViewCreated.
     */
    private int pageSize;

    /**
     * Handed to every grid adapter. It is null after the no-argument constructor, and onCreate
     * then tries to recover it from the hosting fragment.
     */
    private ProductFragment parentFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_list;
    }

    /**
     * Used by newInstance so the parent reference is available without a lookup through the
     * fragment manager.
     */
    public ProductListFragment(ProductFragment parentFragment) {
        super();
        this.parentFragment = parentFragment;
    }

    /**
     * No-argument constructor used when the framework re-creates the fragment; parentFragment
     * stays null until onCreate.
     */
    public ProductListFragment() {
        super();
    }

    /**
     * Packs every category setting into the arguments Bundle under fixed keys, and the getters
     * below read the same keys back, so both sides must stay in step.
     */
    public static ProductListFragment newInstance(long categoryId, String categoryName, boolean customCategory, String serverName, boolean shareEnabled, String days, ProductFragment parentFragment) {
        ProductListFragment fragment = new ProductListFragment(parentFragment);
        Bundle args = new Bundle();
        args.putLong("category-id", categoryId);
        args.putString("category-name", categoryName);
        args.putBoolean("CATEGORY_IS_CUSTOM", customCategory);
        args.putString("CATEGORY_SERVER_NAME", serverName);
        args.putBoolean("SHARE_ENABLE", shareEnabled);
        args.putString("CATEGORY_DAYS", days);


        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Like the getters below, it refreshes the field from the arguments when they exist and
     * returns the field, so the last value stays usable when no arguments were set.
     */
    public long getCategoryId() {
        if (getArguments() != null) {
            categoryId = getArguments().getLong("category-id");
        }
        return categoryId;
    }

    public String getCategoryName() {
        if (getArguments() != null) {
            categoryName = getArguments().getString("category-name");
        }
        return categoryName;
    }

    public String getServerName() {
        if (getArguments() != null) {
            serverName = getArguments().getString("CATEGORY_SERVER_NAME");
        }
        return serverName;
    }

    public boolean isCustomCategory() {
        if (getArguments() != null) {
            customCategory = getArguments().getBoolean("CATEGORY_IS_CUSTOM");
        }
        return customCategory;
    }

    public boolean isShareEnabled() {
        if (getArguments() != null) {
            shareEnabled = getArguments().getBoolean("SHARE_ENABLE");
        }
        return shareEnabled;
    }

    public String getDays() {
        if (getArguments() != null) {
            days = getArguments().getString("CATEGORY_DAYS");
        }
        return days;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment restored through the no-argument constructor has no parent reference, so it
        // is taken from the hosting fragment when that fragment is a ProductFragment.
        if (parentFragment == null && getParentFragment() instanceof ProductFragment) {
            parentFragment = (ProductFragment) getParentFragment();
        }
        // Called only to fill the fields, because onViewCreated and the listeners read the fields
        // and not the getters.
        getCategoryId();
        getCategoryName();
        getServerName();
        isCustomCategory();
        isShareEnabled();
        getDays();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Example: a custom category first requests page 1 with 30 items, and a non-custom one
        // requests page 0 with 500.
        page = customCategory ? 1 : 0;
        pageSize = customCategory ? 30 : 500;

        list.addOnScrollListener(new FrescoRecyclerScrollListener());
        layoutManager = new GridLayoutManager(getContext(), spanCount);
        list.setLayoutManager(layoutManager);
        list.setItemAnimator(new DefaultItemAnimator());

        products = new ArrayList<>();
        // The adapter gets the same products list, and later changes show up only after the notify
        // calls.
        adapter = new ProductGridAdapter(products, spanCount, shareEnabled, parentFragment, categoryId);
        list.setAdapter(adapter);

        // Custom categories get a progress header and floating refresh. Others put the sort bar
        // from createSortLayout in the header slot, 45 high and pullable to 90.
        refreshLayout.setHeaderView(customCategory ? new ProgressLayout(context) : createSortLayout());
        if (!customCategory) {
            refreshLayout.setHeaderHeight(45);
            refreshLayout.setMaxHeadHeight(90);
        }
        refreshLayout.setBottomView(new LoadingMoreView(context));
        refreshLayout.setOverScrollHeight(0);
        refreshLayout.setFloatRefresh(customCategory);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Cancels any load still running, so its result cannot land after this refresh.
                if (request != null) {
                    request.dispose();
                }
                // Only custom categories reload on a pull; for the others this callback requests
                // nothing and does not call finishRefreshing.
                if (customCategory) {
                    page = 1;
                    Observable<CategoryProductResponse> call;
                    // Category id -9998 asks the customer service for the current customer's
                    // products, adding the address id when the order shows addresses. Any other
                    // custom category asks the goods service by its server name.
                    if (categoryId == -9998) {
                        ApiClient2.RequestParams paramsCustomer = new ApiClient2.RequestParams()
                                .putInt("page", page)
                                .putInt("page_num", pageSize)
                                .putLong("client_id", CartManager.getInstance().getCustomer().getId());
                        if (CartManager.getInstance().getOrder().isShowAddress()) {
                            paramsCustomer.putString("add_id", CartManager.getInstance().getCustomer().getAdd_id());
                        }
                        call = ApiClient2.getCustomerService().listCustomerProducts(paramsCustomer.getParams()).observeOn(AndroidSchedulers.mainThread());
                    } else {
                        ApiClient2.RequestParams paramsProduct = new ApiClient2.RequestParams()
                                .putInt("page", page)
                                .putInt("page_num", pageSize)
                                .putString("goods_box", serverName);
                        // days is sent only when non-empty, and TextUtils.isEmpty also covers the
                        // null that a missing argument yields.
                        if (!TextUtils.isEmpty(days)) {
                            paramsProduct.putString("days", days);
                        }
                        // The "not_sales" box also needs the customer id.
                        if ("not_sales".equals(serverName)) {
                            paramsProduct.putLong("client_id", CartManager.getInstance().getCustomer().getId());
                        }
                        call = ApiClient2.getGoodsService().listGoodsProducts(paramsProduct.getParams()).observeOn(AndroidSchedulers.mainThread());
                    }
                    // The call built above already observes on the main thread, so the callbacks
                    // below can touch the list and the adapter.
                    call.subscribeOn(Schedulers.io())
                            .subscribe(new ApiObserver<CategoryProductResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Stored before the super call so that a later refresh,
                                    // load-more or onDestroyView can cancel this request.
                                    request = d;
                                    super.onSubscribe(d);
                                }

                                @Override
                                public void onSuccess(CategoryProductResponse data) {
                                    // A refresh replaces the whole list and moves page from 1 to
                                    // 2, so the next load-more asks for the second page.
                                    products.clear();
                                    products.addAll(data.getList());
                                    page++;
                                    refreshLayout.finishRefreshing();
                                    adapter.notifyDataSetChanged();
                                }
                            });
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (request != null) {
                    request.dispose();
                }
                // Non-custom categories page through fetchProducts with the current page, and
                // failures only stop the spinner through handleError.
                if (!customCategory) {
                    request = fetchProducts()
                            .compose(RxUtils.applyIoSchedulers())
                            .subscribe(productList -> {
                                handleProducts(refreshLayout, productList);
                            }, throwable -> {
                                handleError(throwable);
                            });
                } else {
                    // Same request as in onRefresh, but with the current page instead of resetting
                    // it to 1.
                    Observable<CategoryProductResponse> call;
                    if (categoryId == -9998) {
                        ApiClient2.RequestParams paramsCustomer = new ApiClient2.RequestParams()
                                .putInt("page", page)
                                .putInt("page_num", pageSize)
                                .putLong("client_id", CartManager.getInstance().getCustomer().getId());
                        if (CartManager.getInstance().getOrder().isShowAddress()) {
                            paramsCustomer.putString("add_id", CartManager.getInstance().getCustomer().getAdd_id());
                        }
                        call = ApiClient2.getCustomerService().listCustomerProducts(paramsCustomer.getParams()).observeOn(AndroidSchedulers.mainThread());
                    } else {
                        ApiClient2.RequestParams paramsProduct = new ApiClient2.RequestParams()
                                .putInt("page", page)
                                .putInt("page_num", pageSize)
                                .putString("goods_box", serverName);
                        if (!TextUtils.isEmpty(days)) {
                            paramsProduct.putString("days", days);
                        }
                        if ("not_sales".equals(serverName)) {
                            paramsProduct.putLong("client_id", CartManager.getInstance().getCustomer().getId());
                        }
                        call = ApiClient2.getGoodsService().listGoodsProducts(paramsProduct.getParams()).observeOn(AndroidSchedulers.mainThread());
                    }
                    call.subscribeOn(Schedulers.io())
                            .subscribe(new ApiObserver<CategoryProductResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    request = d;
                                    super.onSubscribe(d);
                                }

                                @Override
                                public void onSuccess(CategoryProductResponse data) {
                                    List<Product> productList = data.getList();
                                    // A missing or empty page ends loading without advancing page,
                                    // so the next attempt asks for the same page.
                                    if (productList == null || productList.size() == 0) {
                                        refreshLayout.finishLoadingMore();
                                    } else {
                                        // This local page hides the field and holds the insertion
                                        // start, which is the old list size. Example: with 30
                                        // items shown and 30 more arriving, rows 30 to 59 are
                                        // reported inserted and the field goes from 2 to 3.
                                        int page = products.size() == 0 || products.size() < 0 ? 0 : products.size();
                                        products.addAll(productList);
                                        // Qualified so it reaches the field and not the local
                                        // insertion index.
                                        ProductListFragment.this.page++;
                                        refreshLayout.finishLoadingMore();
                                        adapter.notifyItemRangeInserted(page, productList.size());
                                    }
                                }
                            });
                }
            }

            // Same append logic as the custom load-more, applied to ProductRepository results.
            // Example: 500 shown and 500 more arriving inserts rows 500 to 999 and moves page from
            // 1 to 2.
            private void handleProducts(RefreshLayout refreshLayout, List<Product> productList) throws Exception {
                if (productList == null || productList.size() == 0) {
                    refreshLayout.finishLoadingMore();
                } else {
                    int page = products.size() == 0 || products.size() < 0 ? 0 : products.size();
                    products.addAll(productList);
                    ProductListFragment.this.page++;
                    refreshLayout.finishLoadingMore();
                    adapter.notifyItemRangeInserted(page, productList.size());
                }
            }

            // Load errors end the loading spinner.
            private void handleError(Throwable e) throws Exception {
                refreshLayout.finishLoadingMore();
            }
        });

        // Custom categories start through the layout's refresh so the header shows progress and
        // onRefresh runs. Others load directly.
        if (customCategory) {
            refreshLayout.autoRefresh();
        } else {
            reloadProducts();
        }
    }

    /**
     * Restarts the listing from page 0 and replaces the grid contents. It is public, so callers
     * outside can force a reload.
     */
    public void reloadProducts() {
        page = 0;
        request = fetchProducts()
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(this::replaceProducts, ProductListFragment::logStickyEventError);
    }

    /**
     * After a reload page becomes 1, so the first automatic load-more fetches page 1.
     */
    private void replaceProducts(List<Product> productList) throws Exception {
        products.clear();
        products.addAll(productList);
        page++;
        adapter.notifyDataSetChanged();
    }

    // Load errors are ignored.
    private static void logStickyEventError(Throwable e) throws Exception {
    }

    /**
     * Disposable of the current load, shared by all three load paths so that each can cancel the
     * one before it.
     */
    private Disposable request;

    /**
     * 获取商品列表
     */
    public Observable<List<Product>> fetchProducts() {

        // Category id -9999 fetches either the default-order listing or the general listing,
        // depending on the current order, and any other id fetches that category. Every result is
        // delayed by 300 ms before it reaches subscribers. page and pageSize are read when this
        // method is called, not when the subscription runs.
        return (categoryId == -9999
                ? (CartManager.getInstance().getOrder().isDefaultOrder()
                ? ProductRepository.INSTANCE.fetchDefaultOrder(pageSize, page)
                : ProductRepository.INSTANCE.fetchProducts(pageSize, page))
                : ProductRepository.INSTANCE.fetchCategoryProducts(categoryId, pageSize, page))
                .delay(300, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending load so its callbacks do not touch the adapter after the view is gone.
        if (request != null) {
            request.dispose();
        }
    }

    /**
     * Stores the new span even before the view exists, so a later onViewCreated picks it up. The
     * adapter settings apply only once the layout manager exists. mode goes to setPriceMode, while
     * span goes to setMode.
     */
    public void updateGrid(int span, int mode, boolean checkable, long sourceId) {
        spanCount = span;
        if (layoutManager != null) {
            layoutManager.setSpanCount(span);
            adapter.setPriceMode(mode);
            adapter.setMode(span);
            adapter.setCheckable(checkable);
            adapter.setSourceId(sourceId);
            adapter.notifyDataSetChanged();
        }
    }

    public IHeaderView createSortLayout() {
        sortLayout = new SortLayout(getActivity());
        // The three labels map to selected indexes 0, 1 and 2. The comparator in sortProducts
        // reads them as descending id, ascending id and item_ref order.
        sortLayout.setStringArray(new String[]{getString(R.string.sort_by) + getString(R.string.sort_time), getString(R.string.sort_by) + getString(R.string.sort_number), getString(R.string.sort_by) + getString(R.string.sort_name)});
        sortLayout.setOnItemClickAction(integer -> onSortChanged(integer));
        return sortLayout;
    }

    /**
     * The clicked index is ignored, because the comparator reads the selection from sortLayout
     * itself. The list is sorted in place and every row redrawn.
     */
    private void onSortChanged(Integer integer) throws Exception {
        sortProducts(products);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sorts the given list in place by the sort bar's current selection. createSortLayout must
     * have run first, since sortLayout is read on every comparison.
     */
    public void sortProducts(List<Product> products1) {
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(products1, new Comparator<Product>() {
            @Override
            public int compare(Product o1, Product o2) {
                int i;
                switch (sortLayout.getSelected()) {
                    case 0:
                    default:
                        // Example: ids 5 and 3 give 3 - 5 = -2, so id 5 sorts first. Case 1 swaps
                        // the operands for ascending order.
                        i = (int) (o2.getId() - o1.getId());
                        break;
                    case 1:
                        i = (int) (o1.getId() - o2.getId());
                        break;
                    case 2:
                        // Item references are upper-cased so letter case does not change the
                        // order, and a null reference is passed on to compareNullSafe as null.
                        i = CommonUtils.compareNullSafe(o1.getItem_ref() == null ? null : o1.getItem_ref().toUpperCase(),
                                o2.getItem_ref() == null ? null : o2.getItem_ref().toUpperCase());
                        break;
                }
                return i;
            }
        });


    }


}
