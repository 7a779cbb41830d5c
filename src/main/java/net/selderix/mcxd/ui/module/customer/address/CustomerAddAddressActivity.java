/*
 * Collects a new customer address that is typed in, prefilled from a picked device contact, or
 * prefilled by a sticky event, and validates it on save. Saving copies the form into addressUpload
 * and rejects an empty receiver or address. It also rejects a receiver-and-address pair already in
 * existingAddresses. Otherwise it either sends the address to AddressPresenter for the cart
 * customer or posts it on EventBus and closes, depending on the is_save_now extra. On builds where
 * BuildFlavor.isForeign() is true, a country picker opens in ChooseCountryActivity and its choice
 * comes back as an EventBus event carrying an index into countries.
 */
package net.selderix.mcxd.ui.module.customer.address;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.CustomerAddressUpload;
import net.selderix.mcxd.bean.KeyValue;
import net.selderix.mcxd.bean.StringConverter;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.module.customer.ChooseCountryActivity;
import net.selderix.mcxd.ui.widget.StateImageView;
import net.selderix.mcxd.ui.widget.ToolbarCompat;

import unnamed.AddressPresenter;
import unnamed.EventBus;
import unnamed.CodeDataHolder;
import unnamed.CountryCache;
import unnamed.BuildFlavor;
import unnamed.ItemFormatter;
import unnamed.ListUtils;
import unnamed.CartManager;
import unnamed.PermissionHelper2;
import unnamed.PickerConfig;
import unnamed.SelectorCache;
import unnamed.ToastUtils3;
import com.jakewharton.rxbinding2.view.RxView;

public class CustomerAddAddressActivity extends MvpBaseActivity<AddressPresenter> implements AddressPresenter.AddressView {
	@BindView(R.id.toolbar)
	ToolbarCompat toolbar;
	@BindView(R.id.choose)
	StateImageView choose;
	@BindView(R.id.et_receiver)
	EditText etReceiver;
	@BindView(R.id.et_phone)
	EditText etPhone;
	@BindView(R.id.et_address)
	EditText etAddress;
	@BindView(R.id.switch_default)
	SwitchCompat switchDefault;
	@BindView(R.id.foreign_zip)
	EditText foreignZip;
	@BindView(R.id.foreign_city)
	EditText foreignCity;
	@BindView(R.id.foreign_country)
	TextView foreignCountry;
	/**
	 * Created empty in onCreate and replaced by the payload of a code 10012 sticky event.
	 * saveAddress overwrites its form fields either way.
	 */
	CustomerAddressUpload addressUpload;
	PermissionHelper2 permissionRequester;
	/**
	 * Stays null until the code 100605 sticky event arrives; while it is null, isDuplicate never
	 * reports a duplicate.
	 */
	List<CustomerAddressUpload> existingAddresses;
	/**
	 * Holds the key, then the display name, of the chosen country. It starts as an empty pair, so
	 * with no pick saveAddress sends an empty country key.
	 */
	Tuple2<String, String> selectedCountry = new Tuple2<String, String>("", "");
	/**
	 * Rebuilt on each country tap. The picker's position events index into this list, so it must
	 * not change while the picker is open.
	 */
	private List<KeyValue> countries;
	private Map<String, String> countryMap;
	private boolean isSaveNow;
	/**
	 * Gives the picker a KeyValue's value as its text, and an empty string for anything else.
	 */
	StringConverter converter = new StringConverter() {
		@Override
		public String toString(Object object) {
			if (object instanceof KeyValue) {
				return (String) ((KeyValue) object).getValue();
			}
			return "";
		}
	};

	/**
	 * Starts the activity rather than returning one. Passing true saves through the presenter;
	 * false hands the address back by event.
	 */
	public static void getInstance(Context context, boolean isSaveNow) {
		Intent intent = new Intent(context, CustomerAddAddressActivity.class);
		intent.putExtra("is_save_now", isSaveNow);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		subscribeEvents();
		setupToolbar();
		// The country picker is wired only when BuildFlavor.isForeign() is true.
		if (BuildFlavor.isForeign()) setupForeignCountry();
		// Defaults to false, so a start without the extra returns the address by event instead of
		// saving it.
		isSaveNow = getIntent().getBooleanExtra("is_save_now", false);
		addressUpload = new CustomerAddressUpload();
		// Read once and captured by the click lambda, so the permission prompt and the denial
		// toast show the same text.
		String permissionDeniedText = getString(R.string.permission_denied_choose_contact);
		permissionRequester = new PermissionHelper2(this);

		// Only the first tap in each 500 ms window passes, so a double tap cannot open two
		// permission requests or pickers.
		getSubscriptions().add(RxView.clicks(choose)
				.throttleFirst(500, TimeUnit.MILLISECONDS)
				.subscribe(o -> pickContact(permissionDeniedText, o)));
	}

