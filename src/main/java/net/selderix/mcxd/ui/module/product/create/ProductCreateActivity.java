/*
 * Two-tab screen for creating a product. Tab 0 is ProductEditFragment, for item ref, prices and
 * packaging; tab 1 is ProductColorSizeFragment, for colors and sizes. One create button either
 * moves to the color tab or, after onCreateClick validates the input, sends fields from both
 * fragments to the presenter through doCreate. resetCreateButton recomputes the button's label and
 * enabled state from the current tab, the item ref and the color list. It runs on page changes, on
 * item ref edits and when the color fragment asks. Results from the barcode and supplier screens
 * are routed to the fragments. After a successful create the activity either finishes or resets
 * for another product, depending on the intent action.
 */
package net.selderix.mcxd.ui.module.product.create;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.ProductInfo;
import net.selderix.mcxd.ui.module.account.login.LoginActivity;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.module.base.pagerAdapter.BaseFragmentPagerAdapter;

import unnamed.BigDecimalUtils;
import unnamed.DataManager;
import unnamed.ProductCreatePresenter;
import unnamed.ProductCreateView;
import unnamed.ToastUtils3;
import net.selderix.mcxd.bean.Plugin;

public class ProductCreateActivity extends MvpBaseActivity<ProductCreatePresenter> implements ViewPager.OnPageChangeListener, ProductCreateView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.pagers)
    ViewPager pagers;
    @BindView(R.id.btnCreate)
    Button btnCreate;

    ProductEditFragment editFragment;
    ProductColorSizeFragment colorSizeFragment;
    String action;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_create;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Saved fragment state is dropped only when LoginActivity reports the app as not
        // initialised. setupPager reuses restored fragment instances when they exist.
        if (savedInstanceState != null) {
            if (!LoginActivity.hasAppInit) {
                savedInstanceState.remove("android:support:fragments");
            }
        }

        // Kept for onProductCreateSuccess, which decides from it whether to finish or reset.
        action = getIntent().getAction();

        setupPager();
    }

    private void setupPager() {
        setToolBar(toolbar, getString(R.string.nav_menu_addproduct), true, 0);

        List<Fragment> fragments = new ArrayList<>();
        // Fragments already held by the FragmentManager are reused, so the pager and these fields
        // point at the same instances. New ones are created only when none are found. The order
        // added below, edit at 0 and colors at 1, is the one resetCreateButton and onPageShown
        // rely on.
        editFragment = null;
        colorSizeFragment = null;
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductEditFragment) {
                editFragment = (ProductEditFragment) f;
            } else if (f instanceof ProductColorSizeFragment) {
                colorSizeFragment = (ProductColorSizeFragment) f;
            }
        }
        if (editFragment == null) {
            editFragment = new ProductEditFragment();
        }
        if (colorSizeFragment == null) {
            colorSizeFragment = new ProductColorSizeFragment();
        }
        fragments.add(editFragment);
        fragments.add(colorSizeFragment);

        List<CharSequence> titles = new ArrayList<>();
        titles.add(getString(R.string.product_edit_title));
        titles.add(getString(R.string.product_color_title));

        BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        pagers.setAdapter(pagerAdapter);
        tabs.setupWithViewPager(pagers);

        pagers.addOnPageChangeListener(this);

        //添加货号参数
        String itemRef = getIntent().getStringExtra("ITEM_REF");

        // A missing extra is treated as an empty item ref.
        if (itemRef == null) {
            itemRef = "";
        }
        editFragment.setItemRef(itemRef);
        // Each item ref change refreshes the button. A non-empty ref is also sent to the presenter
        // for a duplicate check within the configured goods group, and the answer comes back
        // through itemRefIsRepeat.
        editFragment.setListener(new ProductEditFragment.ItemRefListener() {
            @Override
            public void onItemRefChanged(String itemRef) {
                resetCreateButton();
                if (!TextUtils.isEmpty(itemRef))
                    presenter.checkItemRefRepeat(itemRef, DataManager.getInstance().getConfig().getGoodsGroupId());
            }
        });
        // The initial button state is only computed when an item ref was passed in.
        if (!TextUtils.isEmpty(itemRef))
            resetCreateButton();
    }

    /**
     * On tab 0 exactly one of four cases applies, by whether the item ref and the colors are
     * empty. Ref set with no colors gives an enabled "to colors" label. Ref empty with colors
     * gives a disabled create label. Both empty gives a disabled "to colors" label. Both set gives
     * an enabled create label. On tab 1 the label is always create, and it is enabled only when
     * both are set. For example, ref "A1" with no colors on tab 0 gives an enabled button that
     * leads to the color tab.
     */
    public void resetCreateButton() {
        if (pagers.getCurrentItem() == 0) {
            if (editFragment.getItemRef().isEmpty() && !colorSizeFragment.getColors().isEmpty()) {
                btnCreate.setEnabled(false);
                btnCreate.setText(getString(R.string.create_product));
            }
            if (!editFragment.getItemRef().isEmpty() && colorSizeFragment.getColors().isEmpty()) {
                btnCreate.setEnabled(true);
                btnCreate.setText(getString(R.string.to_product_color_title));
            }
            if (editFragment.getItemRef().isEmpty() && colorSizeFragment.getColors().isEmpty()) {
                btnCreate.setEnabled(false);
                btnCreate.setText(getString(R.string.to_product_color_title));
            }
            if (!editFragment.getItemRef().isEmpty() && !colorSizeFragment.getColors().isEmpty()) {
                btnCreate.setEnabled(true);
                btnCreate.setText(getString(R.string.create_product));
            }
        } else {
            if (!editFragment.getItemRef().isEmpty() && !colorSizeFragment.getColors().isEmpty()) {
                btnCreate.setEnabled(true);
                btnCreate.setText(getString(R.string.create_product));
            }
            if (editFragment.getItemRef().isEmpty() || colorSizeFragment.getColors().isEmpty()) {
                btnCreate.setEnabled(false);
                btnCreate.setText(getString(R.string.create_product));
            }
        }
    }

    @OnClick(R.id.btnCreate)
    public void onCreateClick() {
        // The label doubles as the mode: the "to colors" label only switches tabs.
        if (btnCreate.getText().equals(getString(R.string.to_product_color_title))) {
            pagers.setCurrentItem(1, true);
        } else {
            final ProductInfo info = editFragment.buildProductInfo();
            if (DataManager.getInstance().isPluginActive(Plugin.COMMODITY_SPECIFICATIONS)) {
                // With the specifications plugin, the piece name and the pack name must either
                // both be empty or both be filled; exactly one filled stops the create with a
                // dialog.
                if ((TextUtils.isEmpty(info.pieceName) && !TextUtils.isEmpty(info.packName))
                        || (!TextUtils.isEmpty(info.pieceName) && TextUtils.isEmpty(info.packName))) {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.product_plugin_209_setting)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                    return;
                }
            }

            if (editFragment.checkPriceEmpty()) {
                pagers.setCurrentItem(0);
                ToastUtils3.showShortToast(getString(R.string.err_product_price_empty));
                return;
            }

            // A packet of zero or less is rejected, and focus moves to the package field.
            if (info.packet <= 0) {
                ToastUtils3.showShortToast(getString(R.string.err_product_pkg_empty));
                editFragment.focusPackage();
                return;
            }

            // When the purchase price is greater than price A, the user must confirm, and
            // confirming calls doCreate at once.
            if (BigDecimalUtils.moreThan(info.priceIn, info.priceA)) {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.dialog_lossless_title)
                        .setMessage(R.string.priceA_is_less_than_priceIn)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                doCreate(info);
                            }
                        })
                        .show();
                return;
            }

            // Without any colors the user is sent to the color tab instead of creating.
            if (colorSizeFragment.getColors().isEmpty()) {
                pagers.setCurrentItem(1, true);
                return;
            }

            doCreate(info);
        }
    }

    /**
     * A missing category is sent as "0", while a missing brand, year or season is sent as null.
     * Colors, sizes and barcode map are read from the color fragment at the moment of the call.
     */
    public void doCreate(ProductInfo info) {
        presenter.createProduct(this,
                info.itemRef,
                info.name,
                info.category == null ? "0" : String.valueOf(info.category.getId()),
                info.brand == null ? null : String.valueOf(info.brand.getId()),
                info.year == null ? null : String.valueOf(info.year.getId()),
                info.season == null ? null : String.valueOf(info.season.getId()),
                info.priceA,
                info.priceB,
                info.priceC,
                info.priceD,
                info.priceIn,
                info.saleA,
                info.saleB,
                info.saleC,
                info.saleD,
                info.packet,
                info.remark,
                info.packageRemark,
                info.materialRemark,
                info.supplier_id,
                colorSizeFragment.getColors(),
                colorSizeFragment.getSelectedSizes(),
                colorSizeFragment.getSizeMap(),
                info.pieceName,
                info.packName,
                info.weight,
                info.positionName
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            // A single scanned barcode. Without data, the defaults are an empty barcode, position
            // -1 and id -10000, and these are forwarded as they are.
            if (requestCode == 776) {

                String barcode = (data != null) ? data.getStringExtra("SKU_BARCODE") : "";
                int position = (data != null) ? data.getIntExtra("EXTRA_POSITION", -1) : -1;
                Long productId = (data != null) ? data.getLongExtra("EXTRA_COLORID", -10000) : -10000;
                colorSizeFragment.setColorSizes(productId, position, new String[]{barcode});

            } else if (requestCode == 775) {
                String[] barcode = (data == null) ? new String[0] : data.getStringArrayExtra("SKU_BARCODE");
                int position = (data != null) ? data.getIntExtra("EXTRA_POSITION", -1) : -1;
                Long productId = (data != null) ? data.getLongExtra("EXTRA_COLORID", -10000) : -10000;
                colorSizeFragment.setColorSizes(productId, position, barcode);
            } else if (requestCode == 1280) {
                if (data != null) {
                    String name = data.getStringExtra("CUSTOMER");
                    Long supplier_id = data.getLongExtra("CUSTOMER_ID", 0);
                    editFragment.setSupplier(String.valueOf(supplier_id), name);
                } else {
                    editFragment.setSupplier("", "");
                }
            }
        }
    }

    /**
     * The new product id goes back to the caller under "PRODUCT". The action
     * "net.selderix.mcxd.product.create.one" closes the screen; any other action clears the form
     * so another product can be entered.
     */
    @Override
    public void onProductCreateSuccess(long productId) {
        Intent intent = new Intent();
        intent.putExtra("PRODUCT", productId);
        setResult(RESULT_OK, intent);
        Toast.makeText(ProductCreateActivity.this, getString(R.string.create_success), Toast.LENGTH_SHORT).show();

        if ("net.selderix.mcxd.product.create.one".equals(action))
            finish();
        else
            resetViews();
    }

    public void showImageUpLoadingView() {
        showProgress(getString(R.string.submiting), null, false);
    }

    @Override
    public void showProgress() {
        showProgress(getString(R.string.submiting), null, false);
    }

    public void hideLoadingView() {
        hideProgress();
    }

    @Override
    public void itemRefIsRepeat(boolean repeated) {
        editFragment.setItemRefHighlight(repeated);
    }

    /**
     * Clears both fragments and returns to the first tab.
     */
    public void resetViews() {
        editFragment.reset();
        colorSizeFragment.resetColors();
        pagers.setCurrentItem(0, true);
    }

    /**
     * Read by the color fragment's getPacket2.
     */
    public int getPacket() {
        return editFragment.getPacket();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The color fragment is told first, since it may open the size dialog, and then the button
        // is recomputed for the new tab.
        colorSizeFragment.onPageShown(position);
        resetCreateButton();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
