/*
 * Shows a quantity dialog for one cart line, with the item reference and color, the pack size,
 * optional availability and a twelve-key number pad over a display that starts as a prefix plus a
 * base value. The pad adapter edits the display text. The confirm button parses that text back,
 * can turn it into a change relative to the line's current quantity, writes it to the order item
 * through OrderSaleFormatter and then updates the cart. Build it, optionally call
 * setDismissCallback, then call show.
 */
package net.selderix.mcxd.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.dao.Sku;

import udesk.sdk.demo.R;

import unnamed.BaseListAdapter;
import unnamed.LocalSettingHelper;
import io.reactivex.functions.Consumer;
import unnamed.DataManager;
import unnamed.CartManager;
import unnamed.OrderSaleFormatter;
import net.selderix.mcxd.bean.Plugin;

public class ScanNumberDialog {

    private Context context;
    /**
     * Held statically, so the pad, the confirm handler and every other instance read the prefix
     * set by the most recently constructed dialog; each strips it from the display text before
     * reading the number.
     */
    private static String displayPrefix;
    private AlertDialog dialog;
    Consumer<Object> dismissCallback;
    /**
     * True until this dialog's first pad tap and never set back, so only that first tap replaces
     * the displayed base value.
     */
    private boolean firstInput = true;
    /**
     * The number typed at the last accepted confirm, before any base-value adjustment; it stays
     * 0.0 until a confirm passes the digit check.
     */
    private double inputValue;

