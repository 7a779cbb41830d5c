/*
 * Builds a single-choice price picker for the current cart order and applies the chosen price to a
 * product, a color group or an order item, depending on which constructor was used. buildDialog
 * reads the price-modify permission and the order type, then one of three populate methods fills
 * two parallel lists: display labels and their BigDecimal prices. A populate method that has shown
 * a no_admin alert returns true, which leaves dialog null so show3 does nothing. Picking an entry,
 * or confirming the custom-price input dialog, sends the price through submitPrice to CartManager,
 * and each dismissal of either dialog calls onDismissCallback with null.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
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

/**
 * Each instance is configured once by its constructor, and the dialog is built at that point, so
 * settings and cart state are read at construction time, not when show3 is called.
 */
public class PriceChoiceDialog {
    private Context context;
    private AlertDialog dialog;
    /**
     * When false, tier price entries built with formatPriceSuffix show only their label, with no
     * amount; it is read from a local plugin setting in buildDialog.
     */
    private boolean showPriceDetail;
    private Product product;
    private String lastPriceTitle;
    /**
     * Package-private; set through setOnDismissCallback and invoked with null after the list
     * dialog or the custom-price dialog is dismissed. Exceptions it throws are printed and
     * swallowed.
     */
    Consumer<Object> onDismissCallback;
    private ColorGroupItem colorGroupItem;
    private OrderItem orderItem;
    /**
     * Holds the untilQuantity argument; only submitPrice reads it, forwarding it to
     * applyGroupPrice and applyItemPrice, so mode 0 ignores it.
     */
    private int index;
    /**
     * Set only by the order-item constructor and forwarded to applyItemPrice in mode 2.
     */
    private boolean autoSubmit;

    /**
     * mode 0 商品调价
     * mode 1 颜色组调价
     * mode 2 订单项调价
     */
    private int mode;

    /**
     * Mode 0: the picked price is applied to the product as a whole through applyProductPrice.
     */
    public PriceChoiceDialog(Context context, Product product, int untilQuantity) {
        this.product = product;
        this.context = context;
        this.index = untilQuantity;
        this.mode = 0;
        buildDialog();
    }

    public PriceChoiceDialog(Context context, Product product, ColorGroupItem colorGroupItem, int untilQuantity) {
        this.product = product;
        this.colorGroupItem = colorGroupItem;
        this.context = context;
        this.index = untilQuantity;
        this.mode = 1;
        buildDialog();
    }

    public PriceChoiceDialog(Context context, Product product, OrderItem orderItem, boolean autoSubmit, int untilQuantity) {
        this.product = product;
        this.orderItem = orderItem;
        this.context = context;
        this.autoSubmit = autoSubmit;
        this.index = untilQuantity;
        this.mode = 2;
        buildDialog();
    }

