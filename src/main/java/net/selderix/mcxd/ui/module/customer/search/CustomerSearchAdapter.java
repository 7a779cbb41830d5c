/*
 * Backs a RecyclerView list of search results over a caller-owned Customer list, drawing each
 * entry in one of five ways picked by mode and optionally ending the list with a create row. The
 * caller sets mode and keyword, then appends a blank Customer through a placeholder method when
 * creation is allowed. The last position is then reported as view type 1 (supplier) or 2
 * (customer). onCreateViewHolder maps type 0 to Holder and any other type to CreateHolder, and
 * onBindViewHolder fills them, highlighting keyword matches in primaryColor.
 */
package net.selderix.mcxd.ui.module.customer.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import net.selderix.mcxd.App;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.ui.widget.ClearEditText;
import net.selderix.mcxd.ui.widget.SlantedTextView;
import net.selderix.mcxd.ui.widget.StateButton;

import udesk.sdk.demo.R;

import unnamed.CustomerClickListener;
import unnamed.CustomerCreateScene;
import unnamed.CommonUtils;
import unnamed.DataManager;
import unnamed.DateUtils2;
import unnamed.HighlightUtils;
import unnamed.JumpCheckHelper;
import net.selderix.mcxd.bean.Plugin;

public class CustomerSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Lets customer creation be offered even when type is not 1; see canAddCustomer.
     */
    private boolean allowAdd;
    private int type; //1: customer 2: supplier
    private int mode; //0: customer 1:consignee 2:invoice 3:invoice/invoice title 4:invoice/address
    /**
     * Held by reference, so placeholder rows appended here also appear in the caller's list, and
     * getItemCount counts them.
     */
    private List<Customer> customers;
    private CustomerClickListener listener;
    private Context context;
    /**
     * Resolved once in the constructor and reused as the highlight color for every bound row.
     */
    private int primaryColor;

    /**
     * Starts empty rather than null, so highlighting and the create-button label have a string
     * before setKeyword is first called.
     */
    private String keyword = "";

    /**
     * Only stores the value; rows already on screen keep their old highlight until the caller
     * triggers a rebind.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Also triggers no rebind. Mode feeds both the row layout and the canAdd checks, so it must be
     * set before a placeholder is appended.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public CustomerSearchAdapter(Context context, List<Customer> list, int type, boolean allowAdd, CustomerClickListener customerClickListener) {
        this.customers = list;
        this.listener = customerClickListener;
        this.context = context;
        this.type = type;
        this.allowAdd = allowAdd;
        this.primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a normal row; types 1 and 2 both use the create layout, and the bind step
        // tells them apart.
        if (viewType == 0) {
            return new Holder(View.inflate(parent.getContext(), R.layout.item_cusotmer, null));
        } else {
            return new CreateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_button_create, parent, false));
        }
    }

    /**
     * Appends a blank Customer that only occupies the last position, which getItemViewType then
     * renders as the supplier create row. Calling it twice appends two blanks, and the earlier one
     * is then bound as an ordinary row.
     */
    public void addSupplierPlaceholder() {
        if (canAddSupplier()) {
            Customer customer = new Customer();
            customers.add(customer);
        }
    }

    /**
     * Same as addSupplierPlaceholder but gated by canAddCustomer.
     */
    public void addCustomerPlaceholder() {
        if (canAddCustomer()) {
            Customer customer = new Customer();
            customers.add(customer);
        }
    }

    /**
     * The last position counts as the create row whenever a canAdd check passes, whether or not a
     * placeholder was appended, so callers must append one first. When both checks pass, the
     * supplier check wins and type 1 is returned. Example: with 5 items and only canAddCustomer
     * true, positions 0-3 give 0 and position 4 gives 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (canAddSupplier() && position == getItemCount() - 1) {
            return 1;
        }
        if (canAddCustomer() && position == getItemCount() - 1) {
            return 2;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int i) {
        if (getItemViewType(i) == 0) {
            final Customer customer = customers.get(i);
            Holder holder = (Holder) baseHolder;
            // The listener is read at click time, so a null listener makes the row ignore taps
            // rather than fail.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCustomerClick(customer);
                    }
                }
            });

            // Modes 0 and 1 use normalLayout; modes 2-4 switch to addressLayout with tvName,
            // tvMiddle and tvCompanyAddress.
            holder.normalLayout.setVisibility(mode > 1 ? View.GONE : View.VISIBLE);
            holder.addressLayout.setVisibility(mode > 1 ? View.VISIBLE : View.GONE);

            //customer
            if (mode == 0) {
                holder.tvVip.setVisibility(View.VISIBLE);
                // Suppliers show the client shop id on the slanted corner label and an empty VIP
                // text, while others hide the label. Both branches set these views because holders
                // are recycled between rows.
                if (customer.isSupplier()) {
                    holder.tvSubscript.setVisibility(View.VISIBLE);
                    holder.tvSubscript.setSlantedText(customer.getClient_shop_id());
                    holder.tvVip.setText("");
                } else {
                    holder.tvSubscript.setVisibility(View.GONE);
                    holder.tvVip.setText(customer.getVipString());
                }
                applyBackground(holder.tvVip, customer.isSupplier());
                holder.tvName.setText(HighlightUtils.highlightIgnoreCase(customer.getName(), keyword, primaryColor));

                // The point count is a string. It is shown only when it is non-empty and parses to
                // a positive int, so "12" gives "(" + item_point label + ": 12)". A non-numeric
                // value makes parseInt throw NumberFormatException.
                if (!TextUtils.isEmpty(customer.getCurrent_point()) && Integer.parseInt(customer.getCurrent_point()) > 0) {
                    holder.tvPoint.setVisibility(View.VISIBLE);
                    holder.tvPoint.setText(String.format("(" + getString4(R.string.item_point) + ": %s)", customer.getCurrent_point()));
                } else {
                    holder.tvPoint.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(customer.getPhone())) {
                    holder.tvPhone.setVisibility(View.GONE);
                } else {
                    holder.tvPhone.setVisibility(View.VISIBLE);
                    // The phone uses highlight, while the name above uses highlightIgnoreCase.
                    holder.tvPhone.setText(HighlightUtils.highlight(customer.getPhone(), keyword, primaryColor));
                }
                if (TextUtils.isEmpty(customer.getAddress())) {
                    holder.tvAddress.setVisibility(View.GONE);
                } else {
                    holder.tvAddress.setVisibility(View.VISIBLE);
                    holder.tvAddress.setText(customer.getAddress());
                }
                if (TextUtils.isEmpty(customer.getRemark())) {
                    holder.tvRemark.setVisibility(View.GONE);
                } else {
                    holder.tvRemark.setVisibility(View.VISIBLE);
                    holder.tvRemark.setText(customer.getRemark());
                }

                //VIP
                boolean active = DataManager.getInstance().isPluginActive(Plugin.ID_MEMBER_SYSTEM);
                // The debt line needs a non-zero debt and the config switch. With the
                // member-system plugin active, a negative debt gets the overage label and is shown
                // as its absolute value, so -1234.5 shows 1,234.50. Without the plugin the arrears
                // label keeps the sign, giving -1,234.50. The #,###.00 pattern requires no integer
                // digit, so 0.5 prints as .50.
                if (customer.getDebt().doubleValue() != 0 &&
                        DataManager.getInstance().getConfig().showCustomerDebtEnable()) {
                    holder.tvDebt.setVisibility(View.VISIBLE);
                    String debtStr = getString4(active && customer.getDebt().doubleValue() < 0 ? R.string.label_overage : R.string.label_arrears_3);
                    String debtValue = new DecimalFormat("#,###.00").format(active ? Math.abs(customer.getDebt().doubleValue()) : customer.getDebt().doubleValue());
                    holder.tvDebt.setText(String.format("%s %s", debtStr, debtValue));
                } else {
                    holder.tvDebt.setVisibility(View.GONE);
                }
                // The expiry line is skipped when App.isForeign() is true, and otherwise needs the
                // member-system plugin and an expiry. The stored value is in seconds and is
                // multiplied by 1000L into long milliseconds for Date.
                if (!App.isForeign() && active && customer.hasExpire()) {
                    holder.tvExpire.setVisibility(View.VISIBLE);
                    holder.tvExpire.setText(String.format(context.getResources().getString(R.string.customer_vip_expire_5000),
                            DateUtils2.formatDate(new Date(customer.getVip_card_expire() * 1000L))));
                } else {
                    holder.tvExpire.setVisibility(View.GONE);
                }
            } else if (mode == 1) {
                //consignee
                holder.tvSubscript.setVisibility(View.GONE);
                // Consignee rows reuse normalLayout, so views that only the customer branch fills
                // are hidden here in case the holder was last bound in mode 0.
                holder.tvVip.setVisibility(View.GONE);
                holder.tvPoint.setVisibility(View.GONE);
                holder.tvRemark.setVisibility(View.GONE);
                holder.tvDebt.setVisibility(View.GONE);

                // A missing address name becomes empty. An address name Depot with name Sam gives
                // Depot followed by "(" + consignee label + ": Sam)", while a null address name
                // leaves only the parenthesised part.
                String shippingName = TextUtils.isEmpty(customer.getAddress_name()) ? "" : customer.getAddress_name();

                StringBuilder display = new StringBuilder(shippingName)
                        .append("(" + getString4(R.string.consignee) + ": ")
                        .append(customer.getName())
                        .append(")");

                holder.tvName.setText(HighlightUtils.highlightIgnoreCase(display.toString(), keyword, primaryColor));

                if (TextUtils.isEmpty(customer.getAddress_phone())) {
                    holder.tvPhone.setVisibility(View.GONE);
                } else {
                    holder.tvPhone.setVisibility(View.VISIBLE);
                    holder.tvPhone.setText(HighlightUtils.highlight(customer.getAddress_phone(), keyword, primaryColor));
                }
                if (TextUtils.isEmpty(customer.getAddress())) {
                    holder.tvAddress.setVisibility(View.GONE);
                } else {
                    holder.tvAddress.setVisibility(View.VISIBLE);
                    holder.tvAddress.setText(customer.getAddress());
                }
            } else {
                // Modes 2-4 differ only in which fields feed the name and middle lines.
                // firstNonNull turns nulls into empty strings, so labels never show null. Any
                // other mode value leaves name and middle empty.
                String name = "", middle = "", address = "";
                switch (mode) {
                    case 2:
                        name = (String) CommonUtils.firstNonNull((Object) customer.getName(), (Object) "");
                        middle = getString4(R.string.postal_code_2) + "：" + (String) CommonUtils.firstNonNull((Object) customer.getInvoice_zip(), (Object) "");
                        break;
                    case 3:
                        name = (String) CommonUtils.firstNonNull((Object) customer.getName(), (Object) "");
                        middle = getString4(R.string.invoice_title_2) + "：" + (String) CommonUtils.firstNonNull((Object) customer.getInvoice_title(), (Object) "");
                        break;
                    case 4:
                        name = (String) CommonUtils.firstNonNull((Object) customer.getAddress_name(), (Object) "");
                        middle = getString4(R.string.tax_id) + "：" + (String) CommonUtils.firstNonNull((Object) customer.getVat_number(), (Object) "");
                        break;
                }
                holder.tvName.setText(name);
                //highlight middle
                holder.tvMiddle.setText(HighlightUtils.highlightIgnoreCase(middle, keyword, primaryColor));

                // The bottom line always shows the invoice address, whichever of modes 2-4 is
                // active.
                address = getString4(R.string.invoice_address_2) + "：" + (String) CommonUtils.firstNonNull((Object) customer.getInvoice_address(), (Object) "");
                holder.tvCompanyAddress.setText(address);
            }
        } else {
            // Type 1 is the supplier create row; type 2 falls to the customer branch.
            boolean supplier = getItemViewType(i) == 1;
            CreateHolder holder = (CreateHolder) baseHolder;
            holder.createButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Casts context to CustomerSearchActivity, so the create row works only when
                    // the adapter is built with that activity. The prefill text is read from the
                    // search box at click time, not taken from keyword.
                    ClearEditText etSearch = ((CustomerSearchActivity) context).etSearch;
                    if (etSearch != null) {
                        JumpCheckHelper helper = new JumpCheckHelper();
                        // onCustomerCreateClick opens the supplier form (type 2) and onSupplierCreateClick the customer
                        // form (type 1), as the customer manager's create entry uses it.
                        if (supplier) {
                            helper.onCustomerCreateClick(context, CustomerCreateScene.CUSTOMER_SEARCH, etSearch.getText().toString());
                        } else {
                            helper.onSupplierCreateClick(context, CustomerCreateScene.CUSTOMER_SEARCH, etSearch.getText().toString());
                        }
                    }
                }
            });
            // The label embeds keyword through the format string, so it reflects the keyword at
            // the last bind.
            holder.createButton.setText(String.format(context.getString(supplier ? R.string.title_create_and_add_supplier : R.string.title_create_and_add_customer), keyword));
            holder.createHint.setText(supplier ? R.string.hint_create_supplier : R.string.hint_create_customer);
        }
    }

    /**
     * Picks the orange shape for suppliers and the other shape otherwise. setBackground needs API
     * 16, so older devices use setBackgroundDrawable. Any exception while loading or applying the
     * drawable is swallowed, leaving the view's previous background.
     */
    private void applyBackground(TextView targetView, boolean isSupplier) {
        Drawable drawable = null;
        try {
            drawable = context.getResources()
                    .getDrawable(isSupplier ? R.drawable.round_orange_shape : R.drawable.round_9db1d6_shape);
            if (Build.VERSION.SDK_INT >= 16) {
                targetView.setBackground(drawable);
            } else {
                targetView.setBackgroundDrawable(drawable);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Looks up a string through the adapter's context; the row labels are built from these
     * lookups.
     */
    public String getString4(@StringRes int resId) {
        return context.getResources().getString(resId);
    }

    @Override
    public int getItemCount() {
        // Includes any placeholder appended for the create row.
        return customers.size();
    }

    /**
     * Holds the views for both row layouts. ButterKnife fills the annotated fields in the
     * constructor, and a missing id fails there.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_vip)
        TextView tvVip;
        @BindView(R.id.tv_subscript)
        SlantedTextView tvSubscript;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_point)
        TextView tvPoint;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_remark)
        TextView tvRemark;
        @BindView(R.id.tv_debt)
        TextView tvDebt;
        @BindView(R.id.tv_expire)
        TextView tvExpire;
        @BindView(R.id.normal_layout)
        RelativeLayout normalLayout;
        @BindView(R.id.address_layout)
        RelativeLayout addressLayout;
        @BindView(R.id.tv_middle)
        TextView tvMiddle;
        @BindView(R.id.tv_company_address)
        TextView tvCompanyAddress;

        Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the create row's button and hint, bound the same way as Holder.
     */
    public static class CreateHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.create_button)
        StateButton createButton;
        @BindView(R.id.create_hint)
        TextView createHint;

        CreateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * True only when the config's add-supplier switch is on, type is 2 and mode is 0.
     */
    public boolean canAddSupplier() {
        return DataManager.getInstance().getConfig().getAddSupplierEnable() && type == 2 && mode == 0;
    }

    /**
     * Customer creation is offered in mode 0 for type 1, or for any type when allowAdd is set.
     */
    public boolean canAddCustomer() {
        return (type == 1 || allowAdd) && mode == 0;
    }
}
