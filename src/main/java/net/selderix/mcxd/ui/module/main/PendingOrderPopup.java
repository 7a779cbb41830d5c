/*
 * Opens a popup list of held orders just above an anchor view, with a "new order" entry under the
 * list. Each show builds a new view tree and window, replacing the stored one. The list's two
 * actions and the new-order entry each change CartManager and then close the popup through
 * dismiss; the caller's dismiss listener runs on every close, including these.
 */
package net.selderix.mcxd.ui.module.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.R;
import net.selderix.mcxd.dao.Order;

import unnamed.CartManager;

/**
 * Popup over the cart tab listing the held orders (PopupPendingOrderAdapter). Tapping one switches
 * the cart to it; removing one deletes it and closes the popup. "New order" below the list holds
 * the current cart and starts a new one.
 */
public class PendingOrderPopup {
    private final Context context;
    /**
     * Points at the most recent window; dismiss uses it.
     */
    private PopupWindow popupWindow;

    public PendingOrderPopup(Context context) {
        this.context = context;
    }

    public void show(View anchor, PopupWindow.OnDismissListener dismissListener) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new PopupPendingOrderAdapter(context, new MainActivity.OrderActionListener() {
            @Override
            public void onOrderAction(Order order) {
                // Removing also closes the popup, so the list never shows an order that is gone.
                CartManager.getInstance().removeOrder(order);
                dismiss();
            }

            @Override
            public void onOrderCustomerAction(Order order, Customer customer) {
                CartManager.getInstance().switchOrder(context, order, customer);
                dismiss();
            }
        }));

        TextView newOrder = new TextView(context);
        newOrder.setText(R.string.a_new_order_title);
        newOrder.setOnClickListener(v -> {
            // refreshAll runs before dismiss, so the caller's dismiss listener already sees the
            // new cart.
            CartManager.getInstance().refreshAll();
            dismiss();
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(recyclerView);
        content.addView(newOrder);

        // A fixed 260dp width in pixels, which is 780 px at density 3.0.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260, context.getResources().getDisplayMetrics());
        // Focusable, so the popup takes touches and the back key until closed.
        popupWindow = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so a touch outside can close the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(dismissListener);

        // The list opens above the tab, its left edge on the tab's left edge.
        content.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Screen coordinates of the anchor's top-left corner.
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The top is lifted by the measured height; an anchor at y 1800 with 600 px of content
        // puts the popup at y 1200.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - content.getMeasuredHeight());
    }

    private void dismiss() {
        // Guards against a call before show or after the window already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
