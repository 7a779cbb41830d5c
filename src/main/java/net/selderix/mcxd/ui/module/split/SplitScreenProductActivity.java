/*
 * Activity that hosts a product search fragment and a product detail fragment in a FrameLayout
 * built in code, swapping between them with replace. It starts on the search fragment. Choosing a
 * product there calls showDetail, which loads that product, and the detail fragment's callback
 * switches back to search. In onCreate the activity registers itself as CartManager's view and
 * sets SessionManager's split-screen flag, and onDestroy undoes both. Each CartView callback is
 * passed on to the detail fragment only while that fragment is attached.
 */
package net.selderix.mcxd.ui.module.split;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.R;

import net.selderix.mcxd.ui.module.main.DetailFragment;
import net.selderix.mcxd.ui.module.product.choose.ProductSearchFragment;

import unnamed.CartManager;
import unnamed.CartView;
import unnamed.SessionManager;

/**
 * The product pane of split-screen mode, opened beside the main screen (the cart): a product's
 * detail, where quantities go straight into the shared cart, and the product search to pick the
 * next product (opened from the detail's item ref). While it is open it is the cart's second view,
 * so changes made on the main screen redraw the product shown here.
 */
public class SplitScreenProductActivity extends AppCompatActivity implements CartView {

    private DetailFragment detailFragment;
    private ProductSearchFragment searchFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs an id so that fragment transactions can target it. The id used here
        // is R.id.container from the material library's R class.
        container.setId(R.id.container);
        setContentView(container);

        // Both fragments are created once and reused, so every swap shows the same instances.
        detailFragment = new DetailFragment(true);
        detailFragment.setCallback(this::showSearch);
        searchFragment = new ProductSearchFragment(true);
        searchFragment.setListener(productId -> showDetail(productId));

        // commitAllowingStateLoss is not rejected after the activity's state has been saved, but
        // such a change can be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, searchFragment)
                .commitAllowingStateLoss();

        CartManager.getInstance().setView(this);
        SessionManager.INSTANCE.setSplitScreenOpen(true);
    }

    @Override
    protected void onDestroy() {
        // The view is cleared only if it is still this activity, so a view that another screen
        // registered later is left in place.
        if (CartManager.getInstance().getView() == this) {
            CartManager.getInstance().setView(null);
        }
        // The split-screen flag is reset in every case, unlike the cart view above.
        SessionManager.INSTANCE.setSplitScreenOpen(false);
        super.onDestroy();
    }

    private void showSearch() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, searchFragment)
                .commitAllowingStateLoss();
    }

    private void showDetail(Long productId) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, detailFragment)
                .commitNowAllowingStateLoss();
        detailFragment.loadProductById(productId);
    }

    @Override
    public void reload() {
        // While the search fragment is showing, the detail fragment is not added, and cart updates
        // are not passed to it.
        if (detailFragment.isAdded()) {
            detailFragment.reloadProduct();
        }
    }

    @Override
    public void onSyncFinished() {
        if (detailFragment.isAdded()) {
            detailFragment.onDataSynced();
        }
    }

    @Override
    public void notifyProductChanged(Long variationId) {
        if (detailFragment.isAdded()) {
            detailFragment.onProductChanged(variationId);
        }
    }

    @Override
    public void notifyChanged(Long id) {
        if (detailFragment.isAdded()) {
            detailFragment.onItemChanged(id);
        }
    }

    @Override
    public void onCustomerChanged() {
        // A customer change is passed on with the same call as a finished sync.
        if (detailFragment.isAdded()) {
            detailFragment.onDataSynced();
        }
    }

    @Override
    public void onOrderTypeChanged() {
        if (detailFragment.isAdded()) {
            detailFragment.onOrderTypeChanged();
        }
    }
}
