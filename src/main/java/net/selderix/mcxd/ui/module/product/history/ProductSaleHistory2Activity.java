/*
 * Activity that builds its screen in code and shows one SaleHistoryView per SkuSaleHistory from
 * the histories parcelable list extra. The rows sit in a vertical LinearLayout inside a
 * ScrollView, and the title joins the item_ref and customer_name extras. It does no loading or
 * paging of its own.
 */
package net.selderix.mcxd.ui.module.product.history;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import net.selderix.mcxd.bean.SkuSaleHistory;
import net.selderix.mcxd.ui.widget.shopcart.SaleHistoryView;

/**
 * The past sales of one item to the cart's customer ("histories"), one row each, under the title
 * "item_ref customer_name".
 */
public class ProductSaleHistory2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If either extra is missing, Java string concatenation puts the text null into the title.
        setTitle(getIntent().getStringExtra("item_ref") + " " + getIntent().getStringExtra("customer_name"));
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        // A missing histories extra gives null, and the screen stays empty.
        List<SkuSaleHistory> histories = getIntent().getParcelableArrayListExtra("histories");
        if (histories != null) {
            for (SkuSaleHistory history : histories) {
                SaleHistoryView row = new SaleHistoryView(this);
                row.bindHistory(history);
                rows.addView(row);
            }
        }
        // A ScrollView takes a single child, so all the rows are wrapped in one LinearLayout.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(rows);
        setContentView(scrollView);
    }
}
