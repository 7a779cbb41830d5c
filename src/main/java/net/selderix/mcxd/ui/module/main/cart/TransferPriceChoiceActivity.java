/*
 * Lets the user pick a transfer price type. onCreate first builds a list of TransferPrice entries
 * from the global config and feature switches, then hands that same list to a TransferPriceAdapter
 * shown in a vertical RecyclerView. When the adapter reports a pick through OnPriceSelectListener,
 * the screen closes, setting RESULT_OK only for a confirmed pick. The cancel button closes it with
 * no result set. Callers open it through Companion.newIntent.
 */
package net.selderix.mcxd.ui.module.main.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.udesk.R;

import java.util.ArrayList;
import java.util.HashMap;

import net.selderix.mcxd.bean.Config;
import net.selderix.mcxd.bean.TransferPrice;
import net.selderix.mcxd.ui.dialog.adapter.TransferPriceAdapter;
import net.selderix.mcxd.ui.module.base.BaseActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.DataManager;
import unnamed.EnableCenter;
import unnamed.ConfigHelper;

public final class TransferPriceChoiceActivity extends BaseActivity {
    /**
     * The single shared factory instance; callers use Companion.newIntent(context) instead of
     * building the intent themselves.
     */
    public static final IntentFactory Companion = new IntentFactory((DefaultConstructorMarker) null);
    private TransferPriceAdapter adapter;
    /**
     * Id-to-view cache used by _$_findCachedViewById; it stays null until the first lookup creates
     * it.
     */
    private HashMap cachedViews;
    @BindView(R.id.recyclerViewPrice)
    public RecyclerView recyclerView;
    @BindView(R.id.title)
    public TextView titleTextView;
    /**
     * Filled once in initPriceList and passed as this same object to the adapter, so a later
     * setPriceList replaces only this field and does not reach the adapter already built.
     */
    private ArrayList<TransferPrice> priceList = new ArrayList();

    public static final class IntentFactory {
        private IntentFactory() {
        }

        /**
         * The marker argument is unused; this only lets Companion be created through the private
         * constructor.
         */
        public IntentFactory(DefaultConstructorMarker marker) {
            this();
        }

        /** Builds the intent that opens this screen. */
        public final Intent newIntent(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return new Intent(context, TransferPriceChoiceActivity.class);
        }
    }

    /**
     * Throws through Intrinsics when the view was never bound or was cleared by unbind, rather
     * than returning null.
     */
    public final TextView getTitleTextView() {
        TextView textView = this.titleTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
        }
        return textView;
    }

    public final void setTitleTextView(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        this.titleTextView = textView;
    }

    public final RecyclerView getRecyclerView() {
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        return recyclerView2;
    }

    public final void setRecyclerView(RecyclerView recyclerView2) {
        Intrinsics.checkParameterIsNotNull(recyclerView2, "<set-?>");
        this.recyclerView = recyclerView2;
    }

    public final TransferPriceAdapter getAdapter() {
        return this.adapter;
    }

    public final void setAdapter(TransferPriceAdapter transferPriceAdapter) {
        this.adapter = transferPriceAdapter;
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter this activity's list.
     */
    public final ArrayList<TransferPrice> getPriceList() {
        return this.priceList;
    }

    public final void setPriceList(ArrayList<TransferPrice> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "<set-?>");
        this.priceList = arrayList;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Order matters: the list must be filled before setupViews hands it to the adapter, and
        // setupViews needs the views already bound, otherwise its uninitialized-property checks
        // throw.
        super.onCreate(bundle);
        initPriceList();
        setupViews();
    }

    // Price types 0-3 are the configured price levels (or only the sale price);
    // type 4 is the purchase price, shown unless it is hidden in the config.
    private final void initPriceList() {
        DataManager instance = DataManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "DataManager.getInstance()");
        Config config = instance.getConfig();
        Intrinsics.checkExpressionValueIsNotNull(config, "DataManager.getInstance().config");
        // Read up front; it only decides whether the purchase price entry (type 4) is appended
        // after the others.
        boolean isHidePriceInEnable = config.isHidePriceInEnable();
        // With customer prices on, four entries are added, each label being the string resource
        // followed by its configured alias; with them off, a single sale-price entry of type 0
        // takes their place. So on and not hidden gives types 0, 1, 2, 3, 4, while off and hidden
        // gives only type 0.
        if (EnableCenter.isCustomerPriceEnable()) {
            this.priceList.add(new TransferPrice(0, getResources().getString(R.string.price_1) + ConfigHelper.getTransferPriceAlias("price_1")));
            this.priceList.add(new TransferPrice(1, getResources().getString(R.string.price_2) + ConfigHelper.getTransferPriceAlias("price_2")));
            this.priceList.add(new TransferPrice(2, getResources().getString(R.string.price_3) + ConfigHelper.getTransferPriceAlias("price_3")));
            this.priceList.add(new TransferPrice(3, getResources().getString(R.string.price_4) + ConfigHelper.getTransferPriceAlias("price_4")));
        } else {
            String string = getResources().getString(R.string.public_salePrice);
            Intrinsics.checkExpressionValueIsNotNull(string, "resources.getString(R.string.public_salePrice)");
            this.priceList.add(new TransferPrice(0, string));
        }
        if (!isHidePriceInEnable) {
            String string2 = getResources().getString(R.string.item_purchasePrice);
            Intrinsics.checkExpressionValueIsNotNull(string2, "resources.getString(R.string.item_purchasePrice)");
            this.priceList.add(new TransferPrice(4, string2));
        }
    }

    private final void setupViews() {
        TextView textView = this.titleTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
        }
        textView.setText(getResources().getString(R.string.transfer_price));
        TransferPriceChoiceActivity transferPriceChoiceActivity = this;
        // The adapter receives the same priceList instance that initPriceList filled.
        this.adapter = new TransferPriceAdapter(transferPriceChoiceActivity, this.priceList);
        TransferPriceAdapter transferPriceAdapter = this.adapter;
        if (transferPriceAdapter != null) {
            transferPriceAdapter.setOnPriceSelectListener(new TransferPriceAdapter.OnPriceSelectListener() {
                @Override
                public void onSelect(boolean confirmed) {
                    if (confirmed) {
                        TransferPriceChoiceActivity.this.setResult(-1);
                    }
                    TransferPriceChoiceActivity.this.finish();
                }
            });
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(transferPriceChoiceActivity);
        // 1 is the vertical orientation, so prices are stacked in one column.
        linearLayoutManager.setOrientation(1);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        recyclerView2.setLayoutManager(linearLayoutManager);
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        recyclerView3.setAdapter(this.adapter);
    }

    @OnClick(R.id.btCancel)
    public final void onCancel() {
        finish();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Checks cachedViews first and falls back to findViewById, storing what it finds; a null
     * result is stored too, but because get then returns null again, the lookup is simply retried
     * on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_price_choice;
    }
}
