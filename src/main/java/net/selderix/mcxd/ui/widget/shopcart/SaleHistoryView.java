/*
 * Shows one past sale of a SKU as a row of date, price and quantity, with an optional customer
 * block of company name, phone and address below it. The row layout is inflated from
 * widget_sale_history, and its views are bound through ButterKnife at construction. bindHistory
 * fills the row and showMore turns it into a clickable more link. bindHistory resets every
 * visibility that showMore changes, so a row can switch back to an ordinary entry. Both methods
 * read the CartManager customer-info flag, which decides whether the customer block shows and how
 * tall the more link is.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.math.BigDecimal;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.ClientAddress;
import net.selderix.mcxd.bean.SkuSaleHistory;

import unnamed.BigDecimalUtils;
import unnamed.CommonUtils;
import unnamed.CartManager;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.ScreenUtils2;

public class SaleHistoryView extends RelativeLayout {

    @BindView(R.id.topLayout)
    RelativeLayout topLayout;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvQuantity)
    TextView tvQuantity;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.bottomLayout)
    RelativeLayout bottomLayout;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;

    public SaleHistoryView(Context context) {
        super(context);
        initView();
    }

    public SaleHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SaleHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        inflate(getContext(), R.layout.widget_sale_history, this);
        ButterKnife.bind(this);
    }


    /**
     * A null history leaves the row exactly as it was.
     */
    public void bindHistory(SkuSaleHistory saleHistory) {
        if (saleHistory == null) {
            return;
        }

        boolean isCustomerVisible = CartManager.getInstance().isCustomerInfoVisible();

        tvDate.setText(saleHistory.getCtime());
        // The price is formatted at the discount precision.
        tvPrice.setText(PrecisionFormatter.formatString(saleHistory.getPrice(), BigDecimal.ZERO, PrecisionAndStrategy.getDiscountPrecision(), true));

        // Checks whether total_one_quantity equals total_quantity times old_unit_number; if so,
        // only the total is shown, otherwise the one-quantity follows in parentheses. For example,
        // a total of 2, a unit number of 12 and a one-quantity of 24 show "2", while a
        // one-quantity of 20 shows "2(20)", before precision formatting.
        BigDecimal orderItemOneQuantity = BigDecimalUtils.stringToBigDecimal(saleHistory.getTotal_quantity());
        orderItemOneQuantity = BigDecimalUtils.safeMultiply(orderItemOneQuantity, BigDecimalUtils.stringToBigDecimal(saleHistory.getOld_unit_number()));
        if (BigDecimalUtils.bigDecimalEquals(BigDecimalUtils.stringToBigDecimal(saleHistory.getTotal_one_quantity()), orderItemOneQuantity)) {
            tvQuantity.setText(PrecisionFormatter.formatStringValue(saleHistory.getTotal_quantity(), BigDecimal.ZERO, PrecisionAndStrategy.getCommonPrecision(), true, false));
        } else {
            tvQuantity.setText(PrecisionFormatter.formatStringValue(saleHistory.getTotal_quantity(), BigDecimal.ZERO, PrecisionAndStrategy.getCommonPrecision(), true, false) +
                    String.format("(%s)", PrecisionFormatter.formatStringValue(saleHistory.getTotal_one_quantity(), BigDecimal.ZERO, PrecisionAndStrategy.getCommonPrecision(), true, false)));
        }

        ClientAddress clientAddress = saleHistory.getClient_address_info();
        // GONE collapses the block when customer info is off. When customer info is on but there
        // is no address, INVISIBLE keeps the block's space, so the row stays as tall as rows that
        // have an address.
        if (!isCustomerVisible) {
            bottomLayout.setVisibility(GONE);
        } else {
            if (clientAddress != null) {
                tvName.setText(CommonUtils.firstNonNull(clientAddress.getCompany_name(), ""));
                tvPhone.setText(CommonUtils.firstNonNull(clientAddress.getPhone(), ""));
                tvAddress.setText(CommonUtils.firstNonNull(clientAddress.getAddress(), ""));
                bottomLayout.setVisibility(VISIBLE);
            } else {
                bottomLayout.setVisibility(INVISIBLE);
            }
        }

        // Undoes any earlier showMore on this view so a reused row shows its entry again.
        topLayout.setVisibility(VISIBLE);
        tvMore.setVisibility(GONE);
        tvDate.setVisibility(VISIBLE);
        tvPrice.setVisibility(VISIBLE);
        tvQuantity.setVisibility(VISIBLE);
        tvMore.setClickable(false);
    }


    public void showMore(OnClickListener onClickListener) {


        // The link height matches the row height the parent layout uses: 50 dp with customer info
        // and 27 dp without.
        float viewHeight = CartManager.getInstance().isCustomerInfoVisible() ? 50f : 27f;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ScreenUtils2.dpToPx(viewHeight));
        tvMore.setLayoutParams(lp);

        topLayout.setVisibility(GONE);
        tvMore.setVisibility(VISIBLE);
        tvDate.setVisibility(GONE);
        tvPrice.setVisibility(GONE);
        tvQuantity.setVisibility(GONE);
        bottomLayout.setVisibility(GONE);

        tvMore.setClickable(true);
        tvMore.setOnClickListener(onClickListener);
    }
}
