/*
 * Hosts the address list and the add button, and keeps its own list in step with the edit and add
 * screens. The adapter is built over the same list the fragment changes, so onAddressAdded and
 * onAddressEdited only change that list and call notifyDataSetChanged. Replies from the other
 * screens arrive as sticky events, code 10013 for a new entry and 10015 for an edited one.
 * mergeAddresses hands the list back out with the deleted entries folded in.
 */
package net.selderix.mcxd.ui.module.customer.address;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.udesk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.bean.CustomerAddressUpload;
import net.selderix.mcxd.ui.module.base.BaseFragment;
import net.selderix.mcxd.ui.widget.StateButton;
import com.solriro.common.widget.DividerItemDecoration;

import unnamed.CodeDataHolder;
import unnamed.EventBus;
import com.jakewharton.rxbinding2.view.RxView;

public class CustomerAddressFragment extends BaseFragment {
	@BindView(net.selderix.mcxd.R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(net.selderix.mcxd.R.id.btnAdd)
	StateButton btnAdd;
	CustomerAddressAdapter adapter;
	List<CustomerAddressUpload> addresses;

	private String companyName, phone;

	@Override
	public void onViewCreated(View contentView, @Nullable Bundle bundle) {
		super.onViewCreated(contentView, bundle);
		addresses = new ArrayList<>();
		subscribeEvents();
		RxView.clicks(btnAdd)
				.throttleFirst(500L, TimeUnit.MILLISECONDS)
				.subscribe(this::addAddress);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.addItemDecoration(new DividerItemDecoration(1, 1,
				ContextCompat.getColor(context, R.color.line)));
		adapter = new CustomerAddressAdapter(context, addresses);
		recyclerView.setAdapter(adapter);
	}

	private void addAddress(Object o) throws Exception {
		// Code 100605 hands the current list to the add screen. For an empty list the new entry is
		// also prefilled with the company name and phone given through the setters.
		EventBus.getInstance().postSticky(new CodeDataHolder(100605, addresses));
		// The first address is prefilled with the customer's name and phone
		if (addresses == null || addresses.size() == 0) {
			CustomerAddressUpload newCustomerAddress = new CustomerAddressUpload();
			newCustomerAddress.setCompany_name(companyName);
			newCustomerAddress.setPhone(phone);
			EventBus.getInstance().postSticky(new CodeDataHolder(10012, newCustomerAddress));
		}
		CustomerAddAddressActivity.getInstance(context, false);
	}

	@Override
	public void onStickyEventReceived(int eventName, CodeDataHolder data) {
		super.onStickyEventReceived(eventName, data);

		if (eventName == 10013) {
			onAddressAdded((CustomerAddressUpload) data.getData());
		} else if (eventName == 10015) {
			// The reply payload is ignored: the entry at the adapter's remembered index is used,
			// and the size check skips it if that index is now out of range.
			int position = adapter.getSelectedPosition();
			if (addresses != null && addresses.size() > position) {
				onAddressEdited(position, addresses.get(position));
			}

		}
	}

	private void onAddressEdited(int position, CustomerAddressUpload address) {
		if (address != null) {
			// Only an entry that became the default is moved: it is taken out, every other entry
			// loses the flag, and it goes back in at index 0, so editing row 2 to default makes it
			// row 0.
			if (address.isDefault()) {
				addresses.remove(position);
				for (CustomerAddressUpload ca : addresses) {
					if (ca != null) {
						ca.setDefault(false);
					}
				}
				addresses.add(0, address);
			}
			adapter.notifyDataSetChanged();
		}
	}

	private void onAddressAdded(CustomerAddressUpload data) {
		if (data != null) {
			// A new default entry goes to the top and clears the flag on all the others; any other
			// new entry is appended at the end.
			if (data.isDefault()) {
				for (CustomerAddressUpload ca : addresses) {
					if (ca != null) {
						ca.setDefault(false);
					}
				}
				addresses.add(0, data);
			} else {
				addresses.add(data);
			}

			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 将已删除的地址和当前未提交的地址合并
	 */
	public List<CustomerAddressUpload> mergeAddresses() {
		if (adapter != null) {
			List<CustomerAddressUpload> deletedAddress = adapter.getDeletedAddresses();
			// Deleted entries are appended to the shown list itself, and that same list is
			// returned.
			addresses.addAll(deletedAddress);
		}

		return addresses;
	}


	@Override
	public int getLayoutId() {
		return R.layout.fragment_customer_address;
	}

	public void setAddresses(List<CustomerAddressUpload> addresses) {
		this.addresses = addresses;
		if (adapter != null) {
			adapter = new CustomerAddressAdapter(context, this.addresses);
		}
		recyclerView.setAdapter(adapter);
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setPhone(String phoneNumber) {
		this.phone = phoneNumber;
	}
}
