/*
 * Lists the SKUs delivered by a sticky event, lets the user set a quantity for each, and writes
 * those choices back into the cart's order items. A sticky event with code 10010 or 100063 picks a
 * page config, builds a display list with a header row before the first SKU of each goods id, and
 * rebuilds the adapter and the total. Each quantity change from the adapter records the SKU under
 * its color group and recomputes the total from every cart item. Save or back runs
 * applySelections, posts the goods ids with code 100062 and finishes; continue calls ignore on the
 * config and finishes with result 786 instead.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.PlaceOrderControlSku;
import net.selderix.mcxd.dao.Attributes;
import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.dao.Sku;
import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.widget.PinnedSectionListView;

import unnamed.EventBus;
import unnamed.CartManager;
import unnamed.DataManager;
import unnamed.BigDecimalUtils;
import unnamed.CodeDataHolder;
import unnamed.OrderSaleFormatter;
import unnamed.BasePlaceOrderError;
import unnamed.PlaceOrderErrorFactory;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.ProductRepository;
import com.jakewharton.rxbinding2.view.RxView;

public class PlaceOrderControlControlActivity extends BaseActivity {

    @BindView(R.id.listView)
    PinnedSectionListView listView;

    @BindView(R.id.save_to_cart)
    TextView saveToCart;

    @BindView(R.id.tv_continue)
    TextView tvContinue;

    @BindView(R.id.tv_totla_price)
    TextView tvTotalPrice;

    @BindView(R.id.tv_tip)
    TextView tipTv;

    @BindView(R.id.subTitleTextView)
    TextView subTitleTextView;

    /**
     * List handed to the adapter; buildDisplayList makes it the same instance as displayList, and
     * it stays null until the sticky event arrives.
     */
    private List<PlaceOrderControlSku> skuList;

    private PlaceOrderControlAdapter adapter;

    /**
     * Reused across events: buildDisplayList clears and refills it rather than creating a new
     * list.
     */
    private List<PlaceOrderControlSku> displayList = new ArrayList<>();

    /**
     * Goods ids from the last event; it decides where header rows go and is posted when saving.
     */
    private Set<Long> goodsIdSet = new HashSet<>();

    //The full quantity for the goods
    private Map<Long, Boolean> checkedMap = new HashMap<>();

    //the mapping relationship of selected goods and sku
    private Map<Long, Map<Long, PlaceOrderControlSku>> selectedSkuMap = new HashMap<>();
    /**
     * Latest adapter entry per SKU id; updateTotalPrice uses it to override the cart quantity of
     * SKUs changed on this screen.
     */
    private Map<Long, PlaceOrderControlSku> skuSelectionMap = new HashMap<>();

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    private CartManager cartManager;

    /**
     * Chosen from the event code; it supplies the tip text, the row type, subtitle visibility and
     * the ignore action.
     */
    private BasePlaceOrderError pageConfig;
    /**
     * Count of SKUs in the event before header rows are added; it replaces each '%' in the tip
     * text.
     */
    private int skuCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_order;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setupViews dereferences pageConfig, so the sticky event handler must already have set it
        // when onCreate reaches that call.
        super.onCreate(savedInstanceState);
        cartManager = CartManager.getInstance();
        subscribeEvents();
        setupViews();
        // Also called from the sticky handler; each call builds a fresh adapter over the current
        // skuList.
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new PlaceOrderControlAdapter(skuList, this);
        adapter.setListener(selectListener);
        listView.setShadowVisible(false);
        listView.setAdapter(adapter);
        adapter.setListView(listView);
    }

    /**
     * Once a color group has been reported as full quantity it stays full: a later false for group
     * 5 leaves checkedMap at true.
     */
    PlaceOrderControlAdapter.QuantityChangeListener selectListener = new PlaceOrderControlAdapter.QuantityChangeListener() {
        @Override
        public void onQuantityChanged(PlaceOrderControlSku product, boolean isFullQuantity) {
            Long groupId = resolveColorGroupItem(product).getId();
            if (checkedMap.containsKey(groupId) && checkedMap.get(groupId)) {
                isFullQuantity = true;
            }
            checkedMap.put(groupId, isFullQuantity);

            Map<Long, PlaceOrderControlSku> selectedMap;
            // The per-group map is created on first use; each change replaces that SKU's earlier
            // entry in the map.
            if (selectedSkuMap.containsKey(groupId)) {
                selectedMap = selectedSkuMap.get(groupId);
            } else {
                selectedMap = new HashMap<>();
            }
            selectedMap.put(product.getSku_id(), product);
            selectedSkuMap.put(groupId, selectedMap);
            // The same entry goes into the flat SKU map so that the total recomputed next reflects
            // it.
            skuSelectionMap.put(product.getSku_id(), product);
            updateTotalPrice();
        }
    };

    /**
     * Uses the three-argument lookup when an attribute matches the SKU's mark code, and the
     * two-argument one otherwise.
     */
    private ColorGroupItem resolveColorGroupItem(PlaceOrderControlSku product) {
        Product p = ProductRepository.instance.getProductById(product.getGoods_id());
        Sku sku = ProductRepository.instance.getSkuById(product.getSku_id());
        Attributes sizeAttr = ProductRepository.instance.getAttributesByCode(product.getSkuMarkCode());
        if (sizeAttr != null) {
            return ProductRepository.instance.getColorGroupItem(p, sku, sizeAttr.getId());
        } else {
            return ProductRepository.instance.getColorGroupItem(p, sku);
        }
    }

    /**
     * Sums quantity times discounted unit price over all cart items, subtracts the points charge,
     * then lets CartManager.calculateTotal apply the order discount and shipping.
     */
    private void updateTotalPrice() {

        BigDecimal total = BigDecimal.ZERO;
        List<OrderItem> items = cartManager.getAllItems();

        for (OrderItem item : items) {
            // Null items are skipped, and so are zero-quantity items unless
            // isDefaultOrPurchaseOrder returns true.
            if (item == null || (item.getNum() == 0 && !OrderSaleFormatter.isDefaultOrPurchaseOrder()))
                continue;
            Product product = ProductRepository.instance.getProductById(item.getProduct_id());
            Sku sku = ProductRepository.instance.getSkuById(item.getSkuId());
            // Items whose product or SKU can no longer be found add nothing.
            if (product == null || sku == null)
                continue;
            // Price falls back to the old price, and pack size falls back to the product's pack
            // size.
            Double price = item.getPrice() == null ? item.getOldPrice() : item.getPrice();
            Integer numPerPack = item.getNum_per_pack() == null ? product.getNum_per_pack() : item.getNum_per_pack();
            BigDecimal quantity = BigDecimalUtils.doubleToBigDecimal(item.getNum());
            BigDecimal numPerPak = BigDecimalUtils.intToBigDecimal(numPerPack, 1);
            // For example, num 2 with pack size 6 gives 12 units.
            BigDecimal containQuantity = BigDecimalUtils.safeMultiply(quantity, numPerPak);

            // A SKU changed on this screen uses a value derived from its buy quantity instead of
            // num times pack size.
            if (skuSelectionMap != null && skuSelectionMap.size() > 0 && skuSelectionMap.containsKey(sku.getId())) {
                containQuantity = BigDecimalUtils.bigDecimalNegate(skuSelectionMap.get(sku.getId()).getBuy_quantity());
            }

            // A missing sale counts as factor 1.0; for example, price 10.0 with sale 0.85 gives
            // 8.5 before rounding to the discount precision.
            Double discountPrice = item.getSale() == null ? 1.0 : item.getSale().doubleValue();
            BigDecimal discountedPrice = PrecisionFormatter.applyPrecision(
                    BigDecimalUtils.safeMultiply(
                            BigDecimalUtils.doubleToBigDecimal(price),
                            BigDecimalUtils.doubleToBigDecimal(discountPrice)),
                    PrecisionAndStrategy.getDiscountPrecision());

            total = BigDecimalUtils.safeAdd(total, BigDecimalUtils.safeMultiply(containQuantity, discountedPrice));
        }

        Order order = cartManager.getOrder();
        Double discount = order.getDiscount();
        Double shipping_price = order.getShipping_price();

        // Point count times the configured charge per point is taken off before the discount and
        // shipping are applied.
        BigDecimal pointCount = BigDecimalUtils.intToBigDecimal(cartManager.getPointCount());
        BigDecimal pointPrice = DataManager.getInstance().getConfig().getPointCharge();
        BigDecimal point = BigDecimalUtils.safeMultiply(pointCount, pointPrice);
        total = BigDecimalUtils.safeSubtract(total, point);

        BigDecimal totalPrice = CartManager.calculateTotal(total, discount, order.getDiscountType(), shipping_price);
        tvTotalPrice.setText(totalPrice.toString());

    }

    /**
     * Clicks are throttled so that only the first tap in any 500 ms window acts; continue is shown
     * only when isOrderForbiddenZero is true.
     */
    @SuppressLint("CheckResult")
    private void setupViews() {
        String tipText = pageConfig.getTips().replace("%", String.valueOf(skuCount));
        tipTv.setText(tipText);
        tvContinue.setVisibility(DataManager.getInstance().isOrderForbiddenZero() ? View.VISIBLE : View.GONE);
        RxView.clicks(saveToCart).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onSaveToCartClick);
        RxView.clicks(tvContinue).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onContinueClick);
    }

    private void onSaveToCartClick(Object _l) throws Exception {
        saveAndExit();
    }

    /**
     * Leaves without applying selections, so the cart items stay as they were.
     */
    private void onContinueClick(Object _l) throws Exception {
        pageConfig.ignore();
        setResult(786);
        finish();
    }

    /**
     * Back behaves exactly like the save-to-cart button.
     */
    @Override
    public void onBackPressed() {
        saveAndExit();
    }

    /**
     * Selections are written to the order items before the goods ids are posted and the screen
     * closes.
     */
    private void saveAndExit() {
        applySelections();
        EventBus.getInstance().post(new CodeDataHolder(100062, goodsIdSet));
        finish();
    }

    /**
     * Processes each color group recorded by the listener; hsForSkus is never missing here,
     * because the listener fills checkedMap and selectedSkuMap together.
     */
    private void applySelections() {
        if (checkedMap != null && checkedMap.size() > 0) {
            for (Map.Entry<Long, Boolean> next : checkedMap.entrySet()) {
                //colorGroupId
                Long groupId = next.getKey();
                ColorGroupItem item = ProductRepository.instance.getColorGroupById(groupId);
                //Whether the product is full or not
                Boolean isFullQuantity = next.getValue();
                //Obtain the mapping relationship between the selected products or the product style in the color group
                Map<Long, PlaceOrderControlSku> hsForSkus = selectedSkuMap.get(groupId);
                // Groups without a color group item or order items skip the loop, and a null item
                // also skips removal.
                if (item != null && item.getOrderItemList() != null && item.getOrderItemList().size() > 0) {
                    for (OrderItem orderItem : item.getOrderItemList()) {
                        long skuId = orderItem.getSkuId();
                        if (hsForSkus.containsKey(skuId)){
                            PlaceOrderControlSku product = hsForSkus.get(skuId);
                            // Not full quantity: num becomes the derived buy quantity divided by
                            // the buy unit number, with ONE as the fallback, so 12 over "6" gives
                            // 2.
                            if (!isFullQuantity) {
                                BigDecimal bigDecimal = BigDecimalUtils.bigDecimalNegate(product.getBuy_quantity());
                                BigDecimal divide = BigDecimalUtils.safeDivide(bigDecimal,BigDecimalUtils.stringToBigDecimal(product.getBuy_unit_number(),BigDecimal.ONE));
                                orderItem.setNum(BigDecimalUtils.bigDecimalToDouble(divide));
                            } else {
                                orderItem.setNum(BigDecimalUtils.bigDecimalOrZero(product.getBuy_quantity()));
                            }
                        }else {
                            // A SKU left untouched in a full-quantity group is converted to single
                            // units: num 2 with pack size 6 becomes num 12 with pack size 1.
                            if (isFullQuantity){
                                Integer numPerPack = orderItem.getNum_per_pack();
                                if (numPerPack == null) {
                                    Product p = ProductRepository.instance.getProductById(orderItem.getProduct_id());
                                    numPerPack = p == null || p.getNum_per_pack() == null ? 1 : p.getNum_per_pack();
                                }
                                double v = orderItem.getNum() * numPerPack;
                                orderItem.setNum(v);
                                orderItem.setNum_per_pack(1);
                            }
                        }
                        // Every order item in the group is persisted, whether or not it changed.
                        ProductRepository.instance.updateOrderItem(orderItem);
                    }
                }

                if (isFullQuantity && item != null) {
                    cartManager.removeColorGroup(item, 1);
                }
            }
        }
    }

    /**
     * Codes other than 10010 and 100063 are ignored; pageConfig must be set before
     * buildDisplayList because that method reads its type.
     */
    @Override
    public void onStickyEventReceived(int code, CodeDataHolder message) {

        if (code == 10010 || 100063 == code) {
            pageConfig = PlaceOrderErrorFactory.INSTANCE.getErrorHelper(code);
            List<PlaceOrderControlSku> skus = (List<PlaceOrderControlSku>) message.getData();
            skuCount = skus.size();
            skuList = buildDisplayList(skus);
            setupAdapter();
            updateTotalPrice();
            subTitleTextView.setVisibility(pageConfig.isShowSubTitle() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Clears all selection state, so a new event discards earlier choices; goods A, A, B produce
     * [header A, A1, A2, header B, B1].
     */
    private List<PlaceOrderControlSku> buildDisplayList(List<PlaceOrderControlSku> displayList) {
        this.displayList.clear();
        goodsIdSet.clear();
        skuSelectionMap.clear();
        checkedMap.clear();
        selectedSkuMap.clear();
        if (displayList != null && displayList.size() > 0) {
            for (PlaceOrderControlSku product : displayList) {
                Long goods_id = product.getGoods_id();
                if (!goodsIdSet.contains(goods_id)) {
                    this.displayList.add(new PlaceOrderControlSku(product.getItem_ref()));
                }
                goodsIdSet.add(goods_id);
                product.setType(pageConfig.getType());
                this.displayList.add(product);
            }
        }
        return this.displayList;
    }
}
