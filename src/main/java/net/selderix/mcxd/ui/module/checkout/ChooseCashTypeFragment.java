/*
 * Offers two buttons that move the checkout screen to another page: cash goes to item 0 and
 * choose_bill to item 2, both through CheckoutActivity.changeCurrentItem.
 */
package net.selderix.mcxd.ui.module.checkout;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.module.base.BaseFragment;

public class ChooseCashTypeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.cash)
    TextView cash;
    @BindView(R.id.choose_bill)
    TextView chooseBill;

    private CheckoutActivity activity;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_cash_type;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // activity is set only when the host is a CheckoutActivity, and onClick uses it for both
        // buttons.
        if (getContext() instanceof CheckoutActivity) {
            activity = (CheckoutActivity) getContext();
        }

        cash.setOnClickListener(this);
        chooseBill.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two registered here fall through with no action.
        switch (v.getId()) {
            case R.id.cash:
                activity.changeCurrentItem(0);
                break;
            case R.id.choose_bill:
                activity.changeCurrentItem(2);
                break;
        }
    }

}
