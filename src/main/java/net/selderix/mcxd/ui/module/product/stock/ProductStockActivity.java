/*
 * Shows a product's stock as a sectioned list. onCreate reads the product id from the launching
 * intent and sets the toolbar title. It then builds the adapter over the items list, and loadStock
 * fills that same list with one section for all shops plus one section per shop. Each section is a
 * header row followed by one row per colour group.
 */
package net.selderix.mcxd.ui.module.product.stock;

import android.os.Bundle;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.Shop;
import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.widget.PinnedSectionListView;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;

import unnamed.BigDecimalUtils;
import unnamed.DataManager;
import unnamed.ProductRepository;
import unnamed.ProductStockItem;

public final class ProductStockActivity extends BaseActivity {
    @BindView(R.id.toolbar_custom)
    public ToolbarShadowCompat toolbar;

    @BindView(R.id.listView)
    public PinnedSectionListView listView;

    /**
     * Rows in display order; this list object is handed to the adapter in initListView and only
     * filled afterwards by loadStock.
     */
    private List<ProductStockItem> items = new ArrayList<>();

    public ProductStockAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stock;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to 0 when the intent carries no id; the null checks in loadStock let it
        // continue when no product is found.
        long productId = getIntent().getLongExtra("PRODUCT_ID", 0L);

        setToolBar(toolbar, R.string.hintStock);

        // Must run before loadStock, which ends with adapter.setColorGroups and would throw a
        // NullPointerException on a null adapter.
        initListView();
        loadStock(productId);
    }

    /**
     * Builds 1 + C rows for all shops and 1 + C rows per shop, where C is the number of colour
     * groups; for example 2 colour groups and 3 shops give 3 + 3 × 3 = 12 rows. Header rows have a
     * title but no colour group or warehouse, and colour rows have an empty title.
     */
    private void loadStock(long productId) {
        Product product = ProductRepository.INSTANCE.findProduct(productId);
        List<ColorGroupItem> colorGroups = ProductRepository.INSTANCE.findColorGroups(productId);
        List<Shop> shops= DataManager.getInstance().getShopsInGoodsGroup();

        // Header row and colour rows for all shops together (warehouse id -1)
        items.add(new ProductStockItem(getString(R.string.Order_allShop), null, null,
                BigDecimalUtils.intToBigDecimal$default(product != null ? product.getNum_per_pack() : null, 0, 2, null)));
        for (ColorGroupItem colorGroup : colorGroups) {
            items.add(new ProductStockItem("", colorGroup, -1L,
                    BigDecimalUtils.intToBigDecimal$default(product != null ? product.getNum_per_pack() : null, 0, 2, null)));
        }
        // Header row and colour rows for each shop's warehouse
        for (Shop shop : shops) {
            items.add(new ProductStockItem(shop.getName(), null, null,
                    BigDecimalUtils.intToBigDecimal$default(product != null ? product.getNum_per_pack() : null, 0, 2, null)));
            for (ColorGroupItem colorGroup : colorGroups) {
                // Each shop's colour rows carry that shop's own warehouse id, unlike the -1 used
                // for the combined section.
                items.add(new ProductStockItem("", colorGroup, shop.getWarehouseId(),
                        BigDecimalUtils.intToBigDecimal$default(product != null ? product.getNum_per_pack() : null, 0, 2, null)));
            }
        }
        // Gives the adapter the same colour groups the rows were built from.
        adapter.setColorGroups(colorGroups);

    }

    private void initListView() {
        adapter = new ProductStockAdapter(items, this);
        listView.setShadowVisible(false);
        listView.setAdapter(adapter);
    }

    public final ToolbarShadowCompat getToolbar() {
        return toolbar;
    }

    public final void setToolbar(ToolbarShadowCompat toolbar) {
        this.toolbar = toolbar;
    }

    public final PinnedSectionListView getListView() {
        return this.listView;
    }

    public final void setListView(PinnedSectionListView listView) {
        this.listView = listView;
    }

    public final List<ProductStockItem> getItems() {
        return this.items;
    }

    public final void setItems(List<ProductStockItem> items) {
        this.items = items;
    }

    public final ProductStockAdapter getAdapter() {
        return this.adapter;
    }

    public final void setAdapter(ProductStockAdapter adapter) {
        this.adapter = adapter;
    }
}
