/*
 * Shows one customer's details as label and value rows in a list. After onViewCreated has set up
 * the adapter, showCustomer rebuilds the shared details list from the Customer and hands it to the
 * adapter. The rows it builds depend on the build flavor and on which plugins are active.
 * createDetail turns each string resource id into its label.
 */
package net.selderix.mcxd.ui.module.customer;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.KeyValue;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.ui.module.base.BaseFragment;

import unnamed.DataManager;
import unnamed.BuildFlavor;
import unnamed.PageScrollListener;
import unnamed.PageState;
import net.selderix.mcxd.bean.Plugin;

public class CustomerDetailFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    private CustomerDetailAdapter adapter;
    /**
     * Rows are kept in one list that is cleared and refilled on each showCustomer call, so the
     * adapter is always given this same list instance.
     */
    List<KeyValue> details = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customer_detail;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new CustomerDetailAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // The scroll listener is tagged with page state two. The history page registers the same
        // listener type with state one.
        recyclerView.addOnScrollListener(new PageScrollListener(PageState.STATE_PAGE_TWO));
    }

    /**
     * A null customer returns at once and leaves the rows shown before untouched.
     */
    public void showCustomer(Customer customer) {

        if (customer != null) {
            details.clear();

            // isVip is read on every call but only used in the non-foreign branch, where it picks
            // the VIP card number over the member number.
            boolean isVip = DataManager.getInstance().isPluginActive(Plugin.ID_MEMBER_SYSTEM);

            if(BuildFlavor.isForeign()) {

                details.add(createDetail(R.string.phone, customer.getPhone()));
                details.add(createDetail(R.string.tel, customer.getTel()));
                details.add(createDetail(R.string.email, customer.getEmail()));
                details.add(createDetail(R.string.invoice_address, customer.getInvoice_address()));
                details.add(createDetail(R.string.city, customer.getCity()));
                details.add(createDetail(R.string.invoice_zip, customer.getInvoice_zip()));
                details.add(createDetail(R.string.vat_number, customer.getVat_number()));

                // The surtax row appears only when the surcharge plugin is active and the
                // customer's country passes the isCountryEs check. Its value is the global
                // getSurtax() result with a percent sign appended.
                if (DataManager.getInstance().isPluginActive(Plugin.ID_SURCHARGE_TAX) &&
                        DataManager.getInstance().isCountryEs(customer.getCountry())) {
                    details.add(createDetail(R.string.surtax, DataManager.getInstance().getSurtax() + "%"));
                }

                details.add(createDetail(R.string.id, customer.getTax_number()));
                details.add(createDetail(R.string.note, customer.getRemark()));
                details.add(createDetail(R.string.invoice_title, customer.getInvoice_title()));


            } else {
                details.add(createDetail(R.string.phone, customer.getPhone()));
                details.add(createDetail(R.string.email, customer.getEmail()));
                details.add(createDetail(R.string.member_number, isVip ? customer.getVip_card_no() : customer.getMember_num()));
                details.add(createDetail(R.string.invoice_address, customer.getAddress()));
                details.add(createDetail(R.string.note, customer.getRemark()));
                
            }

            // Before onViewCreated the adapter is null, so rows are built here but not shown until
            // a later call.
            if (adapter != null) {
                adapter.setItems(details);
            }
        }
    }

    /**
     * When the fragment has no context, getString cannot be used, so the value stands in for the
     * label as well.
     */
    private KeyValue createDetail(int keyResId, String value) {
        if (getContext() == null) return new KeyValue<>(value, value);
        return new KeyValue<>(getString(keyResId), value);
    }


}
