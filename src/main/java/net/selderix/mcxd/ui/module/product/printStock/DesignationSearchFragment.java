/*
 * Runs a keyword product search and lets the user tick results into a selection map that the
 * hosting DesignationProductActivity owns, keyed by product id. Each edit in the search field
 * calls search, which queries ProductRepository, waits 100 ms and passes the list to
 * onSearchResult. onSearchResult refills the shared products list and re-ticks any product already
 * in the map. Row taps and setProductChecked change the ticked state, and each change calls
 * updateChooseInfo to refresh the count label. All setup in onViewCreated depends on the host
 * being that activity; with any other host it returns early and the fields stay null.
 */
package net.selderix.mcxd.ui.module.product.printStock;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.module.base.BaseFragment;
import net.selderix.mcxd.ui.widget.ClearEditText;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;
import com.solriro.common.widget.DividerItemDecoration;

import udesk.sdk.demo.R;

import unnamed.CommonUtils;
import io.reactivex.disposables.Disposable;
import unnamed.ProductRepository;
import unnamed.RxUtils;
import unnamed.ScreenUtils2;

public class DesignationSearchFragment extends BaseFragment {
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.toolbar)
    ToolbarShadowCompat toolbar;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the running search so that a newer keyword or onDestroy can dispose it before its
     * result arrives.
     */
    private Disposable searchDisposable;
    private DesignationProductAdapter adapter;
    /**
     * The adapter is given this same list, so it is cleared and refilled in place rather than
     * replaced. It is null after onDestroy, which makes setProductChecked do nothing.
     */
    private List<Product> products;
    private DesignationProductActivity activity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_designation_search;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolBar(toolbar, R.string.title_designation_search);

        // Every later step calls methods on activity, so nothing is set up unless the host has the
        // expected type.
        if (context instanceof DesignationProductActivity) {
            activity = (DesignationProductActivity) context;
        } else {
            return;
        }
        // Must exist before initAdapter hands it to the adapter.
        products = new ArrayList<>();
        // Runs before any search so the label shows choices already in the activity's map.
        updateChooseInfo();
        initSearchInput();
        initListeners();
        initAdapter();
    }

    private void initAdapter() {
        adapter = new DesignationProductAdapter(context, products);
        recyclerView.addItemDecoration(new DividerItemDecoration(RecyclerView.VERTICAL, 1, ContextCompat.getColor(context, cn.udesk.R.color.line)));
        recyclerView.setAdapter(adapter);
        // Toggling the same product twice puts it in the map and then removes it by id.
        // notifyItemChanged redraws only the tapped row.
        adapter.setListener((product, position) -> {
            product.setChecked(!product.getChecked());
            if (product.getChecked()) {
                activity.getChooseMap().put(product.getId(), product);
            } else {
                activity.getChooseMap().remove(product.getId());
            }
            updateChooseInfo();
            adapter.notifyItemChanged(position);
        });
    }

    private void updateChooseInfo() {
        activity.updateChooseNumber();
        int size = activity.getChooseMap().size();
        // For example, three chosen products give the label text with "(3)" in the checked colour,
        // and the label is enabled. An empty map shows "(0)" and disables the label, so
        // toChooseFragment cannot be reached.
        tvChoose.setTextColor(ContextCompat.getColor(context, size > 0 ? R.color.checkbox_checked : R.color.price_changed));
        tvChoose.setText(getString(R.string.title_designation_choose) + "(" + size + ")");
        tvChoose.setEnabled(size > 0);
    }

    private void search(String keyword) {
        // An empty keyword, such as after clearing the field, leaves the old results on screen and
        // does not cancel a pending search.
        if (!TextUtils.isEmpty(keyword)) {
            // a newer keyword cancels the pending search
            if (searchDisposable != null)
                searchDisposable.dispose();
            // The result is handled in doOnNext, so both subscribe callbacks are empty. An error
            // passes through logStickyEventError, and the list stays as it was.
            searchDisposable = ProductRepository.INSTANCE.searchProducts(keyword)
                    .delay(100L, TimeUnit.MILLISECONDS)
                    .compose(RxUtils.applyIoSchedulers())
                    .doOnNext(list -> {
                        onSearchResult(keyword, list);
                    })
                    .doOnError(DesignationSearchFragment::logStickyEventError)
                    .subscribe(list -> { }, throwable -> { });
        }
    }

    private static void logStickyEventError(Throwable throwable) throws Exception {
    }

    /**
     * Looking each product up in the activity's map keeps a product chosen in an earlier search
     * ticked when it shows up in a new result list.
     */
    private void onSearchResult(String keyword, List<Product> list) throws Exception {
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }
        products.clear();
        for (Product product : list) {
            product.setChecked(activity.getChooseMap().get(product.getId()) != null);
            products.add(product);
        }
        adapter.setKeyword(keyword);
        adapter.notifyDataSetChanged();
    }

    /**
     * Updates only the first product in this list with a matching id and redraws that row; the
     * activity's map is not changed here. If there is no match, the count label is not refreshed
     * either.
     */
    public void setProductChecked(boolean isChecked, Long productId) {
        if (products != null && products.size() > 0) {
            for (int j = 0; j < products.size(); j++) {
                if (products.get(j).getId() == productId) {
                    products.get(j).setChecked(isChecked);
                    updateChooseInfo();
                    adapter.notifyItemChanged(j);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a delayed result from reaching onSearchResult after the list has been
        // cleared and set to null.
        if (null != searchDisposable)
            searchDisposable.dispose();
        products.clear();
        products = null;
    }

    private void initListeners() {
        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.toChooseFragment();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    private void initSearchInput() {
        Drawable searchDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_search);
        // The icon is drawn from 5 dp to 25 dp across and 20 dp high, which makes it 20 dp square
        // with a 5 dp left inset.
        searchDrawable.setBounds((int) ScreenUtils2.dpToPx(5.0F), 0, (int) ScreenUtils2.dpToPx(25.0F), (int) ScreenUtils2.dpToPx(20.0F));
        etSearch.setCompoundDrawables(searchDrawable, null, null, null);
        int clearIconSize = (int) ScreenUtils2.dpToPx(15.0F);
        etSearch.setClearIcon(ContextCompat.getDrawable(context, R.mipmap.ic_clear), clearIconSize, clearIconSize);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke starts a new search and disposes the previous one. When "a" and
                // then "ab" are typed within the 100 ms delay, only the "ab" result is shown.
                search(s.toString());
            }
        });
        etSearch.requestFocus();
        CommonUtils.showKeyboardDelayed(etSearch);
    }
}
