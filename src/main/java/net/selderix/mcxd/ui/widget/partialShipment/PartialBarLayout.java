/*
 * Builds all rows in code and is bound to a screen through setup, which passes in the activity
 * that starts the pickers, the order whose SKUs it edits, and a listener. The all-products check
 * writes shipped quantities into those SKUs and notifies the listener; refreshShipCheck reads them
 * back to set the check. Picker results do not come back here: the remark and sort text change
 * only through setRemark and setPositionText, and the screen reads the choices through getters and
 * getParams.
 */
package net.selderix.mcxd.ui.widget.partialShipment;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.OrderDetail;
import net.selderix.mcxd.bean.SingleBean;
import net.selderix.mcxd.bean.SkuInfo;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.ui.module.common.SingleSelectedActivity;
import net.selderix.mcxd.ui.module.common.TextActivity;

import unnamed.BigDecimalUtils;
import unnamed.LocalSettingHelper;

/**
 * The settings bar of the partial-shipment screen: the remark (edited on TextActivity, request
 * 771), the position sort (picked on SingleSelectedActivity, request 1286), a check that ships
 * everything still outstanding, a check to print on shipping and the number of copies.
 */
public class PartialBarLayout extends LinearLayout {

    /**
     * Called after the all-products check has rewritten shipped quantities, so the screen can
     * redraw its rows.
     */
    public interface ShipmentChangeListener {
        void onShipmentChanged();
    }

    /** Sort modes offered by the position row, in the order they are listed. */
    private static final int[] POSITION_IDS = {1, 2, 0};
    /**
     * Parallel to POSITION_IDS: index 0 is id 1 ascending and index 2 is id 0 auto; getPositionId
     * and setPositionText take this index, and an index outside 0 to 2 throws.
     */
    private static final int[] POSITION_TEXTS = {R.string.asc, R.string.desc, R.string.sort_auto};

    private final TextView remarkView;
    private final TextView positionView;
    private final CheckBox allProductCheck;
    private final CheckBox shipCheck;
    private final TextView printNumView;
    /**
     * Null until setup; the remark and position rows ignore clicks until then.
     */
    private Activity activity;
    private OrderDetail orderDetail;
    private ShipmentChangeListener listener;
    private String remark = "";
    private int printNum;

    public PartialBarLayout(Context context) {
        this(context, null);
    }

    public PartialBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        remarkView = new TextView(context);
        addView(remarkView);
        positionView = new TextView(context);
        positionView.setVisibility(GONE);
        addView(positionView);

        LinearLayout checks = new LinearLayout(context);
        checks.setGravity(Gravity.CENTER_VERTICAL);
        allProductCheck = new CheckBox(context);
        checks.addView(allProductCheck);
        shipCheck = new CheckBox(context);
        shipCheck.setText(R.string.print_order);
        checks.addView(shipCheck);
        Button sub = new Button(context);
        sub.setText("-");
        checks.addView(sub);
        printNumView = new TextView(context);
        checks.addView(printNumView);
        Button add = new Button(context);
        add.setText("+");
        checks.addView(add);
        addView(checks);

        // Starts from the stored copy count, raised to at least 1, e.g. a stored 0 shows 1.
        printNum = Math.max(1, LocalSettingHelper.INSTANCE.getShipmentPrintNum());
        showPrintNum();
        setRemark("");
        setPositionText(0);

        sub.setOnClickListener(v -> {
            // The count never goes below 1; the + button has no upper bound.
            if (printNum > 1) {
                printNum--;
                showPrintNum();
            }
        });
        add.setOnClickListener(v -> {
            printNum++;
            showPrintNum();
        });
        remarkView.setOnClickListener(v -> {
            if (activity != null) {
                activity.startActivityForResult(TextActivity.getTextIntent(activity, "", remark,
                        getResources().getString(R.string.remark), true), 771);
            }
        });
        positionView.setOnClickListener(v -> {
            if (activity != null) {
                List<SingleBean> beans = new ArrayList<>();
                for (int i = 0; i < POSITION_TEXTS.length; i++) {
                    beans.add(new SingleBean(getResources().getString(POSITION_TEXTS[i]),
                            positionView.getText().equals(getResources().getString(POSITION_TEXTS[i]))));
                }
                SingleSelectedActivity.openForResult(activity, getResources().getString(R.string.label_bill_sort), beans);
            }
        });
        // A click listener rather than a checked-change one, so setChecked in refreshShipCheck
        // does not rewrite quantities.
        allProductCheck.setOnClickListener(v -> shipAll(allProductCheck.isChecked()));
    }

    /**
     * Checked ships every SKU's outstanding quantity (|quantity| - shipped before), unchecked
     * ships nothing.
     */
    private void shipAll(boolean all) {
        if (orderDetail == null || orderDetail.getSkuInfo() == null) {
            return;
        }
        for (SkuInfo sku : orderDetail.getSkuInfo()) {
            if (sku != null) {
                // E.g. quantity -10 with 4 shipped before gives 6; the sign of quantity is
                // ignored.
                sku.setShipped_quantity(all
                        ? BigDecimalUtils.safeSubtract(sku.getQuantity().abs(), sku.getOld_num_per_pack())
                        : BigDecimal.ZERO);
            }
        }
        if (listener != null) {
            listener.onShipmentChanged();
        }
    }

    private void showPrintNum() {
        printNumView.setText(String.valueOf(printNum));
    }

    public void setup(Activity activity, OrderDetail orderDetail, ShipmentChangeListener listener) {
        this.activity = activity;
        this.orderDetail = orderDetail;
        this.listener = listener;
        // Syncs the check to the order just passed in.
        refreshShipCheck();
    }

    /**
     * The all-products check follows the rows: it is checked when every SKU ships all that is
     * outstanding.
     */
    public void refreshShipCheck() {
        if (orderDetail == null || orderDetail.getSkuInfo() == null) {
            return;
        }
        // An order with no SKUs, or only null ones, leaves the check on.
        boolean all = true;
        for (SkuInfo sku : orderDetail.getSkuInfo()) {
            if (sku != null && !BigDecimalUtils.bigDecimalEquals(
                    BigDecimalUtils.safeAdd(sku.getOld_num_per_pack(), sku.getShippedQuantity()), sku.getQuantity().abs())) {
                all = false;
                break;
            }
        }
        allProductCheck.setChecked(all);
    }

    public void setPrintState(boolean print) {
        shipCheck.setChecked(print);
    }

    public boolean getShipCheck() {
        return shipCheck.isChecked();
    }

    public boolean getAllProductCheck() {
        return allProductCheck.isChecked();
    }

    public void setShipText(String text) {
        allProductCheck.setText(text);
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? "" : remark;
        // Shows the label even for an empty remark, which is what the constructor displays.
        remarkView.setText(getResources().getString(R.string.remark) + ": " + this.remark);
    }

    public void setPositionVisible(boolean visible) {
        positionView.setVisibility(visible ? VISIBLE : GONE);
    }

    public int getPositionId(int index) {
        return POSITION_IDS[index];
    }

    public void setPositionText(int index) {
        positionView.setText(POSITION_TEXTS[index]);
    }

    /**
     * This class only reads the stored count; it never writes printNum back.
     */
    public int getShipmentPrintNum() {
        return printNum;
    }

    /**
     * The remark and whether to print ("1") or not ("0"), as the shipment request sends them.
     */
    public Tuple2<String, String> getParams() {
        // The print flag comes from the print check; the copy count is read separately through
        // getShipmentPrintNum.
        return new Tuple2<>(remark, shipCheck.isChecked() ? "1" : "0");
    }
}
