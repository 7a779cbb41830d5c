/*
 * Builds the list of actions a single history order allows, from its lock, reserve, default and
 * purchase flags, and shows them four per row in a RecyclerView inside a BottomSheetDialog.
 * OptionAdapter gets the options, the listener, the dialog and the order, so a tap can reach the
 * listener with the chosen action number and this order.
 */
package net.selderix.mcxd.ui.dialog;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.HistoryOrder;
import net.selderix.mcxd.bean.Option;
import net.selderix.mcxd.ui.dialog.adapter.OptionAdapter;

/**
 * Bottom sheet of the actions that apply to one history order. The chosen action's number
 * (Option.FUNCTION_*) goes to the listener together with the order.
 */
public class BottomSheet {

    /**
     * isLongClick tells a long press from a tap; actionType is one of the Option.FUNCTION_*
     * numbers placed in the list.
     */
    public interface OptionListener {
        void onOptionSelected(boolean isLongClick, int actionType, HistoryOrder historyOrder);
    }

    private final Context context;
    private final OptionListener listener;
    private final HistoryOrder order;

    public BottomSheet(Context context, OptionListener listener, HistoryOrder order) {
        this.context = context;
        this.listener = listener;
        this.order = order;
    }

    /**
     * A new dialog and view are built on every call, so options reflect the order's flags at that
     * moment.
     */
    public void show() {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        RecyclerView recyclerView = new RecyclerView(context);
        // Four columns: with thirteen options the grid fills three full rows and one more item.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        OptionAdapter adapter = new OptionAdapter(context, buildOptions(), listener, dialog);
        adapter.setHistoryOrder(order);
        recyclerView.setAdapter(adapter);
        dialog.setContentView(recyclerView);
        dialog.show();
    }

    /**
     * Options are added in display order. Example: an unlocked reserve order, not complete and
     * neither default nor purchase, gets edit, receive payment, print, remark, share WeChat,
     * unbind, relate advance order, tag, complete, print logistics, detail, share and attachments:
     * thirteen entries.
     */
    private List<Option> buildOptions() {
        List<Option> options = new ArrayList<>();
        // A locked order loses both the edit and the WeChat share entries.
        if (!order.isLocked()) {
            options.add(option(R.string.n_edit, Option.FUNCTION_EDIT));
        }
        if (order.isReserve() && !order.isReserveComplete()) {
            options.add(option(R.string.payment_receive, Option.FUNCTION_PAY));
        }
        if (order.isDefault() || order.isPurchaseOrder()) {
            // Default and purchase orders get the return entry, which is sent as FUNCTION_COPY.
            options.add(option(R.string.order_type_return, Option.FUNCTION_COPY));
        }
        options.add(option(R.string.print_order, Option.FUNCTION_PRINT_ORDER));
        options.add(option(R.string.label_order_remark, Option.FUNCTION_REMARK));
        if (!order.isLocked()) {
            options.add(option(R.string.order_action_share_wechat, Option.FUNCTION_SHARE));
        }
        if (order.isDefault()) {
            options.add(option(R.string.label_btn_ship, Option.FUNCTION_ORDER_STATUS));
        }
        if (order.isReserve()) {
            options.add(option(R.string.label_unbind, Option.FUNCTION_CANCEL_RELEVANCE));
            options.add(option(R.string.relation_advance_order, Option.FUNCTION_CREATE_RELEVANCE));
        }
        options.add(option(R.string.label_order_tag, Option.FUNCTION_TAG));
        if (order.isReserve()) {
            // Same action number either way; only the label switches between completing and
            // reopening the reserve.
            options.add(option(order.isReserveComplete() ? R.string.order_action_reopen_reserve : R.string.order_action_complete_reserve, Option.FUNCTION_COMPLETE));
        }
        options.add(option(R.string.print_order_logistic, Option.FUNCTION_PRINT_LOGISTICS));
        options.add(option(R.string.detail, Option.FUNCTION_DETAIL));
        options.add(option(R.string.label_btn_share, Option.FUNCTION_SHARE_MORE));
        options.add(option(R.string.attachments, Option.FUNCTION_ATTACHMENT));
        return options;
    }

    private Option option(int nameRes, int itemId) {
        // Resolves the label string now, so each Option carries text; the middle argument is
        // always 0 here.
        return new Option(context.getString(nameRes), 0, itemId);
    }
}
