/*
 * Activity that shows a sku's sale history page by page, using SaleHistoryPresenter as the data
 * source. onCreate attaches itself to the presenter and requests page 1. onHistoryResult either
 * replaces all rows (refresh) or appends rows after removing the old more row. A full page adds a
 * new more row that requests the next page. The presenter also drives the progress dialog and
 * error toasts, and onDestroy closes the dialog and cancels the presenter.
 */
package net.selderix.mcxd.ui.module.product.history;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import net.selderix.mcxd.bean.SkuSaleHistory;
import net.selderix.mcxd.bean.response.SaleHistoryResponse;
import net.selderix.mcxd.ui.widget.shopcart.SaleHistoryView;

import unnamed.SaleHistoryPresenter;
import unnamed.ToastUtils3;

/**
 * The whole sale history of one sku ("sku_id") to the cart's customer, a page of 20 at a time.
 * While a page comes back full, a "more" row under it loads the next one.
 */
public class ProductSaleHistoryActivity extends AppCompatActivity implements unnamed.SaleHistoryView {
    private final SaleHistoryPresenter presenter = new SaleHistoryPresenter();
    private LinearLayout rows;
    private SaleHistoryView moreRow;
    private ProgressDialog progressDialog;
    private long skuId;
    /**
     * page is the last page applied to the screen, and requestedPage is the last page asked for;
     * both start at 1. For example, with page 2 shown, a tap on more sets requestedPage to 3, and
     * the result then sets page to 3.
     */
    private long page = 1;
    private long requestedPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skuId = getIntent().getLongExtra("sku_id", 0L);
        rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(rows);
        setContentView(scrollView);
        presenter.attachView(this);
        presenter.loadSaleHistory(skuId, page);
    }

    @Override
    public void onHistoryResult(SaleHistoryResponse response, boolean isRefreshCall) {
        // page advances only when a result arrives. After a failed request, the more row is still
        // there, and tapping it asks for the same next page again.
        page = requestedPage;
        // A refresh clears every row, including the more row. Otherwise only the old more row is
        // removed, so the new rows follow the previous page's rows.
        if (isRefreshCall) {
            rows.removeAllViews();
        } else if (moreRow != null) {
            rows.removeView(moreRow);
        }
        moreRow = null;
        List<SkuSaleHistory> histories = response.getList();
        // A null list leaves moreRow null, so no more row appears.
        if (histories == null) return;
        for (SkuSaleHistory history : histories) {
            SaleHistoryView row = new SaleHistoryView(this);
            row.bindHistory(history);
            rows.addView(row);
        }
        // A page with exactly 20 rows still gets a more row. If the next page then comes back
        // empty, the old more row is removed and no new one is added.
        if (histories.size() >= 20) {
            moreRow = new SaleHistoryView(this);
            // The assignment inside the call sets requestedPage before the request goes out.
            moreRow.showMore(v -> presenter.loadSaleHistory(skuId, requestedPage = page + 1));
            rows.addView(moreRow);
        }
    }

    @Override
    public void showProgress() {
        // The dialog is created on first use and reused after that.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // The dialog is not shown while the activity is finishing, because its window may already
        // be going away.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMessage(CharSequence message) {
        ToastUtils3.showLongToast(message);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity's window is destroyed, and then the
        // presenter is told to cancel.
        hideProgress();
        presenter.onCancel();
        super.onDestroy();
    }
}
