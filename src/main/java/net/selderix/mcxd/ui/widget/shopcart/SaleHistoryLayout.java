/*
 * Builds the sale-history block of a cart row as a vertical list of SaleHistoryView rows for one
 * SKU. getHistoryHeight predicts the block's height in pixels and bindSaleHistory fills it. Both
 * apply the same gates: not a bundle, a non-empty history list, the DataManager flag and the local
 * SHOW_SALE_HISTORY_KEY setting. If any gate fails, the height is 0 or the view is hidden.
 * getHistoryHeight also rewrites historyItemHeight from the customer-info flag, and
 * bindSaleHistory sizes new rows with that field, so calling it first gives rows the matching
 * height.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;

import java.util.List;

import net.selderix.mcxd.bean.SkuSaleHistory;
import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.ui.module.product.history.ProductSaleHistoryActivity;

import unnamed.DataManager;
import unnamed.LocalSettingHelper;
import unnamed.CartManager;
import unnamed.ScreenUtils2;

public class SaleHistoryLayout extends LinearLayout {
    /**
     * Maximum number of rows, counting the more link when histories overflow; defaults to 4.
     */
    private int showCount;
    /**
     * Row height in dp, later passed through dpToPx; 27 by default, 50 after getHistoryHeight sees
     * customer info shown.
     */
    private int historyItemHeight;

    public SaleHistoryLayout(Context context) {
        this(context, null);
    }

    public SaleHistoryLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaleHistoryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    private void initDefaults() {
        this.showCount = 4;
        this.historyItemHeight = 27;
        setOrientation(LinearLayout.VERTICAL);
    }


    public void setShowCount(@IntRange(from = 0) int showCount) {
        this.showCount = showCount;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getHistoryItemHeight() {
        return historyItemHeight;
    }

    public void setHistoryItemHeight(int historyItemHeight) {
        this.historyItemHeight = historyItemHeight;
    }

    /**
     * Each counted row adds dpToPx(historyItemHeight) plus 1 pixel; e.g. 6 histories with
     * showCount 4 and dpToPx returning 81 give (81 + 1) * 4 = 328.
     */
    public int getHistoryHeight(ColorGroupItem colorGroup, OrderItem orderItem, boolean isBundle) {

        int height = 0;
        if (isBundle) {
            return height;
        }

        List<SkuSaleHistory> saleHistorys = orderItem.getSale_history();
        if (saleHistorys == null || saleHistorys.size() < 1) {
            return height;
        }

        if (!DataManager.getInstance().isShowSaleHistory()) {
            return height;
        }

        if (!LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("SHOW_SALE_HISTORY_KEY")) {
            return height;
        }

        // The row count is the history count capped at showCount, e.g. 3 histories give 3 rows and
        // 9 give showCount.
        int historyCount = saleHistorys.size();
        int showCount = 0;
        if (historyCount > this.showCount) {
            showCount = this.showCount;
        } else {
            showCount = historyCount;
        }

        // Rows with customer details need 50 dp and plain rows 27 dp; the field is overwritten
        // here, not just read.
        if (CartManager.getInstance().isCustomerInfoVisible()) {
            historyItemHeight = 50;
        } else {
            historyItemHeight = 27;
        }
        height = ((int) ScreenUtils2.dpToPx(historyItemHeight) + 1) * showCount;
        return height;
    }

    /**
     * skuId is used only by the more link; the rows follow saleHistorys in list order.
     */
    public void bindSaleHistory(long skuId, List<SkuSaleHistory> saleHistorys, boolean isbundle) {
        boolean bundleButNotHit = isbundle;
        if (bundleButNotHit) {
            setVisibility(View.GONE);
            return;
        }

        if (saleHistorys == null) {
            setVisibility(View.GONE);
            return;
        }

        if (saleHistorys.size() < 1) {
            setVisibility(View.GONE);
            return;
        }


        if (!DataManager.getInstance().isShowSaleHistory()) {
            setVisibility(View.GONE);
            return;
        }

        if (!LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("SHOW_SALE_HISTORY_KEY")) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        final long sku_id = skuId;
        int historyCount = saleHistorys.size();
        // Clears rows from an earlier bind so that a reused layout does not keep old rows above
        // the new ones.
        removeAllViews();
        int childCount = getChildCount();
        // All histories fit, so there is one row per history and no more link.
        if (historyCount <= showCount) {
            for (int i = 0; i < historyCount; i++) {
                SaleHistoryView historyView = null;
                if (childCount > i) {
                    historyView = (SaleHistoryView) getChildAt(i);
                    historyView.setVisibility(VISIBLE);
                } else {
                    historyView = new SaleHistoryView(getContext());
                    LinearLayout.LayoutParams _lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ScreenUtils2.dpToPx(historyItemHeight));
                    addView(historyView, _lp);
                }

                SkuSaleHistory saleHistory = saleHistorys.get(i);
                historyView.bindHistory(saleHistory);
            }

            if (childCount > historyCount) {
                for (int i = historyCount; i < childCount; i++) {
                    SaleHistoryView historyView = (SaleHistoryView) getChildAt(i);
                    historyView.setVisibility(GONE);
                }
            }
        } else {
            // Too many histories: the rows before the last show histories, and the last row is
            // bound and then switched to the more link. For example, 6 histories with showCount 4
            // show histories 0 to 2 plus the link. With showCount 0 no row is added, though the
            // layout stays visible.
            for (int i = 0; i < showCount; i++) {
                SaleHistoryView historyView = null;
                if (childCount > i) {
                    historyView = (SaleHistoryView) getChildAt(i);
                    historyView.setVisibility(VISIBLE);
                } else {
                    historyView = new SaleHistoryView(getContext());
                    LinearLayout.LayoutParams _lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ScreenUtils2.dpToPx(historyItemHeight));
                    addView(historyView, _lp);
                }
                SkuSaleHistory saleHistory = saleHistorys.get(i);
                historyView.bindHistory(saleHistory);

                if (i == (showCount - 1)) {
                    // The listener opens the full history screen, passing the captured SKU id as
                    // the "sku_id" extra.
                    historyView.showMore(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), ProductSaleHistoryActivity.class);
                            intent.putExtra("sku_id", sku_id);
                            getContext().startActivity(intent);
                        }
                    });
                }
            }


        }
    }
}