	private void pickContact(String permissionDeniedText, Object o) throws Exception {
		permissionRequester.requestPermissions2(permissionDeniedText, new PermissionHelper2.PermissionCallback() {
			@Override
			public void onGranted(String... permissions) {
				Uri uri = Uri.parse("content://contacts/people");
				Intent intent = new Intent(Intent.ACTION_PICK, uri);
				// 10000 is the request code that onActivityResult checks before reading the picked
				// contact.
				startActivityForResult(intent, 10000);
			}

			@Override
			public void onDenied(String... permissions) {
				ToastUtils3.showLongToast(permissionDeniedText);
			}
		}, "android.permission.READ_CONTACTS");

	}

	private void setupForeignCountry() {
		countryMap = CountryCache.getInstance().getCountryMap(context);
		foreignCountry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Built from countryMap on each tap, so a map reloaded by code 100058 appears the
				// next time the picker opens.
				countries = ListUtils.mapToKeyValues(countryMap, KeyValue.class);
				showCountryPicker(countries, getResources().getString(R.string.add_address_country));
			}
		});
	}

	private void setupToolbar() {
		toolbar.setTitle(getString(R.string.address_add_the_title));
		toolbar.setLeftText(getString(R.string.common_back));
		toolbar.setRightText(getString(R.string.button_save));

		toolbar.setOnLeftClickListener(this::onBackClicked);
		toolbar.setOnRightClickListener(this::onSaveClicked);
	}

	private void onBackClicked(View view) {
		finish();
	}

	private void onSaveClicked(View view) {
		saveAddress();
	}

	@Override
	public void onStickyEventReceived(int code, CodeDataHolder dataHolder) {
		super.onStickyEventReceived(code, dataHolder);
		// Prefills the receiver and phone and moves the cursor to the end of the receiver. A null
		// payload leaves the form unchanged.
		if (code == 10012) {
			CustomerAddressUpload received = (CustomerAddressUpload) dataHolder.getData();
			if (received != null) {
				addressUpload = received;
				etReceiver.setText(addressUpload.getCompany_name());
				etPhone.setText(addressUpload.getPhone());
				etReceiver.setSelection(etReceiver.getText().toString().length());
				etReceiver.requestFocus();
			}
			return;
		}
		if (code == 100605) {
			// AddressListFragment posts this list before starting the screen; a null payload
			// becomes an empty list.
			existingAddresses = (List<CustomerAddressUpload>) dataHolder.getData();
			if (existingAddresses == null) existingAddresses = new ArrayList<>();
		}
	}

	@Override
	public void onEventReceived(int code, CodeDataHolder dataHolder) {
		super.onEventReceived(code, dataHolder);
		if (code == 100058) {
			countryMap = CountryCache.getInstance().getCountryMap(context);
		} else if (code == 100057) {
			// The position comes from the picker's onSelectionChanged and indexes countries; a
			// negative value is ignored.
			int pos = (int) dataHolder.getData();
			if (pos >= 0) {
				KeyValue country = countries.get(pos);
				selectedCountry = new Tuple2<String, String>((String) country.getKey(), (String) country.getValue());
				foreignCountry.setText(selectedCountry._2);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarded so PermissionHelper2 can call onGranted or onDenied for the contacts request.
		permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and other request codes are ignored. Each field is overwritten only when
		// the contact has that value, so typed text survives any gaps.
		if (resultCode == RESULT_OK && requestCode == 10000 && data != null) {
			Uri contactUri = data.getData();
			String[] map = readContact(contactUri);
			if (!TextUtils.isEmpty(map[1])) {
				etPhone.setText(map[1]);
			}
			if (!TextUtils.isEmpty(map[2])) {
				etAddress.setText(map[2]);
			}
			if (!TextUtils.isEmpty(map[0])) {
				etReceiver.setText(map[0]);
				etReceiver.setSelection(etReceiver.getText().toString().length());
				etReceiver.requestFocus();
			}
		}
	}


	/**
	 * Read the contacts
	 */
	private String[] readContact(Uri contactUri) {
		// Slot 0 is the name, 1 the first phone and 2 the first postal address. Any slot stays
		// null when the contact lacks that value or a query returns nothing.
		String[] contacts = new String[3];
		ContentResolver resolver = getContentResolver();
		Cursor cursor = resolver.query(contactUri, null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			//Name
			contacts[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			//Get the id
			String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			//Phone
			Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
			if (phones != null && phones.moveToFirst()) {
				//Get phone
				contacts[1] = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
			}
			//Address
			Cursor adress = resolver.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null, ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + "=" + id, null, null);
			if (adress != null && adress.moveToFirst()) {
				// Only the first postal row is read, using its formatted-address column.
				contacts[2] = adress.getString(adress.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA1));
			}
			if (phones != null) phones.close();
			if (adress != null) adress.close();
		}
		// Closes the contact cursor on every path, including when it had no rows.
		if (cursor != null) cursor.close();
		return contacts;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void saveAddress() {
		// Zip, city and country are copied even on builds without the country picker; there they
		// hold whatever the fields contain, plus an empty country key.
		addressUpload.setCompany_name(etReceiver.getText().toString());
		addressUpload.setPhone(etPhone.getText().toString());
		addressUpload.setAddress(etAddress.getText().toString());
		addressUpload.setDefault(switchDefault.isChecked());
		addressUpload.setZip(foreignZip.getText().toString());
		addressUpload.setCity(foreignCity.getText().toString());
		addressUpload.setCountry(selectedCountry == null ? "" : selectedCountry._1);
		if (TextUtils.isEmpty(addressUpload.getCompany_name()) || TextUtils.isEmpty(addressUpload.getAddress())) {

			// The receiver is checked first, so when both fields are empty the dialog names only
			// the receiver.
			String property = getString(TextUtils.isEmpty(addressUpload.getCompany_name()) ?
					R.string.address_add_the_receiver : R.string.address_add_the_address);
			new AlertDialog.Builder(context)
					.setTitle(R.string.common_tips)
					.setMessage(String.format(getString(R.string.address_validation_empty), property))
					.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();

		} else {
			//Weed out repeated addresses
			if (isDuplicate(addressUpload)) {
				// The duplicate check runs before either save path, so the rule applies whether
				// saving now or handing the address back.
				showDuplicateDialog();
				return;
			}
			if (isSaveNow) {
				submitAddress();
			} else {
				// The address leaves as code 10013, and the screen closes without waiting for any
				// reply.
				EventBus.postIfActive(new CodeDataHolder(10013, addressUpload));
				finish();
			}
		}
	}

	private void showDuplicateDialog() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.address_edit_duplicate)
				.setPositiveButton(R.string.button_confirm, null)
				.show();
	}

	private void submitAddress() {
		// Requires a customer in CartManager; the presenter reports the outcome through
		// addAddress.
		presenter.saveAddress(CartManager.getInstance().getCustomer().getId().longValue(), addressUpload);
	}

	/**
	 * Matches on receiver and address after trimming and ignores phone, zip, city and country.
	 * Case still matters, so "Ann" and "ann" are different.
	 */
	private boolean isDuplicate(CustomerAddressUpload addressUpload) {
		if (existingAddresses != null && existingAddresses.size() > 0) {
			for (CustomerAddressUpload existing : existingAddresses) {
				if (addressUpload.getCompany_name().trim().equals(existing.getCompany_name().trim())
						&&
						addressUpload.getAddress().trim().equals(existing.getAddress().trim())) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void addAddress(boolean isSuccess) {
		// On failure the screen stays open with the form intact, so the user can try again.
		if (isSuccess) {
			finish();
		}
	}

	private void showCountryPicker(List items, String title) {
		PickerConfig.Builder builder = new PickerConfig.Builder().setLayoutRes(R.layout.layout_country_picker)
				.setWrapContent(false)
				.setTitle(title)
				.setScrollable(true)
				.setItems(items)
				.setCancelable(true)
				.setDismissOnTouch(false)
				.setLinkage(false)
				.setFormatter(new ItemFormatter() {
					@Override
					public void onSelectionChanged(Object model, boolean selected, int pos) {
						// Each selection change posts its position as code 100057, which
						// onEventReceived handles.
						EventBus.getInstance().post(new CodeDataHolder(100057, pos));
					}

					@Override
					public String getText(Object model) {
						return converter.toString(model);
					}

					@Override
					public void bindView(View view, Object model, int position, String s, boolean expanded) {
						if (view != null && model != null && model instanceof KeyValue) {
							TextView label = view.findViewById(R.id.child_label);
							TextView track = view.findViewById(R.id.track_list);
							KeyValue country = (KeyValue) model;
							label.setText(String.valueOf(country.getValue()));
							track.setText(String.valueOf(country.getKey()));
							// The key goes into a hidden view; only the country name is visible.
							track.setVisibility(View.GONE);
						}
					}

					@Override
					public String getSecondaryText(Object model) {
						return "";
					}
				});
		builder.setCancelText(getString(R.string.button_cancel));
		PickerConfig pickerConfig = builder.build();
		// ChooseCountryActivity is started right after, so the config must already be stored in
		// SelectorCache when it reads it.
		SelectorCache.getInstance().setConfig(pickerConfig);
		startActivity(new Intent(context, ChooseCountryActivity.class));

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_customer_add_address;
	}
}
