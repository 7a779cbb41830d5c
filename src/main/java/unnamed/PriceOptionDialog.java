/*
 * Builds a single-choice price dialog for a product, a colour group or an order item, chosen by
 * the constructor, and writes the picked factor into the cart. buildDialog fills two parallel
 * lists, labels and prices, through one of three option builders picked by order type, customer
 * and permission settings, then wraps them in an AlertDialog that show2 displays. Picking a listed
 * entry sends its price to applyPrice; picking the custom-discount entry opens a second dialog
 * whose typed value is turned into a factor and sent the same way. Both dialogs call the callback
 * with null when dismissed.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Product;
import io.reactivex.functions.Consumer;

public class PriceOptionDialog {

    /**
     * Read only when a dialog is dismissed, so setting it after construction still takes effect.
     */
    Consumer<Object> callback;
    /**
     * Stays null when a required object is missing or permission is lacking; show2 then does
     * nothing.
     */
    private AlertDialog dialog;

    private Product product;
    private ColorGroupItem colorGroupItem;

    private Context context;
    private OrderItem orderItem;
    private int mode; // 0 product, 1 color group, 2 order item
    private String defaultLabel, percentLabel;
    private boolean showPrices, updateFlag;

    /**
     * Passed through unchanged to the cart manager in modes 1 and 2.
     */
    private int index;

    /**
     * Every constructor sets its fields and mode before calling buildDialog, because buildDialog
     * and applyPrice branch on them.
     */
    public PriceOptionDialog(Context context, Product product, int index) {
        this.product = product;
        this.context = context;
        this.index = index;
        mode = 0;
        buildDialog();
    }

    public PriceOptionDialog(Context context, Product product, ColorGroupItem colorGroupItem, int index) {
        this.product = product;
        this.colorGroupItem = colorGroupItem;
        this.context = context;
        this.index = index;
        mode = 1;
        buildDialog();
    }

    /**
     * updateFlag is used only in this mode and is handed to applyItemDiscount.
     */
    public PriceOptionDialog(Context context, Product product, OrderItem orderItem, boolean updateFlag, int index) {
        this.product = product;
        this.orderItem = orderItem;
        this.context = context;
        this.updateFlag = updateFlag;
        this.index = index;
        mode = 2;
        buildDialog();
    }

    private void buildDialog() {
        defaultLabel = context.getResources().getString(R.string.original);
        percentLabel = context.getResources().getString(R.string.no_discount);
        // Whether tier labels show their formatted values; see formatPrice.
        showPrices = LocalSettingHelper.INSTANCE.getLocalPluginSetting(-310);

        // Missing inputs for the chosen mode leave dialog null, so nothing is shown.
        if (mode == 0) {
            if (product == null) return;
        } else if (mode == 1) {
            if (product == null || colorGroupItem == null) return;
        } else if (mode == 2) {
            if (product == null || orderItem == null) return;
        }
        boolean vipStatus = DataManager.getInstance().isPlugin188Active();
        List<String> labels = new ArrayList<>();

        List<BigDecimal> prices = new ArrayList<>();
        int priceModifyStatus = DataManager.getInstance().getConfig().getPriceModifyStatus();
        // The status value selects which entries appear. 1 shows the default and all four tiers. 2
        // shows the default, plus only the tier matching the customer's vip level. 3 shows all
        // tiers but no default. For example, status 2 with vip 3 shows the default and tier C.
        boolean showDefault =
                priceModifyStatus == 1
                        || priceModifyStatus == 2;
        boolean showPrice1 =
                priceModifyStatus == 1
                        || priceModifyStatus == 3
                        || CartManager.getInstance().getCustomer().getVip() == 1;
        boolean showPrice2 =
                priceModifyStatus == 1
                        || priceModifyStatus == 3
                        || CartManager.getInstance().getCustomer().getVip() == 2;
        boolean showPrice3 =
                priceModifyStatus == 1
                        || priceModifyStatus == 3
                        || CartManager.getInstance().getCustomer().getVip() == 3;
        boolean showPrice4 =
                priceModifyStatus == 1
                        || priceModifyStatus == 3
                        || CartManager.getInstance().getCustomer().getVip() == 4;
        boolean shouldReturn = false;

        // Type 2 always uses the VIP list. Types 1, 5, 6 and 20 use it only for advance orders of
        // supplier customers, and the standard list otherwise. Any other type gets the simple
        // list.
        switch (CartManager.getInstance().getOrder().getType()) {
            case 2:
                shouldReturn = addVipOptions(labels, prices, showDefault, showPrice1, showPrice2, showPrice3, showPrice4, vipStatus);
                break;
            case 1:
            case 5:
            case 6:
            case 20:
                if (CartManager.getInstance().getOrder().isAdvanceOrder()
                        && CartManager.getInstance().getCustomer().isSupplier()) {
                    shouldReturn = addVipOptions(labels, prices, showDefault, showPrice1, showPrice2, showPrice3, showPrice4, vipStatus);
                } else {
                    shouldReturn = addStandardOptions(labels, prices, showDefault, showPrice1, showPrice2, showPrice3, showPrice4, vipStatus);
                }
                break;
            default:
                shouldReturn = addSimpleOptions(labels, prices, showDefault);
                break;
        }

        // A builder returns true after it has already shown a no-permission alert, so no choice
        // dialog is built.
        if (shouldReturn) {
            return;
        }

        dialog = new AlertDialog
                .Builder(context)
                .setSingleChoiceItems(new ArrayAdapter<>(context, R.layout.item_dialog_single_choice, labels), -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Each entry but the last custom-discount label has a matching price at
                        // the same index. Testing the label first keeps prices.get from being
                        // reached for that entry.
                        if (TextUtils.equals(labels.get(which), getString(R.string.operate_discount))) {
                            showCustomPriceInput();
                        } else {
                            applyPrice(prices.get(which));
                        }

                        // Dismissing here fires the dismiss listener. On the custom path the
                        // callback therefore runs now and again when the input dialog closes.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (callback != null) {
                            try {
                                callback.accept(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .create();
    }

    /**
     * Lists the last sale price, the default, the unit price and the custom entry, provided the
     * default is permitted.
     */
    private boolean addSimpleOptions(List<String> labels, List<BigDecimal> prices, boolean showDefault) {
        boolean shouldReturn;
        if (!showDefault) {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.no_price_permission)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, null)
                    .show();
            shouldReturn = true;
            return shouldReturn;
        }
        // A stored value equal to 1 means no change, so it is not offered as a separate last-sale
        // entry; it is also skipped for the default customer.
        BigDecimal lastSalePrice = BigDecimalUtils.doubleToBigDecimal(product.getSale_last(), 1.0);

        boolean showLast = lastSalePrice != null && !CartManager.getInstance().getCustomer().isDefault()
                && !BigDecimalUtils.bigDecimalEquals(lastSalePrice, BigDecimal.ONE);
        if (showLast) {
            labels.add(getString(R.string.order_product_last_sale) + ":" + CartManager.getInstance().formatDiscount(lastSalePrice));
            prices.add(lastSalePrice);
        }

        // BigDecimal.ONE is the factor for the original price.
        labels.add(defaultLabel);
        prices.add(BigDecimal.ONE);

        // A formatted value that reads as no discount or "%" is shown as the default label
        // instead.
        String unitName = resolveLabel(CartManager.getInstance().formatDiscount(BigDecimalUtils.bigDecimalOrZero(product.getSale())));
        labels.add(getString(R.string.operate_modify_unit_price) + ": " + unitName);
        prices.add(BigDecimalUtils.bigDecimalOrZero(product.getSale()));

        labels.add(getString(R.string.operate_discount));
        return false;
    }

    /**
     * Offers the supplier's last purchase price, then the default and the permitted tiers A to D,
     * then the custom entry.
     */
    private boolean addVipOptions(List<String> labels, List<BigDecimal> prices, boolean showDefault, boolean showPrice1, boolean showPrice2, boolean showPrice3, boolean showPrice4, boolean vipStatus) {
        BigDecimal lastSalePrice = BigDecimalUtils.doubleToBigDecimal(product.getSale_in_last(), 1.0);

        // Unlike the standard list, the last-buy entry requires a supplier customer and uses the
        // purchase-side value.
        boolean showLast = CartManager.getInstance().getCustomer().isSupplier()
                && !CartManager.getInstance().getCustomer().isDefault()
                && lastSalePrice != null
                && !BigDecimalUtils.bigDecimalEquals(lastSalePrice, BigDecimal.ONE);
        if (showLast) {
            labels.add(getString(R.string.order_product_last_buy) + ":" + CartManager.getInstance().formatDiscount(lastSalePrice));
            prices.add(lastSalePrice);
        }

        boolean shouldReturn;
        BigDecimal price1 = null, price2 = null, price3 = null, price4 = null;
        String strPrice1 = null, strPrice2 = null, strPrice3 = null, strPrice4 = null;
        boolean hiddenNotice = false;
        // Tier prices are read only when the plugin is active. A tier whose factor equals 1 is
        // skipped.
        if (vipStatus) {
            price1 = BigDecimalUtils.doubleToBigDecimal(product.getSale_1(), 1.0);
            price2 = BigDecimalUtils.doubleToBigDecimal(product.getSale_2(), 1.0);
            price3 = BigDecimalUtils.doubleToBigDecimal(product.getSale_3(), 1.0);
            price4 = BigDecimalUtils.doubleToBigDecimal(product.getSale_4(), 1.0);
            strPrice1 = getPriceLabel("price_1") + formatPrice(price1);
            strPrice2 = getPriceLabel("price_2") + formatPrice(price2);
            strPrice3 = getPriceLabel("price_3") + formatPrice(price3);
            strPrice4 = getPriceLabel("price_4") + formatPrice(price4);
            if (showDefault) {
                labels.add(defaultLabel);
                prices.add(BigDecimal.ONE);
            }
            // Starts true and is cleared by any tier that gets listed. It stays true only when no
            // tier was added.
            hiddenNotice = true;
            if (!BigDecimalUtils.bigDecimalEquals(price1, BigDecimal.ONE) && showPrice1) {
                labels.add(strPrice1);
                prices.add(price1);
                hiddenNotice = false;
            }
            if (!BigDecimalUtils.bigDecimalEquals(price2, BigDecimal.ONE) && showPrice2) {
                labels.add(strPrice2);
                prices.add(price2);
                hiddenNotice = false;
            }
            if (!BigDecimalUtils.bigDecimalEquals(price3, BigDecimal.ONE) && showPrice3) {
                labels.add(strPrice3);
                prices.add(price3);
                hiddenNotice = false;
            }
            if (!BigDecimalUtils.bigDecimalEquals(price4, BigDecimal.ONE) && showPrice4) {
                labels.add(strPrice4);
                prices.add(price4);
                hiddenNotice = false;
            }
        } else {
            if (showDefault) {
                labels.add(defaultLabel);
                prices.add(BigDecimal.ONE);
            }
        }
        if (showDefault) {
            // When no tier qualified, a fallback tier-A entry mapped to the original factor is
            // added so the list still offers a tier choice.
            if (vipStatus && hiddenNotice) {
                labels.add("A " + getString(R.string.dialog_custom_price) + ":" + defaultLabel);
                prices.add(BigDecimal.ONE);
            }
            // The custom entry is appended only when the default is permitted.
            labels.add(getString(R.string.operate_discount));
        } else {
            // Without the default and without the plugin there is nothing to list, so the user
            // gets the no-permission alert.
            if (!vipStatus) {
                new AlertDialog.Builder(context)
                        .setMessage(R.string.no_price_permission)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, null)
                        .show();
                shouldReturn = true;
                return shouldReturn;
            }
            if (hiddenNotice) {
                labels.add("A " + getString(R.string.dialog_custom_price) + ":" + defaultLabel);
                prices.add(BigDecimal.ONE);
            }

        }
        return false;
    }

    /**
     * Like the VIP list, but it uses the last sale price and needs no supplier customer. Without
     * the plugin it offers the unit price in place of tiers.
     */
    private boolean addStandardOptions(List<String> labels, List<BigDecimal> prices, boolean showDefault, boolean showPrice1, boolean showPrice2, boolean showPrice3, boolean showPrice4, boolean vipStatus) {
        BigDecimal lastSalePrice = BigDecimalUtils.doubleToBigDecimal(product.getSale_last(), 1.0);

        boolean showLast = lastSalePrice != null
                && !CartManager.getInstance().getCustomer().isDefault()
                && !BigDecimalUtils.bigDecimalEquals(lastSalePrice, BigDecimal.ONE);
        if (showLast) {
            labels.add(getString(R.string.order_product_last_sale) + ":" + CartManager.getInstance().formatDiscount(lastSalePrice));
            prices.add(lastSalePrice);
        }

        boolean shouldReturn;
        BigDecimal price1 = null, price2 = null, price3 = null, price4 = null;
        String strPrice1 = null, strPrice2 = null, strPrice3 = null, strPrice4 = null;
        boolean hiddenNotice = false;
        if (vipStatus) {
            price1 = BigDecimalUtils.doubleToBigDecimal(product.getSale_1(), 1.0);
            price2 = BigDecimalUtils.doubleToBigDecimal(product.getSale_2(), 1.0);
            price3 = BigDecimalUtils.doubleToBigDecimal(product.getSale_3(), 1.0);
            price4 = BigDecimalUtils.doubleToBigDecimal(product.getSale_4(), 1.0);
            strPrice1 = getPriceLabel("price_1") + formatPrice(price1);
            strPrice2 = getPriceLabel("price_2") + formatPrice(price2);
            strPrice3 = getPriceLabel("price_3") + formatPrice(price3);
            strPrice4 = getPriceLabel("price_4") + formatPrice(price4);
            if (showDefault) {
                labels.add(defaultLabel);
                prices.add(BigDecimal.ONE);
            }
            hiddenNotice = true;
            if (!BigDecimalUtils.bigDecimalEquals(price1, BigDecimal.ONE) && showPrice1) {
                labels.add(strPrice1);
                prices.add(price1);
                hiddenNotice = false;
            }
            if (!BigDecimalUtils.bigDecimalEquals(price2, BigDecimal.ONE) && showPrice2) {
                labels.add(strPrice2);
                prices.add(price2);
                hiddenNotice = false;
            }
            if (!BigDecimalUtils.bigDecimalEquals(price3, BigDecimal.ONE) && showPrice3) {
                labels.add(strPrice3);
                prices.add(price3);
                hiddenNotice = false;
            }
            if (!BigDecimalUtils.bigDecimalEquals(price4, BigDecimal.ONE) && showPrice4) {
                labels.add(strPrice4);
                prices.add(price4);
                hiddenNotice = false;
            }
        } else {
            // Without the plugin, the product's sale value is offered as a unit-price entry. A
            // missing value counts as zero.
            String priceStr = resolveLabel(CartManager.getInstance().formatDiscount(BigDecimalUtils.bigDecimalOrZero(product.getSale())));
            if (showDefault) {
                labels.add(defaultLabel);
                prices.add(BigDecimal.ONE);
            }
            labels.add(getString(R.string.operate_modify_unit_price) + ": " + priceStr);
            prices.add(BigDecimalUtils.bigDecimalOrZero(product.getSale()));
        }
        if (showDefault) {
            if (vipStatus && hiddenNotice) {
                labels.add("A " + getString(R.string.dialog_custom_price) + ":" + defaultLabel);
                prices.add(BigDecimal.ONE);
            }
            labels.add(getString(R.string.operate_discount));
        } else {
            if (!vipStatus) {
                new AlertDialog.Builder(context)
                        .setMessage(R.string.no_price_permission)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, null)
                        .show();
                shouldReturn = true;
                return shouldReturn;
            }
            if (hiddenNotice) {
                labels.add("A " + getString(R.string.dialog_custom_price) + ":" + defaultLabel);
                prices.add(BigDecimal.ONE);
            }

        }
        return false;
    }

    /**
     * Opens a second dialog that shows the cost figures and takes a typed discount. It converts
     * the input into a factor before passing it to applyPrice.
     */
    private void showCustomPriceInput() {
        String costNum = getString(R.string.order_cost_num);
        String costPrice = getString(R.string.order_cost_price);
        View view = View.inflate(context, R.layout.dialog_custom_discount, null);
        final EditText input = view.findViewById(R.id.edt_alert_content);
        input.setInputType(8194);
        input.setHint(R.string.hint_custom_discount);
        // Both message values go through resolveLabel, so a no-discount value reads as the default
        // label.
        String cost2 = resolveLabel(CartManager.getInstance().formatDiscount(BigDecimalUtils.bigDecimalOrZero(product.getSale())));
        String discount2 = resolveLabel(CartManager.getInstance().getDiscountText(product));
        new AlertDialog.Builder(context)
                .setView(view)
                .setTitle(getString(R.string.title_custom_discount))
                .setMessage(String.format("\n" + costNum + ": %s\n\n" + costPrice + ": %s\n", cost2, discount2))
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            String content = input.getText().toString();
                            if (!content.isEmpty()) {
                                // The point is dropped and the digits are read as a fraction. For
                                // example, "8.5" and "85" both give 0.85.
                                content = content.replace(".", "");
                                // On the foreign flavor a single digit is padded, so "5" gives
                                // 0.05. The result is then subtracted from one, giving 0.95.
                                if (BuildFlavor.isForeign() && content.length() == 1) {
                                    content = "0" + content;
                                }

                                BigDecimal discount = new BigDecimal("0." + content);

                                if (!BuildFlavor.isForeign()) {
                                    // A zero factor is ignored, so "0" or "00" changes nothing.
                                    if (BigDecimalUtils.isZero(discount)) {
                                        return;
                                    }
                                } else {
                                    discount = BigDecimal.ONE.subtract(discount);
                                }

                                applyPrice(discount);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Hides the keyboard opened by the delayed task below before notifying the
                        // callback.
                        CommonUtils.hideKeyboard(input);
                        if (callback != null) {
                            try {
                                callback.accept(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();

        // The filter starts at the flavor's limit. The watcher reads it back as the first filter
        // and adjusts it, so it must stay at index 0.
        input.setFilters(new InputFilter[]{
                new DecimalInputFilter2().resetMaxDecimals()
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    String content = s.toString();

                    // index is the count of digits before the point, or the full length when there
                    // is no point.
                    int index = content.contains(".") ? content.indexOf(".") : content.length();
                    // at most two digits before the decimal point: drop the character just typed
                    if (index > 2) {
                        // Removes the single character just typed at start. setText re-enters this
                        // watcher, and setSelection puts the cursor back where the typing
                        // happened.
                        if (start == 0) {
                            input.setText(content.substring(1));
                        } else if (start == content.length() - 1) {
                            input.setText(content.substring(0, start));
                        } else {
                            input.setText(content.substring(0, start)
                                    + content.substring(start + 1));
                        }
                        input.setSelection(start);
                        return;
                    }
                    // Outside the foreign flavor, two integer digits allow 2 decimals and fewer
                    // allow 3. For example, "12.34" is the longest with two, and "1.234" with one.
                    if (!BuildFlavor.isForeign()) {
                        DecimalInputFilter2 filter = (DecimalInputFilter2) input.getFilters()[0];
                        if (filter != null) {
                            filter.setMaxDecimals(index == 2 ? 2 : 3);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The short delay lets the dialog attach before the keyboard is requested.
        input.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showKeyboard(input, 0);
            }
        }, 100);
    }

    private void applyPrice(BigDecimal price) {

        // In roam status no price is written at all.
        if (AppSettingsStore.INSTANCE.isRoamStatus()) {
            return;
        }

        // The mode picks which cart object receives the factor. Mode 1 always passes true as its
        // last argument.
        if (mode == 0) {
            CartManager.getInstance().applyProductDiscount(product, price);
        } else if (mode == 1) {
            CartManager.getInstance().applyGroupDiscount(colorGroupItem, price, index, true);
        } else if (mode == 2) {
            CartManager.getInstance().applyItemDiscount(orderItem, price, index, updateFlag);
        }
    }

    public void setCallback(Consumer<Object> callback) {
        this.callback = callback;
    }

    /**
     * Does nothing when buildDialog stopped early.
     */
    public void show2() {
        if (dialog != null) {
            dialog.show();
        }
    }

    private String resolveLabel(String label) {
        // Maps a no-discount text or a bare "%" to the default label, and leaves any other text
        // unchanged.
        return label.equals(percentLabel) || label.equals("%") ? defaultLabel : label;
    }

    private String getString(@StringRes int resId) {
        return context.getResources().getString(resId);
    }


    private String formatPrice(BigDecimal price) {
        // When the setting is off, tier labels carry no value, only their name.
        return showPrices ? ":" + CartManager.getInstance().formatDiscount(price) : "";
    }

    private String getPriceLabel(String price) {
        // A non-empty alias is added in brackets after the letter. For example, "price_2" with
        // alias "X" gives "B(X)" followed by the custom-price string.
        String alias = ConfigHelper.getPriceAlias(price);
        boolean noCustomValue = TextUtils.isEmpty(alias);
        String label;

        switch (price) {
            case "price_1":
                label = "A";
                break;
            case "price_2":
                label = "B";
                break;
            case "price_3":
                label = "C";
                break;
            case "price_4":
                label = "D";
                break;
            default:
                label = "";
                break;
        }

        if (!noCustomValue) {
            label = String.format("%s(%s)", label, alias);
        }

        return label + getString(R.string.dialog_custom_price);
    }


}
