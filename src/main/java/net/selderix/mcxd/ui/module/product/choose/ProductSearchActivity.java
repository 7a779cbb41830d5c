/*
 * Hosts a ProductSearchFragment in the container view and turns its outcome into an activity
 * result. When the fragment reports a selected product, the product id and the current search
 * query go back with RESULT_OK. Pressing back returns only the query with RESULT_CANCELED. Results
 * from activities started with request code 34 are passed back into the fragment.
 */
package net.selderix.mcxd.ui.module.product.choose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.R;

import net.selderix.mcxd.ui.module.base.BaseActivity;

import unnamed.ProductSelectListener;

public class ProductSearchActivity extends BaseActivity {

    @BindView(R.id.container)
    FrameLayout container;
    private ProductSearchFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is committed before its listener is set, and it is assigned to the field
        // first, so the listener and onBackPressed can both read fragment. commitAllowingStateLoss
        // does not throw if the activity state was already saved.
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        this.fragment = new ProductSearchFragment(false);
        transaction
                .replace(R.id.container, this.fragment).commitAllowingStateLoss();
        this.fragment.setListener(new ProductSelectListener() {
            @Override
            public void onProductSelected(Long product) {
                Intent intent = new Intent();
                intent.putExtra("PRODUCT", product);
                intent.putExtra("QUERY", fragment.getSearchQuery());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Back returns the current query too, so the caller receives the typed text even when
        // nothing was chosen.
        intent.putExtra("QUERY", this.fragment.getSearchQuery());
        this.setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The fragment handles only a RESULT_OK with request code 34, and only when it exists;
        // every other case falls through to the superclass.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 34:
                        if (this.fragment != null) {
                            this.fragment.createProductSuccess(data);
                            return;
                        }
                        break;
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_search;
    }
}
