/*
 * Activity that shows one text row for each sku id passed in through its two extras and offers to
 * delete those skus from the current cart order. newIntent builds the launch intent. In onCreate,
 * addRows resolves each id through ProductRepository, adds a row, and records the resolved ids in
 * skuIds. The delete button then removes, for each recorded id, that sku's items in CartManager's
 * current order, returns RESULT_OK and finishes.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.dao.Sku;
import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;

import unnamed.CartManager;
import unnamed.ProductRepository;

/**
 * The cart's goods that the order check found gone (goods_not_exist) or disabled (goods_disable),
 * by sku id, one row each. Delete takes their lines out of the cart and returns RESULT_OK.
 */
public class CheckGoodsErrActivity extends BaseActivity {

    private static final String EXTRA_NOT_EXIST = "goods_not_exist";
    private static final String EXTRA_DISABLE = "goods_disable";

    ToolbarShadowCompat toolbar;
    TextView tipText;
    TextView tvDelete;
    ListView listView;

    /**
     * Holds the sku ids that resolved to a Sku, in row order. Both lists are appended to this one,
     * so an id that appears twice is deleted twice.
     */
    private final List<Long> skuIds = new ArrayList<>();

    public static Intent newIntent(Context context, List<Long> goodsNotExist, List<Long> goodsDisable) {
        Intent intent = new Intent(context, CheckGoodsErrActivity.class);
        // Each list is copied into an ArrayList so it goes in as a Serializable extra. A null list
        // becomes an empty list, so onCreate always reads a list.
        intent.putExtra(EXTRA_NOT_EXIST, goodsNotExist != null ? new ArrayList<>(goodsNotExist) : new ArrayList<Long>());
        intent.putExtra(EXTRA_DISABLE, goodsDisable != null ? new ArrayList<>(goodsDisable) : new ArrayList<Long>());
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_goods_err;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBar(toolbar, R.string.failure_to_bill);
        List<String> rows = new ArrayList<>();
        // Not-exist rows come before disabled rows. Both kinds use the same text format and differ
        // only in the reason label at the end.
        addRows(rows, (List<Long>) getIntent().getSerializableExtra(EXTRA_NOT_EXIST), getString(R.string.not_exist));
        addRows(rows, (List<Long>) getIntent().getSerializableExtra(EXTRA_DISABLE), getString(R.string.product_has_disable));
        // The count is rows.size(), which leaves out ids with no sku. For example, 3 ids of which
        // 1 is unknown give a count of 2.
        tipText.setText(getString(R.string.goods_conflict_hint, rows.size()));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        tvDelete.setOnClickListener(v -> {
            // The order id is read when the button is clicked, so the deletion applies to whatever
            // order CartManager holds at that moment.
            for (Long skuId : skuIds) {
                ProductRepository.instance.deleteItems(ProductRepository.instance.querySkuItems(skuId, CartManager.getInstance().getOrder().getId()));
            }
            setResult(RESULT_OK);
            finish();
        });
    }

    /** Rows read "<item ref label>： <ref>    <color label>:<color>  <reason>"; ids with no sku are skipped. */
    private void addRows(List<String> rows, List<Long> ids, String reason) {
        if (ids == null) return;
        for (Long id : ids) {
            Sku sku = ProductRepository.instance.getSkuById(id);
            // An unknown id gets no row and is not added to skuIds, so the delete button never
            // touches it.
            if (sku == null) continue;
            // The product may be null. In that case the item ref part of the row is left empty
            // while the color and the reason still show.
            Product product = ProductRepository.instance.getProductById(sku.getGoods_id());
            skuIds.add(id);
            rows.add(getString(R.string.item_ref) + "： " + (product != null ? product.getItem_ref() : "")
                    + "    " + getString(R.string.sku_color) + ":" + sku.getColor_name() + "  " + reason);
        }
    }
}
