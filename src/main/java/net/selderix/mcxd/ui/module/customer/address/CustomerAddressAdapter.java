/*
 * Shows a customer's addresses as rows in a list and handles row taps and deletes. bindAddress
 * fills a row and wires its delete button to removeAddress. removeAddress drops the entry from the
 * shared list and keeps entries that have an id in deletedAddresses for the fragment to merge
 * back. A row tap goes through openEditAddress, which records the row index, posts the list and
 * the entry as a sticky event, and starts the edit screen.
 */
package net.selderix.mcxd.ui.module.customer.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellavo.lib.ui.widget.IconTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.CustomerAddressUpload;
import net.selderix.mcxd.bean.EditCustomerAddress;
import net.selderix.mcxd.ui.module.base.baseRecyclerAdapter.MRecyclerBaseAdapter;

import unnamed.BadgeDrawable;
import unnamed.CodeDataHolder;
import unnamed.EventBus;
import unnamed.BuildFlavor;
import unnamed.ScreenUtils2;
import com.jakewharton.rxbinding2.view.RxView;

public class CustomerAddressAdapter extends MRecyclerBaseAdapter<CustomerAddressUpload, CustomerAddressAdapter.ViewHolder> {

	/**
	 * Index of the row last opened for editing; the fragment reads it when the edit screen reports
	 * back.
	 */
	private int selectedPosition;
	private List<CustomerAddressUpload> deletedAddresses = new ArrayList<>();

	@Override
	public void bindViewHolder(ViewHolder holder, CustomerAddressUpload element, int position) {
		bindAddress(holder, element, position);
	}

	@Override
	public void onItemClick(ViewHolder holder, CustomerAddressUpload customerAddress, int position) {
		openEditAddress(holder, customerAddress, position);
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_customer_address;
	}

	public ViewHolder createViewHolder(View view) {
		return new ViewHolder(view);
	}

	public CustomerAddressAdapter(Context context, List<CustomerAddressUpload> datas) {
		super(context, datas);
	}

	public void bindAddress(final ViewHolder holder, final CustomerAddressUpload address,
	                        final int position) {
		// Wired anew on each bind with this bind's position and address; throttleFirst passes the
		// first tap and ignores further taps within 300 ms.
		RxView.clicks(holder.btnDelete)
				.throttleFirst(300L, TimeUnit.MILLISECONDS)
				.subscribe(o -> removeAddress(address, position, o));
		if (address.isDefault()) {
			if (BuildFlavor.isForeign()) {
				Drawable defaultAddress = ContextCompat.getDrawable(context, R.mipmap.ic_address_default);
				holder.companyName.setCompoundDrawablesWithIntrinsicBounds(null, null, defaultAddress, null);
			} else {
				// Badge sized to the text height of the company name
				Paint.FontMetrics fontMetrics = holder.companyName.getPaint().getFontMetrics();
				// Ascent is negative, so descent minus ascent is the full text height; an ascent
				// of -30 and a descent of 8 give a 38 px square badge.
				int textHeight = (int) (fontMetrics.descent - fontMetrics.ascent);
				BadgeDrawable drawable = BadgeDrawable
						.create()
						.circle()
						.textColor(Color.WHITE)
						.width(textHeight)
						.height(textHeight)
						.bold()
						.padding((int) ScreenUtils2.dpToPx(2.0F))
						.text(getString(R.string.address_default_badge), Color.parseColor("#F7BA2A"));

				holder.companyName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			}
		} else {
			holder.companyName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}

		holder.companyName.getPaint().setFakeBoldText(true);
		// An empty or null field shows a placeholder string instead of blank text.
		holder.companyName.setText(TextUtils.isEmpty(address.getCompany_name()) ? getString(R.string.company_none) : address.getCompany_name());
		holder.phoneNumber.setText(TextUtils.isEmpty(address.getPhone()) ? getString(R.string.phone_none) : address.getPhone());
		holder.addressDetail.setText(TextUtils.isEmpty(address.getAddress()) ? getString(R.string.address_none) : address.getAddress());
	}

	private void removeAddress(CustomerAddressUpload address, int position, Object unused) throws Exception {
		// Deleting is refused while only one row is left; then only a notice is shown, and both of
		// its buttons just close it.
		if (items.size() >= 2) {
			// Addresses that already have an id are kept and flagged as deleted
			if (!TextUtils.isEmpty(address.getId()) && Long.parseLong(address.getId()) > 0L) {
				address.setIs_del(1);
				deletedAddresses.add(address);
			}
			items.remove(position);
			notifyDataSetChanged();
		} else {
			new AlertDialog.Builder(context)
					.setTitle(R.string.tips)
					.setMessage(R.string.address_delete_confirm)
					.setNegativeButton(R.string.public_cancel, null)
					.setPositiveButton(R.string.public_OK, null)
					.show();
		}
	}

	public void openEditAddress(ViewHolder holder, CustomerAddressUpload address,
	                            int position) {
		selectedPosition = position;
		// Code 10014 carries the whole list, the index and the tapped entry to the edit screen.
		// When the edit screen replies, the fragment reads the row at selectedPosition from its
		// own list, not from the reply.
		EventBus.getInstance().postSticky(new CodeDataHolder(10014,
				new EditCustomerAddress(items, position, address)));
		context.startActivity(new Intent(context, CustomerEditAddressActivity.class));
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<CustomerAddressUpload> getDeletedAddresses() {
		return deletedAddresses;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.btnDelete)
		IconTextView btnDelete;
		@BindView(R.id.companyName)
		TextView companyName;
		@BindView(R.id.phoneNumber)
		TextView phoneNumber;
		@BindView(R.id.addressDetail)
		TextView addressDetail;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
