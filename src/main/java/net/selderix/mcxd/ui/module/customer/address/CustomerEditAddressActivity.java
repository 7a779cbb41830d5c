/*
 * Edits one customer address and reports the result when the user leaves the screen. The entry to
 * edit arrives as sticky event 10014, which fills the form and loads the country map. The country
 * field opens a picker, and the user's choice comes back as event 100057 with an index into
 * countryList. On back, the form is written into the same entry object, checked against the other
 * entries for a duplicate, and sent back with code 10015 before the screen closes.
 */
package net.selderix.mcxd.ui.module.customer.address;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import java.util.List;
import java.util.Map;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.CustomerAddressUpload;
import net.selderix.mcxd.bean.EditCustomerAddress;
import net.selderix.mcxd.bean.KeyValue;
import net.selderix.mcxd.bean.StringConverter;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.module.customer.ChooseCountryActivity;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;

import unnamed.CodeDataHolder;
import unnamed.CountryCache;
import unnamed.EventBus;
import unnamed.ItemFormatter;
import unnamed.ListUtils;
import unnamed.PickerConfig;
import unnamed.SelectorCache;

public class CustomerEditAddressActivity extends BaseActivity {
	@BindView(R.id.etReceiver)
	EditText etReceiver;
	@BindView(R.id.etPhone)
	EditText etPhone;
	@BindView(R.id.etAddress)
	EditText etAddress;
	@BindView(R.id.switchDefault)
	SwitchCompat switchDefault;
	@BindView(R.id.toolbar)
	ToolbarShadowCompat toolbar;
	@BindView(R.id.foreignZip)
	EditText foreignZip;
	@BindView(R.id.foreignCity)
	EditText foreignCity;
	@BindView(R.id.foreignCountry)
	TextView foreignCountry;

