/*
 * Lets the user edit one stored product, identified by the "PRODUCT_ID" intent extra, through a
 * hosted ProductEditFragment. Each change the fragment reports to the item ref is shown in the
 * title. On OK the product is read from ProductRepository, the fragment's ProductInfo fields are
 * copied onto it and it is saved with update(). The id is then returned as a RESULT_OK extra.
 * Cancel only finishes. A result with request code 1280 is forwarded to the fragment as the chosen
 * supplier.
 */
package net.selderix.mcxd.ui.module.product.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.udesk.R;

import net.selderix.mcxd.bean.ProductInfo;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.module.product.create.ProductEditFragment;

import unnamed.BigDecimalUtils;
import unnamed.ProductRepository;

public class EditProductActivity extends BaseActivity {
    @BindView(R.id.btn_cancel)
    ImageView btnCancel;
    @BindView(R.id.btn_ok)
    ImageView btnOk;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.hint)
    TextView hint;

    /**
     * Either restored from the container or created in onCreate; the OK handler and
     * onActivityResult both read from it, so it must be set before either can run.
     */
    ProductEditFragment fragment;

    private Long productId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Becomes -1 when the caller passed no id, and that value is still handed to the fragment
        // and to the repository lookup on OK.
        productId = getIntent().getLongExtra("PRODUCT_ID", -1L);

        // After a configuration change the FragmentManager has already restored the fragment into
        // the container, so looking it up first avoids adding a second copy.
        fragment = (ProductEditFragment) getSupportFragmentManager().findFragmentById(com.google.android.material.R.id.container);
        if (fragment == null) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            fragment = ProductEditFragment.newInstance(productId, true);
            ft.add(com.google.android.material.R.id.container, fragment).commit();
        }
        // commit() only schedules the transaction, so this listener is in place before a newly
        // added fragment is attached.
        fragment.setListener(new ProductEditFragment.ItemRefListener() {
            @Override
            public void onItemRefChanged(String itemRef) {
                title.setText(itemRef);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditProductActivity.this.finish();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product is loaded fresh at click time. If either it or the fragment's
                // ProductInfo is null, nothing is written, but the caller still gets RESULT_OK
                // with the id.
                Product product = ProductRepository.INSTANCE.getProductById(productId);
                ProductInfo productInfo = fragment.buildProductInfo();
                if (product != null && productInfo != null) {
                    product.setItem_ref(productInfo.itemRef);
                    product.setName(productInfo.name);
                    product.setDesc(productInfo.remark);
                    product.setNum_per_pack(productInfo.packet);
                    product.setPrice_in(BigDecimalUtils.bigDecimalToDouble(productInfo.priceIn));
                    product.setPrice_1(BigDecimalUtils.bigDecimalToDouble(productInfo.priceA));
                    product.setPrice_2(BigDecimalUtils.bigDecimalToDouble(productInfo.priceB));
                    product.setPrice_3(BigDecimalUtils.bigDecimalToDouble(productInfo.priceC));
                    product.setPrice_4(BigDecimalUtils.bigDecimalToDouble(productInfo.priceD));
                    // The four lookups are copied only when chosen, so a null category, brand,
                    // year or season leaves the stored id unchanged; the category id is turned
                    // into a String for setCat_id.
                    if (productInfo.category != null)
                        product.setCat_id(String.valueOf(productInfo.category.getId()));
                    if (productInfo.brand != null)
                        product.setBrand_id(productInfo.brand.getId());
                    if (productInfo.year != null)
                        product.setYear_id(productInfo.year.getId());
                    if (productInfo.season != null)
                        product.setSeason_id(productInfo.season.getId());

                    product.update();
                }

                Intent intent = new Intent();
                intent.putExtra("PRODUCT_ID", productId);
                EditProductActivity.this.setResult(RESULT_OK, intent);
                EditProductActivity.this.finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the supplier shown in the fragment keeps its previous
        // value.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 1280) {
            if (data != null) {
                String supplier = data.getStringExtra("CUSTOMER");
                // A missing id reads as 0, so the fragment would receive "0" together with the
                // name.
                Long supplierId = data.getLongExtra("CUSTOMER_ID", 0L);
                fragment.setSupplier(String.valueOf(supplierId), supplier);
            } else {
                // Empty strings clear the supplier in the fragment.
                fragment.setSupplier("", "");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_product;
    }
}
