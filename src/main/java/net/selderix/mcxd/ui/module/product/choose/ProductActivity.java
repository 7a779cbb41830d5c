/*
 * Hosts a product-choosing fragment and hands the pick back to the caller. When the intent flag
 * "SHARE" is true, the toolbar shows the share title and a confirm button appears; confirming
 * posts the fragment's product list on the event bus with code 10030 and closes. A product
 * selected in the fragment is always returned as the "PRODUCT" extra with RESULT_OK, whatever the
 * flag. On destroy, the fragment's current item is stored under the local setting
 * "PRODUCT_LIST_TYPE_POSITION".
 */
package net.selderix.mcxd.ui.module.product.choose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.R;

import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.widget.StateButton;

import unnamed.EventBus;
import unnamed.CodeDataHolder;
import unnamed.LocalSettingHelper;
import unnamed.ProductSelectListener;
import com.jakewharton.rxbinding2.view.RxView;

public class ProductActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.confirm)
    StateButton confirm;

    @BindView(R.id.container)
    FrameLayout container;
    ProductFragment productFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView() {
        boolean isShare = getIntent().getBooleanExtra("SHARE", false);
        setToolBar(toolbar, isShare ? R.string.function_share : R.string.title_product);
        confirm.setVisibility(isShare ? View.VISIBLE : View.GONE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        productFragment = new ProductFragment(false);
        // commitAllowingStateLoss lets the replace go through even after state was saved, at the
        // cost of the transaction possibly not surviving a restore.
        transaction.replace(R.id.container, productFragment).commitAllowingStateLoss();

        // Only the first click in each 500 ms window reaches onConfirmClick, so a quick double tap
        // posts the list once.
        RxView.clicks(confirm).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onConfirmClick);
        productFragment.setListener(new ProductSelectListener() {
            @Override
            public void onProductSelected(Long productId) {
                // Reuses the launching intent, so the caller gets its own extras back along with
                // the selected product id.
                Intent intent = getIntent();
                intent.putExtra("PRODUCT", productId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    private void onConfirmClick(Object clickEvent) throws Exception {
        EventBus.getInstance().post(new CodeDataHolder(10030, productFragment.getProductList()));
        finish();
    }


    @Override
    public void onDestroy() {
        // Guards against onDestroy running when initView never assigned the fragment.
        if (productFragment != null) {
            LocalSettingHelper.INSTANCE.setLocalKeySetting("PRODUCT_LIST_TYPE_POSITION", productFragment.getCurrentItem());
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product;
    }


}
