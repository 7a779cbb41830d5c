/*
 * Lets the user gather products and share them as one generated image. onCreate wires the add and
 * share buttons and sets up a reorderable list. It also posts a sticky event carrying the limit 8
 * and opens the product picker at once. Picked products come back as event code 10030 and are
 * appended to products. products is the same list the adapter displays, reorders and deletes from.
 * Sharing hands that list to the presenter, which writes an image file, and onSuccess passes the
 * file's path to WeChatShareHelper.
 */
package net.selderix.mcxd.ui.module.share;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solriro.common.letterSearch.sort.ItemTouchHelperCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.KeyValue;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.module.product.choose.ProductActivity;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;
import com.solriro.common.widget.DividerItemDecoration;

import com.jakewharton.rxbinding2.view.RxView;
import unnamed.CodeDataHolder;
import unnamed.ProductSharePresenter;
import unnamed.ShareResultView;
import unnamed.EventBus;
import unnamed.ToastUtils3;
import unnamed.WeChatShareHelper;

public class ProductShareActivity extends MvpBaseActivity<ProductSharePresenter> implements ShareResultView {
    @BindView(R.id.toolbar)
    ToolbarShadowCompat toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.add)
    AppCompatImageView add;
    @BindView(R.id.share)
    AppCompatImageView share;

    private ProductShareAdapter adapter;
    /**
     * The same instance is handed to the adapter, so items added here and items swapped or removed
     * in the adapter change one list. Reassigning it would split the two.
     */
    List<Product> products;

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeEvents();
        setToolBar(toolbar, R.string.favorite_my_share);
        // Built once and reused, both for the picker launch at the end of onCreate and for every
        // tap on add.
        Intent intent = new Intent(context, ProductActivity.class);
        intent.putExtra("SHARE", true);
        // throttleFirst lets only the first click in each 500 ms window through, so a quick double
        // tap opens the picker once.
        RxView.clicks(add)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> onAddClicked(intent, o));
        RxView.clicks(share)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> onShareClicked(o));

        // The initial capacity of 8 matches the limit sent to the picker.
        products = new ArrayList<>(8);
        adapter = new ProductShareAdapter(context, products);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(1,
                1, ContextCompat.getColor(context, cn.udesk.R.color.line)));
        recyclerView.setAdapter(adapter);
        // Long press starts a drag, and each move is applied through the adapter's onItemMoved.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);
        callback.setLongPressDragEnabled(true);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // tells the product picker how many products may still be chosen
        EventBus.getInstance().postSticky(new CodeDataHolder(10025, 8));
        // The picker opens as soon as the screen is created, so the user picks products before
        // seeing the empty list.
        startActivity(intent);
    }

    private void onAddClicked(Intent intent, Object o) throws Exception {
        // Sends the remaining room rather than the fixed limit. For example, with 3 products
        // already listed the picker receives 5.
        EventBus.getInstance().postSticky(new CodeDataHolder(10025, 8 - products.size()));
        startActivity(intent);
    }

    private void onShareClicked(Object o) throws Exception {
        // With an empty list the user gets a prompt and the presenter is not called.
        if (products.size() < 1) {
            ToastUtils3.showShortToast(getString(R.string.prompt_share_product));
            return;
        }
        // The current time in milliseconds goes into the file name, so each share writes a new
        // file in the external cache directory instead of overwriting the last one.
        presenter.shareProducts(context, products, context.getExternalCacheDir() + File.separator + "share" + System.currentTimeMillis() + "_temp.jpg");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onEventReceived(int code, CodeDataHolder holder) {
        // Only code 10030 is handled; any other code is ignored.
        switch (code) {
            case 10030:
                if (holder.getData() == null) return;
                // The cast is unchecked, so the payload must really be a list of KeyValue.
                List<KeyValue> datas = (ArrayList<KeyValue>) holder.getData();
                // Null entries are skipped. Each value is appended through a raw List, so the
                // compiler doesn't check that it is a Product.
                for (int i = 0; i < datas.size(); i++) {
                    KeyValue keyValue = datas.get(i);
                    if (keyValue == null) continue;
                    ((List) products).add(keyValue.value);
                }
                // The whole list is refreshed because any number of rows may have been appended at
                // the end.
                adapter.notifyDataSetChanged();

                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_share;
    }

    @Override
    public void showProgress() {
        showProgress(getString(R.string.hint_creating), null, true);
    }

    @Override
    public void onSuccess(String filePath) {
        // Receives the path that was passed to shareProducts, once the presenter reports success.
        WeChatShareHelper.shareImage(filePath);
    }
}
