/*
 * Lists returned products with the reason each was flagged, and lets the user either open a
 * product's sale history or continue. The list arrives as a sticky event with code 100701; it sets
 * returnInfos and attaches a fresh adapter that reads that field directly. Continue tells the
 * payment manager to ignore overdraft and returns RESULT_OK with the extra continue set to true.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.ReturnProductCheckInfo;
import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.module.product.history.ProductSaleHistory2Activity;

import unnamed.CodeDataHolder;
import unnamed.DataManager;
import unnamed.CartManager;
import unnamed.PaymentManager;

public class ReturnProductTipsActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    /**
     * Set only by the sticky event. The adapter reads it on every count and bind, so it must be
     * set before an adapter is attached.
     */
    private List<ReturnProductCheckInfo> returnInfos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeEvents();
        // The continue button is enabled exactly when isOrderForbidden returns true.
        btnContinue.setEnabled(DataManager.getInstance().isOrderForbidden());
        setToolBar(toolbar, R.string.title_return_product_tips);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaymentManager.getInstance().setIgnoreOverdraft(true);
                Intent intent = new Intent();
                intent.putExtra("continue", true);
                // The result carries the boolean extra continue set to true, together with
                // RESULT_OK.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @Override
    public void onStickyEventReceived(int code, CodeDataHolder eventData) {
        // Other codes are ignored, and the base handler is not called for any code.
        if (code == 100701) {
            returnInfos = (List<ReturnProductCheckInfo>) eventData.getData();
            setupList();
        }
    }

    private void setupList() {
        // A new adapter is created and attached on each event, replacing any earlier one.
        ReturnProductAdapter adapter = new ReturnProductAdapter();
        rv.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_return_product_tips;
    }

    /**
     * Uses the raw RecyclerView.Adapter type, so onBindViewHolder casts to Holder. Every holder
     * comes from createHolder, so the cast holds.
     */
    class ReturnProductAdapter extends RecyclerView.Adapter {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((Holder) holder, position);
        }

        public Holder createHolder(ViewGroup parent, int viewType) {
            // Passing false for attachToRoot lets RecyclerView add the row itself while the
            // parent's layout params still apply.
            View view = getLayoutInflater().inflate(R.layout.item_return_product, parent, false);
            return new Holder(view);
        }

        public void bindHolder(Holder holder, final int position) {
            ReturnProductCheckInfo info = returnInfos.get(position);
            holder.tvItemRef.setText(info.getItem_ref());
            holder.tvColorName.setText(info.getColor_name());
            holder.tvInfo.setText(info.getReason());
            holder.itemView.setClickable(true);
            // Opens the sale history for this row's item reference, passing the current cart
            // customer's name and the row's history list.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ReturnProductTipsActivity.this, ProductSaleHistory2Activity.class);
                    intent.putExtra("item_ref", info.getItem_ref());
                    intent.putExtra("customer_name", CartManager.getInstance().getCustomer().getName());
                    // new ArrayList copies the history into the ArrayList type this extra
                    // requires; its elements must be Parcelable.
                    intent.putParcelableArrayListExtra("histories", new ArrayList<>(info.getSale_history()));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows returnInfos, which must be non-null by the time the adapter is
            // attached.
            return returnInfos.size();
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_ref)
        TextView tvItemRef;
        @BindView(R.id.tv_color_name)
        TextView tvColorName;
        @BindView(R.id.tv_info)
        TextView tvInfo;

        Holder(View itemView) {
            super(itemView);
            // Fills the three text fields through the holder's view binding.
            ButterKnife.bind(this, itemView);
        }
    }
}
