/*
 * Shows the cart order's promotion coupon in a two-line list and offers a clear button. The list
 * is filled from the order in onCreate, then the presenter is asked for the coupon list. Clearing
 * goes through CartManager and returns RESULT_OK.
 */
package net.selderix.mcxd.ui.module.main.cart;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.widget.StateButton;

import unnamed.CartManager;
import unnamed.PrecisionFormatter;
import unnamed.PromotionCoupon;
import unnamed.PromotionCouponPresenter;
import unnamed.PromotionCouponView;

/**
 * The promotion coupons of the cart's order: its name and what it takes off the order. Clear
 * drops the coupon from the order and returns RESULT_OK.
 */
public final class PromotionCouponActivity extends MvpBaseActivity<PromotionCouponPresenter> implements PromotionCouponView {

    Toolbar toolbar;
    RecyclerView recyclerView;
    StateButton clear;

    /**
     * Holds at most the one coupon found on the order when the screen opens.
     */
    private final List<PromotionCoupon> coupons = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_promotion_coupon;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBar(toolbar, R.string.promotion_coupon);
        PromotionCoupon coupon = CartManager.getInstance().getOrder().getOrderSet().getPromotionCoupon();
        if (coupon != null) {
            coupons.add(coupon);
        }
        recyclerView.setAdapter(new CouponAdapter());
        // With no coupon on the order, clear is disabled, so it can't report a change that never
        // happened.
        clear.setEnabled(!coupons.isEmpty());
        clear.setOnClickListener(v -> {
            // Removes the coupon from the cart order itself, not only from this list.
            CartManager.getInstance().setPromotionCoupon(null);
            setResult(RESULT_OK);
            finish();
        });
        // Called after the adapter is set, so results arriving later land on a list that is
        // already in place.
        presenter.getCouponList();
    }

    class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * The second line shows the cart's whole reduction, negated so a saving reads as minus,
         * and not an amount read from the coupon.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(coupons.get(position).getName());
            ((TextView) holder.itemView.findViewById(android.R.id.text2))
                    .setText(PrecisionFormatter.formatPlain(CartManager.getInstance().getReductionAmount().negate()));
        }

        @Override
        public int getItemCount() {
            // 0 or 1 while only the order's own coupon is listed.
            return coupons.size();
        }
    }
}
