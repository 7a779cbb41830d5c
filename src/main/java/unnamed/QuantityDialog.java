/*
 * Builds a quantity-entry dialog in one of three forms: setting one order item's quantity for a
 * SKU, optionally relative to its current amount; setting a whole color group's quantity; or
 * handing the typed value to a DecimalCallback. Each constructor loads the shared labels, prepares
 * the number field and an info message, and creates the dialog without showing it. show displays
 * it and raises the keyboard, and each dismissal hides the keyboard and calls onDismissCallback
 * with null. Typed text is checked with minus signs removed and then parsed before anything is
 * applied.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.math.BigDecimal;

import net.selderix.mcxd.bean.PlaceOrderControlSku;
import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.dao.Sku;
import io.reactivex.functions.Consumer;
import net.selderix.mcxd.bean.Plugin;

public class QuantityDialog {
    private Context context;
    /**
     * Written by the order-item form's confirm handler with the raw typed value, before any
     * relative adjustment.
     */
    private Double lastQuantity;
    /**
     * The colorInput view of the inflated dialog_choice_color layout, shared by the confirm,
     * dismiss and keyboard code.
     */
    private EditText quantityInput;
    private AlertDialog dialog;
    Consumer<Object> onDismissCallback;
    private String numPerPackLabel;
    private String itemRefLabel;
    private String titleText;
    private String colorLabel;
    private String stockLabel;

    /**
     * Delegates with isRecalculate and add off and an empty stock override, so the entry is an
     * absolute quantity and the computed stock text is shown.
     */
    public QuantityDialog(Context context, boolean show, int untilQuantity, Product product, ColorGroupItem colorGroupItem, OrderItem orderItem, Sku sku) {
        this(context, show, untilQuantity, product, colorGroupItem, orderItem, sku, false, false, "");
    }

    /**
     * Same as above, except that a non-empty stockNumber replaces the computed stock text.
     */
    public QuantityDialog(Context context, boolean show, int untilQuantity, Product product, ColorGroupItem colorGroupItem, OrderItem orderItem, Sku sku, String stockNumber) {
        this(context, show, untilQuantity, product, colorGroupItem, orderItem, sku, false, false, stockNumber);
    }

    /**
     * orderItem, product and sku must be non-null, since each is dereferenced while the message is
     * built, and colorGroupItem is used by the confirm handler. With isRecalculate on, the typed
     * value is applied relative to the item's current amount, upward if add is true and downward
     * otherwise.
     */
    public QuantityDialog(Context context, boolean show, int untilQuantity, Product product, ColorGroupItem colorGroupItem, OrderItem orderItem, Sku sku, boolean isRecalculate, boolean add, String stockQuantityBackup) {
        this.context = context;
        // loadLabels reads resources through context, so context must be assigned first.
        loadLabels();

        boolean inventoryOrder = CartManager.getInstance().getOrder().isInventoryOrder();
        // The order item's own pack size wins; the color group's is used only when the item has
        // none.
        Integer numPerPack = orderItem.getNum_per_pack() == null ? colorGroupItem.getNum_per_pack() : orderItem.getNum_per_pack();

        String stockQuantity;
        if (inventoryOrder) {
            stockQuantity = CartManager.getInstance().getStockText(sku, numPerPack);
        } else {
            stockQuantity = CartManager.getInstance().getItemNumText(orderItem, true, null, sku, numPerPack);
        }

        // Outside inventory orders the count becomes a yes/no label: text such as "-3" or "0"
        // gives no_inventory, while "12" gives has_inventory.
        if (!inventoryOrder) {
            stockQuantity = getString(stockQuantity.contains("-") || stockQuantity.equals("0") ? R.string.no_inventory : R.string.has_inventory);
        }

        // A non-empty override replaces the text in either case, including the inventory-order
        // count.
        if (!TextUtils.isEmpty(stockQuantityBackup)) {
            stockQuantity = stockQuantityBackup;
        }

        boolean isAdvanceOrder = CartManager.getInstance().getOrder().isAdvanceOrder();
        View content = View.inflate(context, R.layout.dialog_choice_color, null);
        quantityInput = content.findViewById(R.id.colorInput);
        if (isAdvanceOrder || OrderSaleFormatter.isReturnDocBlocked(CartManager.getInstance().getOrder().getType())) {
            // 预约单退货单 不能为负数
            quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }
        InputUtils.bindDecimalInput(true, PrecisionHelper.isDecimalPrecision(), quantityInput, PrecisionHelper.getCommonPrecision(12));

        int textColor3 = ContextCompat.getColor(context, R.color.mainTextColor);
        int textColor4 = ContextCompat.getColor(context, R.color.secondaryOrangeColor);

        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Each line is drawn in two colors with its value part set apart; the stock line is added
        // only when stock viewing is enabled in config.
        sb.append(HighlightUtils.highlightTwoColors("\n" + itemRefLabel + ": " + product.getItem_ref() + "\n", product.getItem_ref(), textColor3, textColor4));
        sb.append(HighlightUtils.highlightTwoColors(colorLabel + ": " + sku.getColor_name() + "\n", sku.getColor_name(), textColor3, textColor4));
        sb.append(HighlightUtils.highlightTwoColors(numPerPackLabel + ": " + numPerPack + "\n", String.valueOf(numPerPack), textColor3, textColor4));
        if (DataManager.getInstance().getConfig().getViewStockEnable()) {
            sb.append(HighlightUtils.highlightTwoColors(stockLabel + ": " + stockQuantity + "\n", stockQuantity, textColor3, textColor4));
        }

        dialog = new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setMessage(sb)
                .setView(content)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String quantity = quantityInput.getText().toString();
                        // 负号检查
                        String trimmedQuantity = quantity.replace("-", "");
                        // Minus signs are stripped only for the numeric check. "1-2" passes as
                        // "12", then fails to parse, and the entry is ignored.
                        if (quantity.isEmpty() || !NumberTextUtils.INSTANCE.isNumeric(trimmedQuantity)) {
                            return;
                        }
                        double quantity1 = 0.0;
                        try {
                            quantity1 = Double.valueOf(quantity);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return;
                        }

                        // Recorded before the relative adjustment below changes quantity1.
                        lastQuantity = quantity1;
                        // Example with a current amount of 10: add with 3 gives 12, subtract with
                        // 3 gives 8, and an entry of 1 leaves 10 either way. An entry below 1 sets
                        // 0 when adding but leaves 10 when subtracting. Inventory orders use the
                        // stock number as the current amount.
                        if (isRecalculate) {
                            // 以原数量为基准，增加或减少（输入值 - 1）
                            if (add) {
                                if (quantity1 - 1 >= 0) {
                                    quantity1 = (inventoryOrder ? orderItem.getStockNumber() : orderItem.getNum()) + (quantity1 - 1);
                                } else {
                                    quantity1 = 0;
                                }
                            } else {
                                quantity1 = (inventoryOrder ? orderItem.getStockNumber() : orderItem.getNum()) - ((quantity1 - 1 >= 0) ? quantity1 - 1 : 0);
                            }
                        }

                        // When isBeyondCartSku returns true for the group's product, the quantity
                        // is not applied and updateItem is not called.
                        if (CartManager.getInstance().isBeyondCartSku(context, colorGroupItem.getProduct_id())) {
                            return;
                        }
                        // The value is applied with the auto-set-attribute local setting, the
                        // group's return attribute and the only-one flag, and the updated item is
                        // then passed to updateItem.
                        int oldNumber = OrderSaleFormatter.setItemQuantity(context, colorGroupItem, orderItem, quantity1, LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.ID_AUTO_SET_ATTRIBUTE), OrderSaleFormatter.isReturnAttribute(colorGroupItem),
                                DataManager.getInstance().isOnlyOneEnabled(),
                                true);
                        CartManager.getInstance().updateItem(orderItem);
                        // Listeners are notified only when show is true: a return value of 1 from
                        // setItemQuantity leads to updateItemAttribute, any other value to
                        // notifyCountChange for the product.
                        if (show) {
                            if (oldNumber == 1) {
                                CartManager.getInstance().updateItemAttribute(orderItem, untilQuantity);
                            } else {
                                CartManager.getInstance().notifyCountChange(colorGroupItem.getProduct_id(), untilQuantity);
                            }
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        CommonUtils.hideKeyboard(quantityInput);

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
                .create();

    }


    /**
     * Group form: applies one quantity to the whole color group. The message lists item ref, color
     * name without size and pack size, with no stock line, and the entry is never made relative.
     */
    public QuantityDialog(Context context, int untilQuantity, Product product, ColorGroupItem colorGroupItem) {
        this.context = context;
        loadLabels();

        boolean isAdvanceOrder = CartManager.getInstance().getOrder().isAdvanceOrder();
        View content = View.inflate(context, R.layout.dialog_choice_color, null);
        quantityInput = content.findViewById(R.id.colorInput);
        if (isAdvanceOrder || OrderSaleFormatter.isReturnDocBlocked(CartManager.getInstance().getOrder().getType())) {
            // 预约单退货单 不能为负数
            quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }
        InputUtils.bindDecimalInput(true, PrecisionHelper.isDecimalPrecision(), quantityInput, PrecisionHelper.getCommonPrecision(12));

        int textColor3 = ContextCompat.getColor(context, R.color.mainTextColor);
        int textColor4 = ContextCompat.getColor(context, R.color.secondaryOrangeColor);

        // Pack size is resolved from the color group and product, with no order item.
        int numPerPack = OrderSaleFormatter.resolveNumPerPack(null, colorGroupItem, product);

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(HighlightUtils.highlightTwoColors("\n" + itemRefLabel + ": " + product.getItem_ref() + "\n", product.getItem_ref(), textColor3, textColor4));
        sb.append(HighlightUtils.highlightTwoColors(colorLabel + ": " + colorGroupItem.getColor_name_not_size() + "\n", colorGroupItem.getColor_name_not_size(), textColor3, textColor4));
        sb.append(HighlightUtils.highlightTwoColors(numPerPackLabel + ": " + numPerPack + "\n", String.valueOf(numPerPack), textColor3, textColor4));

        dialog = new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setMessage(sb)
                .setView(content)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String quantity = quantityInput.getText().toString();
                        // 负号检查
                        String trimmedQuantity = quantity.replace("-", "");
                        if (quantity.isEmpty() || !NumberTextUtils.INSTANCE.isNumeric(trimmedQuantity)) {
                            return;
                        }
                        double quantity1 = 0.0;
                        try {
                            quantity1 = Double.valueOf(quantity);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return;
                        }

                        // untilQuantity is passed straight to setGroupQuantity, together with the
                        // same settings the order-item form uses.
                        OrderSaleFormatter.setGroupQuantity(context, colorGroupItem, untilQuantity, quantity1, LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.ID_AUTO_SET_ATTRIBUTE), OrderSaleFormatter.isReturnAttribute(colorGroupItem),
                                DataManager.getInstance().isOnlyOneEnabled());
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        CommonUtils.hideKeyboard(quantityInput);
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
                .create();

    }

    /**
     * Value-only form for a PlaceOrderControlSku: nothing in the cart is changed here, and the
     * parsed amount goes to callback. Only the return-document check removes the signed flag;
     * advance orders are not checked in this form.
     */
    public QuantityDialog(Context context, PlaceOrderControlSku sku, DecimalCallback callback) {
        this.context = context;
        loadLabels();

        View content = View.inflate(context, R.layout.dialog_choice_color, null);
        quantityInput = content.findViewById(R.id.colorInput);
        if (OrderSaleFormatter.isReturnDocBlocked(CartManager.getInstance().getOrder().getType())) {
            quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }
        InputUtils.bindDecimalInput(true, PrecisionHelper.isDecimalPrecision(), quantityInput, PrecisionHelper.getCommonPrecision(12));

        // Example: item ref A1 with color Red and size M gives "A1,Red,M"; an empty color or size
        // is left out together with its comma.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        String tmpRef = sku.getItem_ref();
        if (!TextUtils.isEmpty(sku.getColor_name())) {
            tmpRef += "," + sku.getColor_name();
        }
        if (!TextUtils.isEmpty(sku.getSize_name())) {
            tmpRef += "," + sku.getSize_name();
        }
        sb.append("\n" + tmpRef + "\n");
        // Pack size is unit_number read as an int, defaulting to 1; the stock line is
        // saleable_one_num divided by unit_number (default 1), so 24 with a unit of 6 shows 4.
        sb.append(numPerPackLabel + ": " + "x" + BigDecimalUtils.stringToInt(sku.getUnit_number(), 1) + "\n");
        sb.append(stockLabel + ": " + PrecisionFormatter.formatDecimal(BigDecimalUtils.safeDivide(BigDecimalUtils.stringToBigDecimal(sku.getSaleable_one_num()), BigDecimalUtils.stringToBigDecimal(sku.getUnit_number(), BigDecimal.ONE)), PrecisionAndStrategy.getCommonPrecision(), true, false) + "\n");

        dialog = new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setMessage(sb)
                .setView(content)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String quantity = quantityInput.getText().toString();
                        // 负号检查
                        String trimmedQuantity = quantity.replace("-", "");
                        if (quantity.isEmpty() || !NumberTextUtils.INSTANCE.isNumeric(trimmedQuantity)) {
                            return;
                        }
                        // If stringToBigDecimal throws NumberFormatException, the callback still
                        // runs and receives zero.
                        BigDecimal quantity1 = BigDecimal.ZERO;
                        try {
                            quantity1 = BigDecimalUtils.stringToBigDecimal(quantity);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        if (callback != null) {
                            callback.onValueEntered(quantity1);
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        CommonUtils.hideKeyboard(quantityInput);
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
                .create();

    }

    /**
     * Called first by each constructor, after context is set, because the title and message built
     * next use these strings.
     */
    private void loadLabels() {
        numPerPackLabel = getString(R.string.number_per_box);
        itemRefLabel = getString(R.string.item_ref);
        titleText = getString(R.string.arg300);
        colorLabel = getString(R.string.color);
        stockLabel = getString(R.string.num_available);
    }


    public String getString(@StringRes int resId) {
        return context.getResources().getString(resId);
    }

    public void setOnDismissCallback(Consumer<Object> onDismissCallback) {
        this.onDismissCallback = onDismissCallback;
    }

    /**
     * The keyboard request is posted on the input view and runs 100 ms after the dialog is shown.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
            quantityInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.showKeyboard(quantityInput, 0);
                }
            }, 100);
        }
    }

    /**
     * Receives the amount typed in the value-only form; a parse failure delivers BigDecimal.ZERO.
     */
    public interface DecimalCallback {
        void onValueEntered(BigDecimal value);
    }

}
