/*
 * Lists the sku records of an order, each under a section row for its goods, with ordered and
 * reserve quantities, and writes the user's changes back to the order items. The records and an
 * action code arrive in sticky event 100110. buildDisplayItems shapes them into list rows, setTip
 * picks hint texts for that action and the customer's role, and the adapter reports each cleared
 * or confirmed sku into selectedSkuMap. Leaving by back or the save button runs saveSelection and
 * posts event 100062 with the listed goods ids. The continue button instead finishes with result
 * 786 without saving.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.bean.PlaceOrderControlSku;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.dao.Sku;
import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.widget.PinnedSectionListView;

import udesk.sdk.demo.R;

import unnamed.BigDecimalUtils;
import unnamed.CodeDataHolder;
import unnamed.DataManager;
import unnamed.EventBus;
import unnamed.CartManager;
import unnamed.OrderSaleFormatter;
import unnamed.PaymentManager;
import unnamed.ProductRepository;
import com.jakewharton.rxbinding2.view.RxView;

public class AdvanceOrderControlActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    RelativeLayout            toolbar;
    @BindView(R.id.tip_hint)
    TextView                  tipTv;
    @BindView(R.id.listView)
    PinnedSectionListView     listView;
    @BindView(R.id.save_to_cart)
    TextView                  saveToCart;
    @BindView(R.id.tv_continue)
    TextView                  tvContinue;
    @BindView(R.id.left_text)
    TextView                  leftText;
    @BindView(R.id.right_text)
    TextView                  rightText;
    @BindView(R.id.bottom_layout)
    LinearLayout              bottomLayout;
    /**
     * Created once by initAdapter; later data reaches it through notifyDataSetChanged rather than
     * through a new adapter.
     */
    private AdvanceOrderControlAdapter adapter;
    private List<PlaceOrderControlSku> skuList;
    /**
     * Reused on every rebuild: buildDisplayItems clears and refills this list and returns it, so
     * after an event skuList refers to this same list.
     */
    private List<PlaceOrderControlSku> displayItems = new ArrayList<>();
    /**
     * Ids of the goods currently listed, posted with event 100062 when the screen is left through
     * saving.
     */
    private Set<Long>                    goodsIdSet    =  new HashSet<>();
    /**
     * Keyed by sku id, so several clicks on one sku leave a single entry; only skus the user
     * touched reach saveSelection.
     */
    private Map<Long, PlaceOrderControlSku> selectedSkuMap =new HashMap<>();
    private CartManager              orderManager;
    AdvanceOrderControlAdapter.OnSkuChangeListener adapterListener = new AdvanceOrderControlAdapter.OnSkuChangeListener() {
        @Override
        public void onSkuChanged(PlaceOrderControlSku sku) {
            selectedSkuMap.put(sku.getSku_id(), sku);
        }
    };
    /**
     * Number of records in the last event, including any whose sku is unknown and therefore not
     * shown; it replaces % in the hint texts.
     */
    private int goodsCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advance_order_control;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first because setTip, run from the event handler, reads the customer from this
        // manager.
        orderManager = CartManager.getInstance();
        subscribeEvents();
        bindClicks();
        initAdapter();
    }

    private void initAdapter() {
        // Calling initAdapter again from the event handler does nothing once an adapter exists.
        if(adapter == null){
            adapter = new AdvanceOrderControlAdapter(skuList, this);
            adapter.setOnSkuChangeListener(adapterListener);
            listView.setShadowVisible(false);
            listView.setAdapter(adapter);
            // The adapter needs the list view to redraw a single row after a button click instead
            // of the whole list.
            adapter.setListView(listView);
        }
    }

    @SuppressLint("CheckResult")
    private void bindClicks() {
        // Clicks within 500 ms of an accepted one are dropped, so a double tap saves or continues
        // once.
        RxView.clicks(saveToCart)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onSaveToCartClick);
        RxView.clicks(tvContinue)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onContinueClick);
    }

    private void onSaveToCartClick(Object o) throws Exception {
        saveAndFinish();
    }

    /**
     * Continue leaves the order items untouched: selections are not saved, verification is flagged
     * to be skipped, and the caller receives result code 786.
     */
    private void onContinueClick(Object o) throws Exception {
        PaymentManager.getInstance().setIgnoreVerify(true);
        setResult(786);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like the save button.
        saveAndFinish();
    }

    private void saveAndFinish() {
        saveSelection();
        // goodsIdSet holds the id of every goods shown, not only of those the user changed.
        EventBus.getInstance().post(new CodeDataHolder(100062, goodsIdSet));
        finish();
    }

    /**
     * action selects the hint: 3 and 2 show the right-hand label, while 1 hides it but keeps its
     * space. Any other value leaves the hint empty and the label's visibility unchanged. Each text
     * has a supplier and a customer form.
     */
    public void setTip(int action) {
        String tip = "";
        boolean isSupplier = orderManager.getCustomer().isSupplier();
        boolean isExceedAutoAllowed = DataManager.getInstance().isExceedAutoAllowed(isSupplier);
        switch (action) {
            case 3:
                tip = getTip(isSupplier ? R.string.advance_tip_supplier_other : R.string.advance_tip_customer_other);
                rightText.setVisibility(View.VISIBLE);
                break;
            case 2:
                tip = getTip(isSupplier ? R.string.advance_tip_supplier_more : R.string.advance_tip_customer_more);
                rightText.setVisibility(View.VISIBLE);
                break;
            case 1:
                tip = getTip(isSupplier ? R.string.advance_tip_supplier_less : R.string.advance_tip_customer_less);
                rightText.setVisibility(View.INVISIBLE);
                break;
        }
        leftText.setText(isSupplier ? R.string.advance_supplier_left : R.string.advance_customer_left);
        rightText.setText(isSupplier ? R.string.advance_supplier_right : R.string.advance_customer_right);
        // When automatic exceeding is allowed for this role, an extra sentence is appended to the
        // hint.
        String text = isExceedAutoAllowed ? tip + getString(isSupplier ? R.string.advance_exceed_supplier : R.string.advance_exceed_customer): tip;
        tipTv.setText(text);
        boolean isDiffAllow = DataManager.getInstance().isDiffSkuAllowed(isSupplier);
        // The bottom buttons show when differing skus are allowed for the role, and for action 2
        // regardless of that setting.
        boolean isShowBottom = isDiffAllow || action == 2;
        bottomLayout.setVisibility(isShowBottom ? View.VISIBLE : View.GONE);

    }

    /**
     * Every % in the string becomes goodsCount; e.g. with 4 records, "% goods" reads "4 goods".
     */
    public String getTip(@StringRes int id) {
        String text = getString(id);
        return text.replace("%", String.valueOf(goodsCount));
    }

    /**
     * Writes each changed sku back into the order items of its colour group; nothing happens when
     * no sku was changed.
     */
    private void saveSelection() {
        if(selectedSkuMap == null || selectedSkuMap.size() <= 0) return;
        List<OrderItem> orderItems = new ArrayList<>();
        for (Map.Entry<Long, PlaceOrderControlSku> skuEntry : selectedSkuMap.entrySet()) {
            Sku sku = ProductRepository.instance.getSkuById(skuEntry.getKey());
            Product product = ProductRepository.instance.getProductById(sku.getGoods_id());
            ColorGroupItem item = ProductRepository.instance.getColorGroup(product, sku);
            PlaceOrderControlSku controlSku = skuEntry.getValue();
            // True when the record's unit_number differs from the colour group's pack size and its
            // quantity is non-zero. E.g. unit_number 6 against a pack size of 1 with quantity 2
            // takes the whole-pack path, while a cleared quantity of 0 never does.
            boolean isDiffSkuIntegralPack = BigDecimalUtils.stringToInt(controlSku.getUnit_number(), 1) != OrderSaleFormatter.resolveNumPerPack(null, item, product) && !BigDecimalUtils.isZero(BigDecimalUtils.stringToBigDecimal(controlSku.getDoc_quantity()));
            List<OrderItem> itemList = item.getOrderItemList();
            if(itemList != null && itemList.size() > 0) {//算法流程是 当货品被修改选到单品的时候更新对应订单数量为设置数量，如果整包，就清算订单数量为整包数量
                for (OrderItem orderItem : itemList) {
                    // Plain case: only the order item with the same sku id gets the new quantity
                    // and is collected, and the loop stops there.
                    if(!isDiffSkuIntegralPack){
                        if (orderItem.getSkuId() == skuEntry.getKey()) {
                            orderItem.setNum(BigDecimalUtils.stringToDouble(controlSku.getDoc_quantity()));
                            orderItems.add(orderItem);
                            break;
                        }
                    }else {
                        // Whole-pack case: every item of the group is collected, and the matching
                        // one takes the new quantity.
                        if (orderItem.getSkuId() == skuEntry.getKey()) {
                            orderItem.setNum(BigDecimalUtils.stringToDouble(controlSku.getDoc_quantity()));
                        } else {
                            // Other items are scaled by their own pack size, falling back to the
                            // product's and then to 1; e.g. num 2 with 6 per pack becomes 12.
                            Integer numPerPack = orderItem.getNum_per_pack();
                            if (numPerPack == null) {
                                Product p = ProductRepository.instance.getProductById(orderItem.getProduct_id());
                                numPerPack = p == null || p.getNum_per_pack() == null ? 1 : p.getNum_per_pack();
                            }
                            orderItem.setNum(orderItem.getNum() * numPerPack);
                        }
                        orderItems.add(orderItem);
                    }
                }
            }
            ProductRepository.instance.saveOrderItems(orderItems);
            //处理通过整包添加的货品
           if (isDiffSkuIntegralPack) {
                // Whole-pack records are then handed to the cart manager's applyGroupPackage with
                // their unit number.
                orderManager.applyGroupPackage(item,  BigDecimalUtils.stringToInt(controlSku.getUnit_number(), 1), 0, false);
            }
        }
    }

    @Override
    public void onStickyEventReceived(int eventCode, CodeDataHolder holder) {
        // Only event 100110 is handled; its data is a pair of the action code and the sku records.
        if (eventCode == 100110) {
            Tuple2<Integer, List<PlaceOrderControlSku>> t = (Tuple2<Integer, List<PlaceOrderControlSku>>) holder.getData();
            // Counted before setTip, which writes this number into the hints.
            goodsCount = t._2.size();
            // Built before initAdapter, so an adapter created here starts out with the records.
            skuList = buildDisplayItems(t._2);
            initAdapter();
            setTip(t._1);
            // Needed when the adapter already existed and only the contents of its list changed.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 构建要显示的数据
     */
    private List<PlaceOrderControlSku> buildDisplayItems(List<PlaceOrderControlSku> records) {
        // Each event replaces the previous list, and selections recorded for an earlier list are
        // discarded.
        displayItems.clear();
        goodsIdSet.clear();
        selectedSkuMap.clear();
        if(records != null && records.size() > 0) {
            for (PlaceOrderControlSku placeOrderControlSku : records) {
                Sku sku = ProductRepository.instance.getSkuById(placeOrderControlSku.getSku_id());
                // Records whose sku is not in the repository are left out of the list.
                if(sku == null) continue;
                Long goodsId = sku.getGoods_id();
                // A section row built from item_ref precedes the first record of each goods. E.g.
                // records of goods 5, 5, 7 give section, sku, sku, section, sku. A goods seen
                // earlier gets no second section, even when its records are apart.
                if (!goodsIdSet.contains(goodsId))
                    displayItems.add(new PlaceOrderControlSku(placeOrderControlSku.getItem_ref()));
                goodsIdSet.add(goodsId);
                // Marks the record as a sku row, which is view type 1 in the adapter.
                placeOrderControlSku.setType(1);
                displayItems.add(placeOrderControlSku);
            }
        }
        return displayItems;
    }
}