    public ScanNumberDialog(final Context context, final boolean removeCartItemWithId, final int pos, final Product p, final ColorGroupItem colorGroupItem, final OrderItem orderItem, final Sku s, final boolean useBaseValue, final boolean plus, final Double baseValue) {
        this.context = context;
        boolean isInventory = CartManager.getInstance().getOrder().isInventoryOrder();
        // The order item's own pack size wins; the color group's is used only when the item has
        // none.
        final Integer numPerPack = orderItem.getNum_per_pack() == null ? colorGroupItem.getNum_per_pack() : orderItem.getNum_per_pack();
        String availText = isInventory ? CartManager.getInstance().getStockText(s, numPerPack) : CartManager.getInstance().getItemNumText(orderItem, true, null, s, numPerPack);
        // Outside inventory orders the quantity text only picks a message: text that contains a
        // minus sign or equals "0" selects the zero-availability string, and anything else selects
        // the normal one.
        if (!isInventory) {
            availText = resolveString(availText.contains("-") || availText.equals("0") ? R.string.ui_item_avail_0 : R.string.ui_item_avail);
        }
        CartManager.getInstance().getOrder().isAdvanceOrder();
        View view = View.inflate(context, R.layout.dialog_scan_number, null);

        final TextView displayView = view.findViewById(R.id.tv_number);
        GridView gridView = (GridView) view.findViewById(R.id.gv_number);
        List<String> numList = new ArrayList();
        // The twelve keys are 1 to 9, then an empty key, "0", and "-1", which the adapter draws as
        // the delete key; the empty key appends nothing, but as the first tap it clears the
        // display.
        for (int i = 1; i < 10; i++) {
            numList.add(String.valueOf(i));
        }
        numList.add("");
        numList.add("0");
        numList.add("-1");
        NumberPadAdapter numberPadAdapter = new NumberPadAdapter(numList, context, R.layout.info_number_view);
        numberPadAdapter.setDisplayView(displayView);
        gridView.setAdapter(numberPadAdapter);
        TextView nameTextView = view.findViewById(R.id.dialog_name_text);
        TextView numPerPacktextView = view.findViewById(R.id.dialog_num_per_pack_text);
        TextView availTextView = view.findViewById(R.id.dialog_avail_text);
        displayPrefix = resolveString(plus ? R.string.ui_add : R.string.ui_remove);
        // baseValue is a Double, so the display starts as the prefix plus text like "3.0";
        // confirming before any tap leaves that dot in place, which fails the digit check and
        // applies nothing.
        displayView.setText(displayPrefix + baseValue);
        nameTextView.setText(p.getItem_ref() + ", " + s.getColor_name());
        numPerPacktextView.setText(resolveString(R.string.ui_num_pack) + "：" + numPerPack);
        // Availability appears only when the configuration enables stock viewing; otherwise the
        // view is GONE and takes no space.
        if (DataManager.getInstance().getConfig().getViewStockEnable()) {
            availTextView.setVisibility(View.VISIBLE);
            availTextView.setText(resolveString(R.string.ui_avail) + "：" + availText);
        } else {
            availTextView.setVisibility(View.GONE);
        }
        this.dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(R.string.ui_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        double inputNum = 0.0d;
                        // The minus sign is removed only for the digit check. An empty display is
                        // ignored. A number too large for an int fails to parse and nothing is
                        // applied.
                        String inputVal = displayView.getText().toString().replace(ScanNumberDialog.displayPrefix, "");
                        String inputValTmp = inputVal.replace("-", "");
                        if (!inputVal.isEmpty() && TextUtils.isDigitsOnly(inputValTmp)) {
                            try {
                                // Integer.valueOf accepts only a leading minus, so text that
                                // passes the digit check with a misplaced sign, such as "1-2",
                                // lands in the catch and nothing is applied.
                                inputNum = (double) Integer.valueOf(inputVal).intValue();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                return;
                            }
                            ScanNumberDialog.this.inputValue = inputNum;

                            // With useBaseValue the typed number is a new target measured against
                            // baseValue, and the difference is applied to the line's current
                            // quantity (the stock number for inventory orders): current 10, base 2
                            // and typed 5 give 10 + (5 - 2) = 13 when adding, or 10 + (2 - 5) = 7
                            // when removing.
                            if (useBaseValue) {
                                inputNum = (isInventory ? orderItem.getStockNumber() : orderItem.getNum()) + (plus ? ScanNumberDialog.this.inputValue - baseValue : baseValue - ScanNumberDialog.this.inputValue);
                            }
                            // Without useBaseValue the typed number itself becomes the quantity;
                            // the other arguments come from the auto-set-attribute plugin setting,
                            // the color group's return-attribute check and the only-one-enabled
                            // flag.
                            OrderSaleFormatter.setItemQuantity(context, colorGroupItem, orderItem, inputNum, LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.ID_AUTO_SET_ATTRIBUTE), OrderSaleFormatter.isReturnAttribute(colorGroupItem), DataManager.getInstance().isOnlyOneEnabled(), true);
                            // The caller's flag selects which cart update runs; only the first
                            // form receives the product id.
                            if (removeCartItemWithId) {
                                CartManager.getInstance().updateItemCount(orderItem, p.getId());
                            } else {
                                CartManager.getInstance().updateItem(orderItem);
                            }
                        }
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on every dismissal, including confirm and cancel. The callback is
                        // read at that moment, so it can be set at any time before that. An
                        // exception it throws is printed, not rethrown.
                        if (ScanNumberDialog.this.dismissCallback != null) {
                            try {
                                ScanNumberDialog.this.dismissCallback.accept(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }).setNegativeButton(R.string.ui_cancel, null).create();
    }

    private String resolveString(@StringRes int stringId) {
        return context.getResources().getString(stringId);
    }

    public void setDismissCallback(Consumer<Object> callback) {
        this.dismissCallback = callback;
    }

    public double getInputValue() {
        return this.inputValue;
    }

    public void show() {
        if (this.dialog != null) {
            this.dialog.show();
        }
    }

    /**
     * Adapter for the pad keys. Each bound cell gets a click listener that rewrites the display
     * view, so setDisplayView must be called before any tap.
     */
    class NumberPadAdapter extends BaseListAdapter {
        private TextView displayView;

        public NumberPadAdapter(List<String> list, Context context, int res) {
            super(list, context, res);
        }

        @Override
        public void bindView(unnamed.ViewHolder holder, Object item) {
            bindView((ViewHolder) holder, (String) item);
        }

        public unnamed.ViewHolder onCreateViewHolder(View itemView, int viewType) {
            return createViewHolder(itemView, viewType);
        }

        public ViewHolder createViewHolder(View itemView, int viewType) {
            return new ViewHolder(itemView);
        }

        public void bindView(ViewHolder holder, final String item) {
            // "-1" is the delete key, shown as an image instead of text
            final boolean isClear = TextUtils.equals(item, "-1");
            if (isClear) {
                holder.textView.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.textView.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
            }
            holder.textView.setText(item);
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String oldDisplay;
                    // Before the first tap the display still holds the base value, so that tap
                    // overwrites it with the key's label (or clears it, for the delete key)
                    // instead of appending.
                    if (!ScanNumberDialog.this.firstInput) {
                        oldDisplay = NumberPadAdapter.this.displayView.getText().toString().replace(ScanNumberDialog.displayPrefix, "");
                        if (!isClear) {
                            String newDisplay = oldDisplay + item;
                            // Only a two-character result is trimmed: "0" then "5" shows "5", and
                            // "0" then "0" shows "0".
                            if (newDisplay.length() == 2 && newDisplay.substring(0, 1).equals("0")) {
                                newDisplay = newDisplay.substring(1, 2);
                            }
                            NumberPadAdapter.this.displayView.setText(ScanNumberDialog.displayPrefix + newDisplay);
                        } else if (oldDisplay.length() > 0) {
                            NumberPadAdapter.this.displayView.setText(ScanNumberDialog.displayPrefix + oldDisplay.substring(0, oldDisplay.length() - 1));
                        }
                    } else {
                        NumberPadAdapter.this.displayView.setText(ScanNumberDialog.displayPrefix + (isClear ? "" : item));
                        ScanNumberDialog.this.firstInput = false;
                    }
                }
            });
        }

        public void setDisplayView(TextView displayView) {
            this.displayView = displayView;
        }
    }

    /**
     * Holds one pad cell's views; ScanNumberDialog$ViewHolder_ViewBinding fills these
     * package-private fields.
     */
    static class ViewHolder extends unnamed.ViewHolder {
        @BindView(cn.udesk.R.id.image)
        ImageView image;
        @BindView(R.id.linearLayout)
        LinearLayout linearLayout;
        @BindView(cn.udesk.R.id.text)
        TextView textView;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