    /**
     * The label and detail flag are read before the null checks, so they are set even when the
     * method returns without building a dialog.
     */
    private void buildDialog() {
        lastPriceTitle = getString(R.string.last_price_simple);
        showPriceDetail = LocalSettingHelper.INSTANCE.getLocalPluginSetting(-310);
        // A missing product or mode-specific target leaves dialog null, and show3 then does
        // nothing instead of failing.
        if (mode == 0 && product == null) {
            return;
        }
        if (mode == 1 && (product == null || colorGroupItem == null)) {
            return;
        }
        if (mode == 2 && (product == null || orderItem == null)) {
            return;
        }
        // list and priceValues stay index-aligned: each price entry adds one label and one value,
        // and the custom-price entry, when present, is the last label with no value. The click
        // handler relies on this when it reads priceValues by list position.
        List<String> list = new ArrayList<>(4);
        List<BigDecimal> priceValues = new ArrayList<>(4);

        int priceModifyStatus = DataManager.getInstance().getConfig().getPriceModifyStatus();
        /*
         * 1 all   2 not-vip   3 vip
         * */
        boolean priceModifyAll = priceModifyStatus == 1;
        boolean priceModifyNotVip = priceModifyStatus == 2;
        boolean priceModifyVip = priceModifyStatus == 3;

        // Example: status 2 with a VIP-3 customer enables the base price and only vip3; status 3
        // disables the base price and enables all four tiers; status 1 enables everything. A
        // customer's own VIP level enables its tier under any status.
        boolean basePriceEnable = priceModifyAll || priceModifyNotVip;
        boolean vip1PriceEnable = priceModifyAll || priceModifyVip || CartManager.getInstance().getCustomer().getVip() == 1;
        boolean vip2PriceEnable = priceModifyAll || priceModifyVip || CartManager.getInstance().getCustomer().getVip() == 2;
        boolean vip3PriceEnable = priceModifyAll || priceModifyVip || CartManager.getInstance().getCustomer().getVip() == 3;
        boolean vip4PriceEnable = priceModifyAll || priceModifyVip || CartManager.getInstance().getCustomer().getVip() == 4;

        boolean plugin135Active = DataManager.getInstance().isPlugin135Active();

        int orderType = CartManager.getInstance().getOrder().getType();

        boolean ret;

        // Order types 1, 5, 6 and 20 use populateVipPrices, type 2 uses populateInPrices, and any
        // other type gets only the basic list.
        switch (orderType) {
            case 1:
            case 5:
            case 6:
            case 20:
                // The break sits inside the if, so control continues into case 2 only when the if
                // body is skipped.
                if (!CartManager.getInstance().getOrder().isAdvanceOrder() || !CartManager.getInstance().getCustomer().isSupplier()) {
                    ret = populateVipPrices(list, priceValues, basePriceEnable, vip1PriceEnable, vip2PriceEnable, vip3PriceEnable,
                            vip4PriceEnable, plugin135Active);
                    break;
                }
                // 预约单且客户为供应商时按进价处理
            case 2:
                ret = populateInPrices(list, priceValues, basePriceEnable, vip1PriceEnable, vip2PriceEnable, vip3PriceEnable,
                        vip4PriceEnable, plugin135Active);
                break;
            default:
                ret = populateBasicPrices(list, priceValues, basePriceEnable);
        }
        // true means a no_admin alert has already been shown, so no picker is built.
        if (ret) {
            return;
        }

        dialog = new AlertDialog.Builder(context)
                // 单选列表项布局
                .setSingleChoiceItems(new ArrayAdapter<>(context, R.layout.item_price_choice, list), -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The custom entry is recognised by its label text, not its position, and
                        // must be tested before priceValues.get, because that entry has no
                        // matching value and its index is past the end of priceValues.
                        if (TextUtils.equals(list.get(which), getString(R.string.custom_price))) {
                            showCustomPriceInput();
                        } else {
                            boolean withinPrice5;
                            // Example: a price_5 of 50 with a chosen 45 or 50 gives true and 60
                            // gives false; a null or non-positive price_5 gives false whatever is
                            // chosen.
                            if (product.getPrice_5() != null && product.getPrice_5() > 0 && BigDecimalUtils.moreThanEquals(BigDecimalUtils.doubleToBigDecimal(product.getPrice_5()), priceValues.get(which))) {
                                withinPrice5 = true;
                            } else {
                                withinPrice5 = false;
                            }
                            submitPrice(priceValues.get(which), withinPrice5);
                        }
                        // Dismissing here also fires onDismissCallback, so in the custom path it
                        // fires once now and again when the input dialog closes.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (onDismissCallback != null) {
                            try {
                                onDismissCallback.accept(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .create();
    }


    /**
     * Used for order types outside the sales and purchase cases. When the base price is not
     * enabled it shows the no_admin alert and returns true; otherwise it adds an optional
     * last-price entry, the price_1 entry and the custom entry, and returns false.
     */
    private boolean populateBasicPrices(List<String> list, List<BigDecimal> priceValues, boolean enable) {
        if (!enable) {
            new AlertDialog.Builder(context).setMessage(R.string.no_admin)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, null)
                    .show();
            return true;
        }

        BigDecimal lastPrice = BigDecimalUtils.doubleToBigDecimal(product.getLast_price());
        // The last price is offered only to a non-default customer and only when it is non-null
        // and non-zero.
        boolean showLastPrice = !CartManager.getInstance().getCustomer().isDefault() && lastPrice != null && !BigDecimalUtils.isZero(lastPrice);
        if (showLastPrice) {
            list.add(String.format(lastPriceTitle + ":%s", formatPrice(lastPrice)));
            priceValues.add(lastPrice);
        }

        list.add(getString(R.string.sold_1) + ":" + formatPrice(BigDecimalUtils.doubleToBigDecimal(product.getPrice_1())));
        priceValues.add(BigDecimalUtils.doubleToBigDecimal(product.getPrice_1()));
        list.add(getString(R.string.custom_price));

        return false;
    }


    // 进价
    private boolean populateInPrices(List<String> list, List<BigDecimal> priceValues, boolean enableBase,
                                     boolean enableVip1, boolean enableVip2, boolean enableVip3, boolean enableVip4, boolean plugin135Active) {
        // Hiding purchase prices in config blocks the whole picker with the no_admin alert, before
        // any enable flag is looked at.
        if (DataManager.getInstance().getConfig().isHidePriceInEnable()) {
            new AlertDialog.Builder(context).setMessage(R.string.no_admin)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, null)
                    .show();
            return true;
        }
        BigDecimal lastPrice = BigDecimalUtils.doubleToBigDecimal(product.getPrice_in_last());
        // The last purchase price appears only when the current customer is a supplier, is not the
        // default customer, and the value is non-zero.
        boolean showLastPrice = CartManager.getInstance().getCustomer().isSupplier() && !CartManager.getInstance().getCustomer().isDefault() && lastPrice != null && !BigDecimalUtils.isZero(lastPrice);
        if (showLastPrice) {
            list.add(String.format(getString(R.string.last_in_price_simple) + ":%s", formatPrice(lastPrice)));
            priceValues.add(lastPrice);
        }

        boolean noPplc135 = true;
        boolean viewSalePrice = DataManager.getInstance().getConfig().getViewSalePriceEnable();
        // Tier prices are listed only when both the plugin flag and the view-sale-price setting
        // are on; each tier also needs a non-zero value and its own enable flag. noPplc135 stays
        // true if none of the four qualified.
        if (plugin135Active && viewSalePrice) {
            BigDecimal tmpPrice;
            tmpPrice = BigDecimalUtils.doubleToBigDecimal(product.getPrice_1());
            if (tmpPrice != null && !BigDecimalUtils.isZero(tmpPrice) && enableVip1) {
                list.add(String.format(getPriceLabel("price_1") + "%s", formatPriceSuffix(tmpPrice)));
                priceValues.add(tmpPrice);
                noPplc135 = false;
            }
            tmpPrice = BigDecimalUtils.doubleToBigDecimal(product.getPrice_2());
            if (tmpPrice != null && !BigDecimalUtils.isZero(tmpPrice) && enableVip2) {
                list.add(String.format(getPriceLabel("price_2") + "%s", formatPriceSuffix(tmpPrice)));
                priceValues.add(tmpPrice);
                noPplc135 = false;
            }
            tmpPrice = BigDecimalUtils.doubleToBigDecimal(product.getPrice_3());
            if (tmpPrice != null && !BigDecimalUtils.isZero(tmpPrice) && enableVip3) {
                list.add(String.format(getPriceLabel("price_3") + "%s", formatPriceSuffix(tmpPrice)));
                priceValues.add(tmpPrice);
                noPplc135 = false;
            }
            tmpPrice = BigDecimalUtils.doubleToBigDecimal(product.getPrice_4());
            if (tmpPrice != null && !BigDecimalUtils.isZero(tmpPrice) && enableVip4) {
                list.add(String.format(getPriceLabel("price_4") + "%s", formatPriceSuffix(tmpPrice)));
                priceValues.add(tmpPrice);
                noPplc135 = false;
            }
        }
        // The purchase price entry is added whenever the config check above passed, with no null
        // or zero check.
        list.add(getString(R.string.in_price) + ": " + formatPrice(BigDecimalUtils.doubleToBigDecimal(product.getPrice_in())));
        priceValues.add(BigDecimalUtils.doubleToBigDecimal(product.getPrice_in()));

        // Example with the plugin and sale-price viewing on but no qualifying tier: an enabled
        // base adds a zero price_1 entry plus the custom entry, while a disabled base adds a zero
        // retail_price entry and no custom entry. Without the plugin, a disabled base ends with
        // the alert, discarding the entries already collected.
        if (enableBase) {
            if (plugin135Active && noPplc135 && viewSalePrice) {
                list.add(getPriceLabel("price_1") + ": " + formatPrice(BigDecimal.ZERO));
                priceValues.add(BigDecimal.ZERO);
            }
            list.add(getString(R.string.custom_price));
        } else {
            if (!plugin135Active) {
                new AlertDialog.Builder(context).setMessage(R.string.no_admin)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, null)
                        .show();
                return true;
            } else if (noPplc135 && viewSalePrice) {
                list.add(getString(R.string.retail_price) + ": " + formatPrice(BigDecimal.ZERO));
                priceValues.add(BigDecimal.ZERO);

            }
        }

        return false;
    }

