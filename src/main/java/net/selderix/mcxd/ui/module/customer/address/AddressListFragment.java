/*
 * Shows the addresses of the cart's current customer and lets the user pick one or start adding
 * one. onResume starts a pull refresh, and its listener asks AddressListPresenter to load
 * addresses for CartManager's customer. The presenter answers through LoadingView2:
 * OnLoadingSuccess replaces the contents of the shared addresses list, and hideLoading ends the
 * refresh. Tapping a row stores that address on the cart, posts it on EventBus and finishes the
 * host activity. The add button passes the loaded list to CustomerAddAddressActivity as a sticky
 * event so it can reject duplicates.
 */
package net.selderix.mcxd.ui.module.customer.address;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import net.selderix.mcxd.R;

import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.bean.CustomerAddress;
import net.selderix.mcxd.bean.CustomerAddressUpload;
import net.selderix.mcxd.bean.response.TListResponse;
import net.selderix.mcxd.ui.module.base.MvpBaseFragment;
import net.selderix.mcxd.ui.widget.StateButton;
import com.solriro.common.widget.DividerItemDecoration;
import net.selderix.mcxd.ui.widget.refreshLayout.RefreshLayout;

import unnamed.AddressListPresenter;
import unnamed.EventBus;
import unnamed.CodeDataHolder;
import unnamed.DataManager;
import unnamed.LoadingView2;
import unnamed.CartManager;
import unnamed.RefreshListener;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * Lists the addresses of the customer held by CartManager. Picking one sets it on the cart
 * and closes the screen.
 */
public class AddressListFragment extends MvpBaseFragment<AddressListPresenter> implements LoadingView2 {

	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.refreshLayout)
	RefreshLayout refreshLayout;
	@BindView(R.id.add_address_button)
	StateButton addAddressButton;

	AddressListAdapter adapter;
	/**
	 * This is the same list instance given to the adapter. OnLoadingSuccess changes it in place
	 * rather than replacing it, so the adapter keeps seeing current data.
	 */
	List<CustomerAddress> addresses;

	public static AddressListFragment newInstance(Bundle data) {

		AddressListFragment fragment = new AddressListFragment();
		fragment.setArguments(data);

		return fragment;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		subscribeEvents();
		// Must exist before the adapter is built below, because the adapter holds this exact
		// reference.
		addresses = new ArrayList<>();
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.addItemDecoration(new DividerItemDecoration(1, 1, ContextCompat.getColor(context, R.color.line)));
		adapter = new AddressListAdapter(context, addresses) {
			@Override
			public void onItemClick(RecyclerView.ViewHolder holder, Object o, int position) {
				onAddressSelected((AddressListAdapter.ViewHolder) holder, (CustomerAddress) o, position);
			}

			// Picking an address stores it for the order, announces it and closes the list
			public void onAddressSelected(AddressListAdapter.ViewHolder holder, CustomerAddress address, int position) {
				CartManager.getInstance().setCustomerAddress(address);
				EventBus.getInstance().post(new CodeDataHolder(10016, address));
				// Closes the whole host activity, not just this fragment.
				getActivity().finish();
			}
		};
		recyclerView.setAdapter(adapter);
		// There is no paging here; only pull-to-refresh reloads the list.
		refreshLayout.setEnableLoadMore(false);
		refreshLayout.setHeaderView(new ProgressLayout(context));
		refreshLayout.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// A customer must already be set in CartManager; its id is read again on every
				// refresh.
				presenter.loadAddresses(String.valueOf(CartManager.getInstance().getCustomer().getId()));
			}
		});
		// The loaded config decides whether the add button is shown. When it is GONE, its click
		// stream never fires.
		addAddressButton.setVisibility(DataManager.getInstance().getConfig().isAddAddressEnable() ? View.VISIBLE : View.GONE);
		getSubscriptions().add(RxView.clicks(addAddressButton)
				.subscribe(this::onAddAddressClick));

	}

	private void onAddAddressClick(Object o) throws Exception {
		// Posted sticky and before the activity starts, so CustomerAddAddressActivity still
		// receives the list under code 100605 and keeps it as existingAddresses.
		EventBus.getInstance().postSticky(new CodeDataHolder(100605, getAddressUploads()));
		CustomerAddAddressActivity.getInstance(context, true);

	}

	private List<CustomerAddressUpload> getAddressUploads() {
		List<CustomerAddressUpload> addressUploads = new ArrayList<>();
		// A null or empty address list yields an empty upload list, never null.
		if (addresses != null && addresses.size() > 0) {
			for (CustomerAddress address : this.addresses) {
				addressUploads.add(new CustomerAddressUpload(address));
			}
		}
		return addressUploads;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_address_list;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so coming back from another screen always fetches a fresh list.
		refreshLayout.startRefresh();
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {
		refreshLayout.finishRefreshing();
	}

	@Override
	public void OnLoadingSuccess(Object data) {
		// Clearing first makes a repeated load replace the rows instead of appending duplicates.
		addresses.clear();
		TListResponse response = (TListResponse) data;
		addresses.addAll(response.getList());
		adapter.notifyDataSetChanged();
	}
}
