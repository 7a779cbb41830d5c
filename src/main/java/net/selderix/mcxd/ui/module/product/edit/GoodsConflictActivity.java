/*
 * Shows the conflicting products returned by AppSettingsStore.getGoodsConflict() in a list backed
 * by GoodsConflictAdapter, on a white page whose hint states the row count. Each row lets the user
 * edit an item ref. OK saves the stored products that the adapter matched and edited through
 * ProductRepository.saveProducts, then returns RESULT_OK. Cancel finishes without saving and
 * without setting a result.
 */
package net.selderix.mcxd.ui.module.product.edit;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.udesk.R;

import java.util.List;

import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.module.base.BaseActivity;

import unnamed.AppSettingsStore;
import unnamed.ProductRepository;

public class GoodsConflictActivity extends BaseActivity {


    @BindView(R.id.btn_cancel)
    ImageView btnCancel;
    @BindView(R.id.btn_ok)
    ImageView btnOk;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.layout)
    View layout;
    @BindView(R.id.conflict_hint)
    TextView conflictHint;
    @BindView(R.id.lv)
    ListView lv;

    List<Product> products;

    GoodsConflictAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title.setText(getString(R.string.goods_conflict_title));
        layout.setBackgroundColor(Color.WHITE);
        products = AppSettingsStore.INSTANCE.getGoodsConflict();
        adapter = new GoodsConflictAdapter(products, context, R.layout.item_goods_conflict);
        lv.setAdapter(adapter);
        // The count comes from the adapter, which reflects the list it was given; for example,
        // three conflicts give a hint formatted with 3.
        conflictHint.setText(getString(R.string.goods_conflict_hint, adapter.getCount()));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are the adapter's matched stored products, not the conflict list from
                // settings, and only rows that have already been bound are among them.
                ProductRepository.INSTANCE.saveProducts(adapter.getProducts());
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_conflict;
    }
}