    /**
     * Fills the list for sales-type orders. With the plugin flag on it lists qualifying tier
     * prices and a positive price_5 merchant price; with it off it lists only price_1 under the
     * sold_1 label. Returns true only when the plugin is off and the base price is disabled.
     */
    private boolean populateVipPrices(List<String> list, List<BigDecimal> priceValues, boolean enableBase,
                                      boolean enableVip1, boolean enableVip2, boolean enableVip3, boolean enableVip4, boolean plugin135Active) {
        BigDecimal lastPrice = BigDecimalUtils.doubleToBigDecimal(product.getLast_price());
        // Same last-price rule as populateBasicPrices: non-default customer, non-zero value.
        boolean showLastPrice = !CartManager.getInstance().getCustomer().isDefault() && lastPrice != null && !BigDecimalUtils.isZero(lastPrice);
        if (showLastPrice) {
            list.add(String.format(lastPriceTitle + ":%s", formatPrice(lastPrice)));
            priceValues.add(lastPrice);
        }
        boolean noPplc135 = true;
        if (plugin135Active) {
            BigDecimal tmpPrice;
            tmpPrice = BigDecimalUtils.doubleToBigDecimal(product.getPrice_1());
            if (tmpPrice != null && !BigDecimalUtils.isZero(tmpPrice) && enableVip1) {
                list.add(String.format(getPriceLabel("price_1") + "%s", formatPriceSuffix(tmpPrice)));
                priceValues.add(tmpPrice);
                noPplc135 = false;
            }
            tmpPrice = BigDecimalUtils.doubleToBigDecimal(product.getPrice_2());
            if (tmpPrice != null && !BigDecimalUtils.isZero(tmpPrice) && enableVip2) {
                list.add(String.format(getPriceLabel("price_2") + "%s", formatPriceSuffix(tmpPrice)));
                priceValues.add(tmpPrice);
                noPplc135 = false;
            }
            tmpPrice = BigDecimalUtils.doubleToBigDecimal(product.getPrice_3());
            if (tmpPrice != null && !BigDecimalUtils.isZero(tmpPrice) && enableVip3) {
                list.add(String.format(getPriceLabel("price_3") + "%s", formatPriceSuffix(tmpPrice)));
                priceValues.add(tmpPrice);
                noPplc135 = false;
            }
            tmpPrice = BigDecimalUtils.doubleToBigDecimal(product.getPrice_4());
            if (tmpPrice != null && !BigDecimalUtils.isZero(tmpPrice) && enableVip4) {
                list.add(String.format(getPriceLabel("price_4") + "%s", formatPriceSuffix(tmpPrice)));
                priceValues.add(tmpPrice);
                noPplc135 = false;
            }
            // The merchant price needs only a positive value; unlike the tiers it is not gated by
            // an enable flag, and it also clears noPplc135.
            tmpPrice = BigDecimalUtils.doubleToBigDecimal(product.getPrice_5());
            if (tmpPrice != null && BigDecimalUtils.moreThanZero(tmpPrice)) {
                list.add(String.format(getString(R.string.merchant_price) + ":%s", formatPrice(tmpPrice)));
                priceValues.add(tmpPrice);
                noPplc135 = false;
            }
        } else {
            // Added without a null or zero check, unlike the tier entries above.
            list.add(getString(R.string.sold_1) + ": " + formatPrice(BigDecimalUtils.doubleToBigDecimal(product.getPrice_1())));
            priceValues.add(BigDecimalUtils.doubleToBigDecimal(product.getPrice_1()));
        }

        if (enableBase) {
            // This zero fallback writes its amount as fixed text instead of going through
            // formatPrice.
            if (plugin135Active && noPplc135) {
                list.add(getPriceLabel("price_1") + ": 0.00");
                priceValues.add(BigDecimal.ZERO);
            }
            list.add(getString(R.string.custom_price));
        } else {
            // A disabled base price without the plugin ends with the alert; with the plugin the
            // custom entry is left out, and a zero price_1 entry is added only if no tier or
            // merchant price was listed.
            if (!plugin135Active) {
                new AlertDialog.Builder(context).setMessage(R.string.no_admin)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, null)
                        .show();
                return true;
            } else if (noPplc135) {
                list.add(getPriceLabel("price_1") + ": 0.00");
                priceValues.add(BigDecimal.ZERO);
            }
        }

