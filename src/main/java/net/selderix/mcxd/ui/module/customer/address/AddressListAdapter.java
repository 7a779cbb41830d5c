/*
 * Fills the rows of a RecyclerView with customer addresses. MRecyclerBaseAdapter inflates the
 * layout from getLayoutId, asks createViewHolder for a holder per row view and calls
 * bindViewHolder for each item. This adapter casts that item to CustomerAddress and writes the
 * company name, phone and address into the holder's views, adding a badge drawable for the default
 * address.
 */
package net.selderix.mcxd.ui.module.customer.address;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.CustomerAddress;
import net.selderix.mcxd.ui.module.base.baseRecyclerAdapter.MRecyclerBaseAdapter;

import unnamed.BadgeBuilder;
import unnamed.ScreenUtils2;

public class AddressListAdapter extends MRecyclerBaseAdapter {
	public AddressListAdapter(Context context, List listdatas) {
		super(context, listdatas);
	}

	@Override
	public int getLayoutId() {
		return R.layout.listitem_address;
	}

	public void bindAddress(ViewHolder holder, CustomerAddress address, int position) {

		// The badge is a square as tall as one text line. For example, with a descent of 5 and an
		// ascent of -20 pixels, h and w are both 25.
		if (address.isDefault()) {
			Paint.FontMetrics fm = holder.companyName.getPaint().getFontMetrics();
			int h = (int) (fm.descent - fm.ascent);
			int w = h;
			BadgeBuilder builder = BadgeBuilder.builder().beginConfig()
					.textColor(Color.WHITE)
					.width(w)  //assign width and height for the drawable
					.height(h)
					.endConfig()
					.roundRect((int) ScreenUtils2.dpToPx(2))
					.build(getString(R.string.label_default), Color.parseColor("#F7BA2A"));
			holder.companyName.setCompoundDrawablesWithIntrinsicBounds(null, null, builder, null);
		} else {
			// Holders are recycled, so this branch must clear the drawable, or a reused row for a
			// non-default address would keep the badge.
			holder.companyName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		holder.companyName.getPaint().setFakeBoldText(true);
		// Null or empty fields fall back to placeholder strings, so each row always shows three
		// lines of text.
		holder.companyName.setText(TextUtils.isEmpty(address.getCompany_name()) ? getString(R.string.common_unknow) : address.getCompany_name());
		holder.phoneNumber.setText(TextUtils.isEmpty(address.getPhone()) ? getString(R.string.common_phone) : address.getPhone());
		holder.addressDetail.setText(TextUtils.isEmpty(address.getAddress()) ? getString(R.string.common_address) : address.getAddress());
	}

	@Override
	public RecyclerView.ViewHolder createViewHolder(View view) {
		return newViewHolder(view);
	}

	public ViewHolder newViewHolder(View view) {
		return new ViewHolder(view);
	}

	@Override
	public void bindViewHolder(RecyclerView.ViewHolder holder, Object t, int position) {
		// Relies on the list holding only CustomerAddress items; any other type throws
		// ClassCastException here.
		bindAddress((ViewHolder) holder, (CustomerAddress) t, position);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.company_name)
		TextView companyName;
		@BindView(R.id.phone_number)
		TextView phoneNumber;
		@BindView(R.id.address_detail)
		TextView addressDetail;

		public ViewHolder(View view) {
			super(view);
			// Fills the three annotated fields from the row view before any binding touches them.
			ButterKnife.bind(this, view);
		}
	}
}
