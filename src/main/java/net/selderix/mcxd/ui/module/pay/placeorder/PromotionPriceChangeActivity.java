/*
 * Shows the items whose promotion prices changed, lets the user accept or reject each change,
 * displays the resulting order total, and writes the choices back when the user continues. The
 * change list arrives as a sticky event. applyChanges groups it under header rows and indexes it
 * by order item id, and updatePrice recomputes the total from the cart's current order using those
 * choices. The adapter holds the same changes list, so the list is refilled in place to change
 * what is shown.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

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
import net.selderix.mcxd.bean.PromotionSkuChange;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.widget.PinnedSectionListView;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;

import unnamed.CodeDataHolder;
import unnamed.DataManager;
import unnamed.CartManager;
import unnamed.ProductRepository;
import net.selderix.mcxd.sp.OrderSetHelper;
import com.jakewharton.rxbinding2.view.RxView;

public class PromotionPriceChangeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    ToolbarShadowCompat toolbar;
    @BindView(R.id.tip_text)
    TextView tipText;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_continue)
    TextView tvContinue;
    @BindView(R.id.list_view)
    PinnedSectionListView listView;

    /**
     * Cart singleton that supplies the order, the customer and the point count used in the total.
     */
    private CartManager session;
    /**
     * The adapter's backing list: header entries, each followed by its price rows. It is cleared
     * and refilled, never replaced, because the adapter keeps this same reference.
     */
    private List<PromotionSkuChange> changes = new ArrayList<>();
    /**
     * Goods ids that already have a header entry in changes.
     */
    private Set<Long> goodsIds = new HashSet<>();
    /**
     * Price rows keyed by order item id. updatePrice uses this map to find each order item's
     * current choice.
     */
    private Map<Long, PromotionSkuChange> orderItemChanges = new HashMap<>();
    private PromotionPriceAdapter adapter;
    /**
     * Number of changes in the most recent sticky event.
     */
    private int itemCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = CartManager.getInstance();
        subscribeEvents();
        initViews();
        setupAdapter();
    }

    private void setupAdapter() {
        // The guard keeps the adapter and its listener from being created or attached twice.
        if (adapter == null) {
            adapter = new PromotionPriceAdapter(changes, this);
            adapter.setListener(changeListener);
            listView.setShadowVisible(false);
            listView.setAdapter(adapter);
            adapter.setListView(listView);
        }
    }

    /**
     * Every toggle in the list recomputes the displayed total.
     */
    PromotionPriceAdapter.PriceChangeListener changeListener = PromotionPriceChangeActivity.this::updatePrice;

    /**
     * Sums the price of each order item. For items that have a change, it first writes the
     * accepted or the original promotion price into the item. The sum is then rounded to cents,
     * the points value is subtracted, and calculateTotal applies the order discount and shipping.
     * For example, item totals of 30.00 and 20.005 sum to 50.005, which rounds to 50.01; with 100
     * points at a point charge of 0.01, 1.00 comes off, leaving 49.01 before discount and
     * shipping.
     */
    private void updatePrice() {
        BigDecimal total = BigDecimal.ZERO;

        Order order = session.getOrder();
        Customer customer = session.getCustomer();
        for (OrderItem item : order.getItems()) {
            Product currentProduct = ProductRepository.instance.getProduct(item.getProduct_id());
            assert currentProduct != null;

            if (item != null && orderItemChanges.containsKey(item.getId())) {
                PromotionSkuChange change = orderItemChanges.get(item.getId());
                // Only the in-memory order item changes here, and the next toggle overwrites it
                // again. The stored values are written by saveChanges.
                item.setPrice(change.isChange() ? change.getNewPromotionPrice() : change.getPromotionPrice());
            }

            total = total.add(CartManager.calcItemPrice(item, currentProduct, order.getType(), customer.getVip(), customer.getType()));
        }

        // HALF_UP to two places: 50.005 becomes 50.01 and 50.004 becomes 50.00.
        total = total.setScale(2, BigDecimal.ROUND_HALF_UP);
        Double discount = order.getDiscount();
        // The points value is the session's point count multiplied by the configured per-point
        // charge.
        BigDecimal pointsValue = BigDecimal.valueOf(session.getPointCount()).multiply(DataManager.getInstance().getConfig().getPointCharge());

        //积分抵消，积分计算完毕
        total = total.subtract(pointsValue);

        Double shippingPrice = order.getShipping_price();
        String total2String = CartManager.calculateTotal(total, discount, order.getDiscountType(), shippingPrice).toString();
        tvPrice.setText(total2String);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_promotion_price_change;
    }

    @Override
    public void onStickyEventReceived(int code, CodeDataHolder eventData) {
        super.onStickyEventReceived(code, eventData);
        // Code 100310 carries the list of price changes. Other codes get no extra handling here
        // beyond the base class.
        if (code == 100310) {
            List<PromotionSkuChange> changes = (List<PromotionSkuChange>) eventData.getData();
            itemCount = changes.size();
            applyChanges(changes);
            // The total is computed once from the initial choices, so a price shows before any
            // toggle.
            updatePrice();
        }
    }

    @SuppressLint("CheckResult")
    private void initViews() {
        setToolBar(toolbar, R.string.title_promotion_price_change);
        // Every '%' in the tip template is replaced with the current itemCount.
        String tips = getString(R.string.promotion_price_change_tips).replace("%", String.valueOf(itemCount));
        tipText.setText(tips);
        // throttleFirst drops any tap within 500 ms of an accepted one, so a double tap cannot run
        // onContinue twice.
        RxView.clicks(tvContinue).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            PromotionPriceChangeActivity.this.onContinue(o);
        });
    }

    /**
     * Sets the pay promotion flag, stores the choices, then returns RESULT_OK to the caller and
     * closes the screen.
     */
    private void onContinue(Object o) throws Exception {
        OrderSetHelper.INSTANCE.setPayPromotion(true);
        saveChanges();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * isItem skips header entries. An accepted change stores the new promotion price; a rejected
     * one keeps the item's price but sets its promotion flag to 0. Items the repository cannot
     * find are left out.
     */
    private void saveChanges() {
        List<OrderItem> items = new ArrayList<>();
        for (PromotionSkuChange change : changes) {
            if (change.isItem()) {
                OrderItem item = ProductRepository.instance.getOrderItem(change.getOrderItemId());
                if (item != null) {
                    if (change.isChange()) {
                        item.setPrice(change.getNewPromotionPrice());
                    } else {
                        item.setIs_promotion(0);
                    }
                    items.add(item);
                }
            }
        }
        // All collected items are saved in one call, which receives an empty list when nothing
        // matched.
        ProductRepository.instance.saveOrderItems(items);
    }

    /**
     * Rebuilds the three shared collections from the event list and marks each change as a price
     * row (type 1). A header built from the item reference is inserted before the first change of
     * each goods id. For example, goods ids A, A, B give: header A, A1, A2, header B, B1.
     */
    private List<PromotionSkuChange> applyChanges(List<PromotionSkuChange> changes) {
        this.changes.clear();
        this.orderItemChanges.clear();
        this.goodsIds.clear();

        // A null or empty input leaves all three collections empty.
        if (changes != null && changes.size() > 0) {
            for (PromotionSkuChange change : changes) {
                Long goodsId = change.getGoods_id();
                if (!this.goodsIds.contains(goodsId)) {
                    this.changes.add(new PromotionSkuChange(change.getItem_ref()));
                }
                this.goodsIds.add(goodsId);
                change.setType(1);
                this.changes.add(change);
                // If two changes share an order item id, the later one replaces the earlier in
                // this map, but both stay in the list.
                this.orderItemChanges.put(change.getOrderItemId(), change);
            }
        }
        return this.changes;
    }

}