        return false;
    }

    /**
     * Opens a second dialog that reuses the colorInput field of the dialog_choice_color layout for
     * a price. Its message shows the item ref and the customer's price, computed from the
     * customer's VIP level and type and from the first SKU when the product has a SKU list.
     */
    private void showCustomPriceInput() {
        View content = View.inflate(context, R.layout.dialog_choice_color, null);
        final EditText input = content.findViewById(R.id.colorInput);

        // No signed flag is set, so the numeric keyboard offers no minus sign.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        BigDecimal sellPrice = product.getCustomerPrice(CartManager.getInstance().getCustomer().getVip(), CartManager.getInstance().getCustomer().getType(), product.getSkus() != null ? product.getSkus().get(0) : null);
        final Double price5 = product.getPrice_5();

        String price_1 = context.getResources().getString(R.string.sold_1);

        new AlertDialog.Builder(context)
                .setView(content)
                .setTitle(getString(R.string.price_choice_title))
                .setMessage(String.format("\n" +
                        getString(R.string.item_ref) + "： %s\n\n" +
                        price_1 + "： %s\n", product.getItem_ref(), PrecisionFormatter.formatWithPrecision(sellPrice, PrecisionAndStrategy.getIntegerPrecision(), true)))
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Double newPrice;
                        try {
                            String change = input.getText().toString();
                            // Blank input closes the dialog with no price applied; unparsable text
                            // is printed and likewise ignored.
                            if (!change.isEmpty()) {
                                // 解析成double
                                newPrice = Double.parseDouble(change);
                                boolean withinPrice5;
                                // Same rule as in the list picker but compared as doubles: a
                                // price_5 of 20.0 with an entry of 19.5 gives true.
                                if (price5 != null && price5 > 0 && price5 >= newPrice) {
                                    withinPrice5 = true;
                                } else {
                                    withinPrice5 = false;
                                }
                                submitPrice(BigDecimalUtils.doubleToBigDecimal(newPrice), withinPrice5);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        CommonUtils.hideKeyboard(input);
                        if (onDismissCallback != null) {
                            try {
                                onDismissCallback.accept(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        // Decimal binding runs after show(), and the keyboard is requested 100 ms after the dialog
        // is shown.
        InputUtils.bindDecimalInput(true, true, input, PrecisionHelper.getCommonPrecision(18));
        input.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showKeyboard(input, 0);
            }
        }, 100);
    }

    public String getString(@StringRes int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Routes the price by mode: 0 to applyProductPrice, 1 to applyGroupPrice with its fifth
     * argument fixed to true, 2 to applyItemPrice with autoSubmit. Any other mode drops the price.
     */
    private void submitPrice(BigDecimal newPrice, boolean withinPrice5) {
        if (mode == 0) {
            CartManager.getInstance().applyProductPrice(product, newPrice, withinPrice5);
        } else if (mode == 1) {
            CartManager.getInstance().applyGroupPrice(product, colorGroupItem, newPrice, index, true, withinPrice5);
        } else if (mode == 2) {
            CartManager.getInstance().applyItemPrice(product, orderItem, newPrice, index, autoSubmit, withinPrice5);
        }
    }

    public void setOnDismissCallback(Consumer<Object> onDismissCallback) {
        this.onDismissCallback = onDismissCallback;
    }

    /**
     * Shows the picker only if buildDialog got as far as creating it; after an early return or a
     * no_admin alert this call does nothing.
     */
    public void show3() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * With showPriceDetail on, the result is a colon followed by the formatPrice text; with it
     * off, the result is empty and the entry shows only its label.
     */
    private String formatPriceSuffix(BigDecimal bigDecimal) {
        return showPriceDetail ? (":" + formatPrice(bigDecimal)) : "";
    }

    /**
     * Formats with the integer precision from PrecisionAndStrategy; every amount in the picker
     * list goes through here.
     */
    private String formatPrice(BigDecimal bigDecimal) {
        return PrecisionFormatter.formatWithPrecision(bigDecimal, PrecisionAndStrategy.getIntegerPrecision(), true);
    }

    /**
     * An empty or missing alias gives the built-in name; a configured alias is formatted into the
     * arg400 to arg403 string for that key. Keys other than price_1 to price_4 return an empty
     * string.
     */
    private String getPriceLabel(String priceKey) {
        String priceAlias = ConfigHelper.getPriceAlias(priceKey);

        boolean notUserCustomPriceName = TextUtils.isEmpty(priceAlias);
        switch (priceKey) {
            case "price_1":
                return notUserCustomPriceName ? getString(R.string.retail_price) : String.format(getString(R.string.arg400), priceAlias);
            case "price_2":
                return notUserCustomPriceName ? getString(R.string.price_2) : String.format(getString(R.string.arg401), priceAlias);
            case "price_3":
                return notUserCustomPriceName ? getString(R.string.price_3) : String.format(getString(R.string.arg402), priceAlias);
            case "price_4":
                return notUserCustomPriceName ? getString(R.string.price_4) : String.format(getString(R.string.arg403), priceAlias);
        }

        return "";
    }

}