	CustomerAddressUpload currentAddress;
	/**
	 * Holds the stored key in _1 and the shown name in _2; it starts empty, so a country that is
	 * never touched saves as an empty key.
	 */
	Tuple2<String, String> selectedCountry = new Tuple2<>("", "");
	/**
	 * Turns a KeyValue into its value string for the picker; any other item shows as empty text.
	 */
	StringConverter countryConverter = new StringConverter() {
		@Override
		public String toString(Object item) {
			if (item instanceof KeyValue) {
				return (String) ((KeyValue) item).getValue();
			} else {
				return "";
			}
		}
	};
	private EditCustomerAddress editData;
	private Map<String, String> countries;
	private List<KeyValue> countryList;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		subscribeEvents();
		setToolBar(toolbar, R.string.title_customer_edit_address);
		foreignCountry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Until a country map has been loaded by event 10014 or 100058, tapping the field
				// does nothing.
				if (countries != null) {
					countryList = ListUtils.mapToKeyValues(countries, KeyValue.class);
					showCountryPicker(countryList, getResources().getString(R.string.choose_country));
				}
			}
		});
	}

	@Override
	public void onStickyEventReceived(int eventName, CodeDataHolder data) {
		super.onStickyEventReceived(eventName, data);

		if (eventName == 10014) {
			editData = (EditCustomerAddress) data.getData();
			currentAddress = editData.getCurrent();
			if (currentAddress != null) {
				etReceiver.setText(currentAddress.getCompany_name());
				etPhone.setText(currentAddress.getPhone());
				etAddress.setText(currentAddress.getAddress());
				foreignZip.setText(currentAddress.getZip());
				foreignCity.setText(currentAddress.getCity());
				countries = CountryCache.getInstance().getCountries(context);
				// The saved key is turned into its display name through the country map; with no
				// saved key the field keeps its empty default.
				if (!TextUtils.isEmpty(currentAddress.getCountry())) {
					selectedCountry = new Tuple2<>(currentAddress.getCountry(),
							countries.get(currentAddress.getCountry()));
					foreignCountry.setText(selectedCountry._2);
				}
				switchDefault.setChecked(currentAddress.isDefault());
				// Puts the cursor after the receiver text before focusing the field.
				etReceiver.setSelection(etReceiver.getText().toString().length());
				etReceiver.requestFocus();
			}
		}
	}

	@Override
	public void onEventReceived(int eventName, CodeDataHolder data) {
		super.onEventReceived(eventName, data);
		// Event 100058 reloads the country map from CountryCache.
		if (eventName == 100058) {
			countries = CountryCache.getInstance().getCountries(context);
		} else if (eventName == 100057) {
			// The index refers to countryList as built on the last tap of the country field; a
			// negative index leaves the choice unchanged.
			int selectedItem = (int) data.getData();
			if (selectedItem >= 0) {
				KeyValue selected = countryList.get(selectedItem);
				selectedCountry = new Tuple2<>((String) selected.getKey(), (String) selected.getValue());
				foreignCountry.setText(selectedCountry._2);
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (currentAddress != null) {
			// An empty receiver stops the save: OK leaves without writing anything, and cancel
			// stays on the form.
			if (TextUtils.isEmpty(etReceiver.getText().toString())) {
				new AlertDialog.Builder(context)
						.setTitle(R.string.tips)
						.setMessage(R.string.address_receiver_empty)
						.setNegativeButton(R.string.public_cancel, null)
						.setPositiveButton(R.string.public_OK, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).show();

				return;
			}

			// The form is copied into currentAddress before the duplicate check, so the entry
			// already holds the edits when the duplicate dialog keeps the user on this screen.
			currentAddress.setCompany_name(etReceiver.getText().toString().trim());
			currentAddress.setPhone(etPhone.getText().toString().trim());
			currentAddress.setAddress(etAddress.getText().toString().trim());
			currentAddress.setZip(foreignZip.getText().toString());
			currentAddress.setCity(foreignCity.getText().toString());
			currentAddress.setCountry(selectedCountry == null ? "" : selectedCountry._1);
			currentAddress.setDefault(switchDefault.isChecked());
			if (isDuplicate(currentAddress)) {
				showDuplicateDialog();
				return;
			}
			// Sent only on a save that passes both checks; leaving with no entry loaded sends
			// nothing.
			EventBus.postIfActive(new CodeDataHolder(10015, currentAddress));
		}
		super.onBackPressed();
	}

	private void showDuplicateDialog() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.address_duplicate)
				.setPositiveButton(R.string.got_it, null)
				.show();
	}

	/**
	 * An address is a duplicate when another entry has the same receiver and the same address.
	 */
	private boolean isDuplicate(CustomerAddressUpload address) {
		List<CustomerAddressUpload> addresses = editData.getAllAddress();
		int position = editData.getPosition();
		if (addresses != null && addresses.size() > 0) {
			for (int i = 0; i < addresses.size(); i++) {
				CustomerAddressUpload existing = addresses.get(i);
				// The entry's own index is skipped; receiver and address are compared after
				// trimming, so " Main St " matches "Main St".
				if (i != position && existing.getCompany_name().trim().equals(address.getCompany_name().trim())
						&& existing.getAddress().trim().equals(address.getAddress().trim())) {
					return true;
				}
			}
		}

		return false;
	}


	@Override
	public int getLayoutId() {
		return R.layout.activity_customer_edit_address;
	}

	/**
	 * The picker setup is handed over through SelectorCache, and then the choosing screen is
	 * started.
	 */
	private void showCountryPicker(List items, String title) {
		PickerConfig.Builder builder = new PickerConfig.Builder<>()
				.setLayoutRes(R.layout.item_picker_option)
				.setWrapContent(false)
				.setTitle(title)
				.setScrollable(true)
				.setItems(items)
				.setCancelable(true)
				.setDismissOnTouch(false)
				.setLinkage(false).setFormatter(new ItemFormatter<Object>() {
					@Override
					public void onSelectionChanged(Object item, boolean selected, int position) {
						// The chosen row index goes back as event 100057, which onEventReceived
						// maps to a KeyValue.
						EventBus.getInstance().post(new CodeDataHolder(100057, position));
					}

					@Override
					public String getText(Object item) {
						return countryConverter.toString(item);
					}

					@Override
					public void bindView(View view, Object item, int position, String tag, boolean selected) {
						if (view != null && item != null && item instanceof KeyValue) {
							TextView text = view.findViewById(R.id.text);
							TextView subText = view.findViewById(R.id.sub_text);
							KeyValue keyValue = (KeyValue) item;
							text.setText(String.valueOf(keyValue.getValue()));
							subText.setText(String.valueOf(keyValue.getKey()));
							// Only the name is shown; the key line is filled but hidden.
							subText.setVisibility(View.GONE);
						}
					}

					@Override
					public String getSecondaryText(Object item) {
						return "";
					}
				});
		builder.setCancelText(getString(R.string.cancel_choice));
		SelectorCache.getInstance().setConfig(builder.build());
		startActivity(new Intent(context, ChooseCountryActivity.class));
	}
}
